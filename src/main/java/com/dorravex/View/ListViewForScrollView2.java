/*
 * The library's paging and refresh list, given its full content height so it can be nested in a
 * ScrollView.
 */
package com.dorravex.View;

import android.content.Context;
import android.util.AttributeSet;

import com.king.refresh.widget.PageAndRefreshListView;

/**
 * 放在ScrollView中的分页ListView，高度展开显示全部
 */
public class ListViewForScrollView2 extends PageAndRefreshListView {

	public ListViewForScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the biggest size that leaves the two mode bits intact. AT_MOST
		// makes the list report the total height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
