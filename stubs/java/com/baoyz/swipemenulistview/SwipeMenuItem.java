// Stands in for the baoyz SwipeMenuListView library: one button of a swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
	private final Context context;
	private Drawable background;
	private int width, titleSize, titleColor;
	private String title;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(int resId) {
		background = context.getResources().getDrawable(resId);
	}

	public Drawable getBackground() {
		return background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitleSize(int sp) {
		titleSize = sp;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleColor(int color) {
		titleColor = color;
	}

	public int getTitleColor() {
		return titleColor;
	}
}
