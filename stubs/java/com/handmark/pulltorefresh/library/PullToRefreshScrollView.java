// Stands in for the handmark PullToRefresh library: pull-to-refresh around a ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
	private LinearLayout content;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scroll = new ScrollView(context);
		scroll.setFillViewport(true);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(content);
		return scroll;
	}

	@Override
	protected void addRefreshableChild(View child) {
		content.addView(child);
	}
}
