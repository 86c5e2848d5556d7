/*
 * Clips the image to a circle unless type is 2, which gives a rounded rectangle with
 * roundBorderRadius.
 */
package com.dorravex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 圆形（type 1）或圆角矩形（type 2）裁剪的ImageView */
public class XCRoundImageViewByXfermode extends ImageView {
	private int type = 1;
	private int roundBorderRadius = 10;
	private final Path path = new Path();

	public XCRoundImageViewByXfermode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setType(int type) {
		this.type = type;
		invalidate();
	}

	public void setRoundBorderRadius(int roundBorderRadius) {
		// Takes dp and stores px: 10 at density 3 gives 30. The default 10 is used as px until
		// this is called.
		this.roundBorderRadius = (int) (roundBorderRadius * getResources().getDisplayMetrics().density);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		// Any type other than 2 uses half the shorter side. A 200x120 view gets radius 60, which
		// makes a pill shape rather than a circle.
		float r = type == 2 ? roundBorderRadius : Math.min(getWidth(), getHeight()) / 2f;
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
		// The path is rebuilt on each draw so it follows the current size, and it must be clipped
		// before super.onDraw so image pixels outside it are never drawn.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
