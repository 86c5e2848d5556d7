/*
 * A ScrollView that forwards each scroll change to one optional listener.
 */
package com.dorravex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** 可监听滚动位置的ScrollView */
public class MyScrollView extends ScrollView {
	private onScrollChangeListener listener;

	public interface onScrollChangeListener {
		void onsScrollChanged(int y);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangeListener(onScrollChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			// Only t, the new vertical offset, is passed on; the horizontal offset and the old
			// values are dropped.
			listener.onsScrollChanged(t);
		}
	}
}
