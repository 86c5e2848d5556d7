// Stands in for the handmark PullToRefresh library: a layout that calls back when its view is pulled past either end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView header, footer;
	private final int threshold;
	private OnRefreshListener2<T> listener;
	private float downY;
	private boolean atStart, atEnd, refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = label(context);
		footer = label(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer);
	}

	private static TextView label(Context context) {
		TextView t = new TextView(context);
		t.setGravity(Gravity.CENTER);
		t.setHeight(0);
		return t;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setHeight(0);
		footer.setHeight(0);
	}

	/** Moves the views declared inside this element in XML into the refreshable view. */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		while (getChildCount() > 3) {
			View child = getChildAt(3);
			removeViewAt(3);
			addRefreshableChild(child);
		}
	}

	protected abstract void addRefreshableChild(View child);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		TextView shown = dy > 0 ? header : footer;
		boolean pull = !refreshing && (dy > 0 ? atStart : atEnd);
		int h = (int) Math.abs(dy / 2);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			atStart = !refreshing && !refreshableView.canScrollVertically(-1);
			atEnd = !refreshing && !refreshableView.canScrollVertically(1);
			break;
		case MotionEvent.ACTION_MOVE:
			if (pull) {
				(shown == header ? footer : header).setHeight(0);
				shown.setHeight(h);
				shown.setText(h >= threshold ? "松开刷新" : (dy > 0 ? "下拉刷新" : "上拉加载"));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			atStart = atEnd = false;
			if (pull && h >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				refreshing = true;
				shown.setHeight(threshold);
				shown.setText("正在加载...");
				if (listener != null) {
					if (shown == header) {
						listener.onPullDownToRefresh(this);
					} else {
						listener.onPullUpToRefresh(this);
					}
				}
			} else if (!refreshing) {
				header.setHeight(0);
				footer.setHeight(0);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
