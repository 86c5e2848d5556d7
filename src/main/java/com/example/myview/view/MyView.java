/*
 * Draws a row of dots centered horizontally on the screen, plus one red dot that slides between
 * them like a page indicator. The dot count comes from the Accordingnumber XML attribute or from
 * setAccordingnumber. move takes a page position and a fraction. Each setter stores its values and
 * calls invalidate, and onDraw recomputes every center from them.
 */
package com.example.myview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obnolor.ScreenUtils;
import com.dramerix.R;

public class MyView extends TextView {

	// 小球半径
	private static final int RADIUS = 8;
	// 顶层小球半径，比 RADIUS 小 2
	private static final int RADIUS_TOP = RADIUS - 2;
	// 默认基准坐标
	private static final int CY = 24;
	/** 圆圈之间的距离 */
	private int moveX = 30;
	// 画笔
	private Paint mPaint;
	// 画笔 描边
	private Paint mPaintStroke;
	private Paint mPaintTop;
	// 要显示的小圆个数
	private int dimension;
	/**
	 * Only used inside the constructor; it is recycled right after dimension is read.
	 */
	private TypedArray styledAttributes;

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		styledAttributes = context.obtainStyledAttributes(attrs,
				R.styleable.MyView);
		dimension = styledAttributes.getInteger(
				R.styleable.MyView_Accordingnumber, 0);
		initPaint();
		styledAttributes.recycle();
	}

	/**
	 * 计算第一个圆点的 X
	 */
	private int calcFirstPos() {
		// 屏幕宽度/2 - (圆点直径 + 圆点间距*(个数-1))/2 + 半径
		int screenWidth = ScreenUtils.getScreenWitdh(getContext());
		// Example: screen width 720, three dots, spacing 30 gives 360 - (16 + 60) / 2 + 8 = 330,
		// so the centers are 330, 360 and 390, around the screen middle.
		return screenWidth / 2 - ((RADIUS * 2 + moveX * (dimension - 1)) / 2)
				+ RADIUS;
	}

	// 小球所在位置
	private int position;
	// 小球在 X 上的偏移量
	private float offsetX;

	/**
	 * The highlighted dot is drawn last so it covers the base dot at position, shifted right by
	 * offsetX.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 循环画出小圆点
		for (int i = 0; i < dimension; i++) {
			// 圆心坐标 X,Y半径,画笔
			canvas.drawCircle(calcFirstPos() + moveX * i, CY, RADIUS, mPaint);
		}
		// 画小球
		canvas.drawCircle(calcFirstPos() + offsetX + position * moveX, CY,
				RADIUS, mPaintTop);
	}

	/**
	 * 外部调用方法，修改图标位置，重绘图标
	 * 
	 * @param position
	 *            移动前的position
	 * @param positionOffset
	 *            偏移比例
	 */
	public void move(int position, float positionOffset) {
		// Example with 3 dots: position 5 gives 5 % 3 = 2, the last dot, so nothing moves;
		// position 4 with offset 0.5 gives position 1 and offsetX 15, drawing the highlight at the
		// first center + 45.
		if (dimension == 0 || position % dimension == dimension - 1) {
			// 总数为空或者滑到下一屏最后时，不移动
			return;
		}
		// position代表移动前的位置，按圆点数取余后落在圆点行内
		this.position = position % dimension;
		// 小球移动的距离，系数用于将0~1的范围扩大到0~moveX
		this.offsetX = moveX * positionOffset;
		// 绘图
		invalidate();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		// 抗锯齿
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 填充颜色
		mPaint.setColor(getResources().getColor(R.color.danheise));

		mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 线条宽度
		mPaintStroke.setStrokeWidth(1);
		// 样式：空心
		mPaintStroke.setStyle(Paint.Style.STROKE);
		// 颜色
		mPaintStroke.setColor(0xff000000);
		// 顶层小球画笔
		mPaintTop = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintTop.setColor(0xffff0000);
	}

	/**
	 * 多少个点
	 * @param number
	 */
	public void setAccordingnumber(int number) {
		// 圆点数
		dimension = number;
		// 重绘
		invalidate();
	}

}
