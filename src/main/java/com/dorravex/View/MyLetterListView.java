/*
 * Draws 30 index labels in equal slots from top to bottom and maps a finger's y position back to a
 * slot. During down and move it reports a label to the listener only when the slot changes; up
 * clears the current slot, so touching the same label again reports it again.
 */
package com.dorravex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条
 */
public class MyLetterListView extends View {
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * A label's array index is its slot, counted from the top, so reordering this array changes
	 * both drawing and touch mapping.
	 */
	private String[] letters = { "定位", "热门", "全部", "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * -1 means no current slot, so the first touch always reports.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		// Set in raw pixels, not scaled by screen density.
		paint.setTextSize(24);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division: a 600 px view gives 600 / 30 = 20 px per slot, and label i gets its
		// baseline at 20 * (i + 1).
		int singleHeight = getHeight() / letters.length;
		for (int i = 0; i < letters.length; i++) {
			// Centers each label horizontally by subtracting half its measured width from the
			// middle.
			float x = getWidth() / 2 - paint.measureText(letters[i]) / 2;
			canvas.drawText(letters[i], x, singleHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// y 250 in a 600 px view gives 250 / 600 * 30 = 12.5, which truncates to slot 12, the
		// label "I".
		int c = (int) (event.getY() / getHeight() * letters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Skips slots outside the array (a finger below the view) and repeats of the same
			// slot, so the listener fires once per change.
			if (c != choose && c >= 0 && c < letters.length) {
				choose = c;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			choose = -1;
			break;
		}
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
