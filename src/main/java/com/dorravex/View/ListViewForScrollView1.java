/*
 * The swipe-menu list from the library, expanded to its full height so it can sit inside a
 * ScrollView.
 */
package com.dorravex.View;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * 可侧滑删除的列表，在ScrollView中展开全部高度
 */
public class ListViewForScrollView1 extends SwipeMenuListView {

	public ListViewForScrollView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is replaced with the largest size the MeasureSpec size field holds, in
		// AT_MOST mode, so all rows are measured and none are recycled off screen.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
