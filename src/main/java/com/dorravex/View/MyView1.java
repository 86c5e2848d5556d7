/*
 * Draws centred indicator dots and a red dot that follows pager scrolling, matching MyView except
 * that the row sits at one twenty-fourth of the screen width. The dot count comes from the MyView
 * styleable attributes or from setAccordingnumber. onDraw rescales the static radius and row
 * height before every draw, and move sets where the red dot goes.
 */
package com.dorravex.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obnolor.ScreenUtils;
import com.dramerix.R;

/***
 * 图片下面的指示灯作用
 *
 *
 */
public class MyView1 extends TextView {
    private static final int RADIUS_TOP = 3;//上层小球半径
    private static int RADIUS = 8;//小球半径
    private static  int CY = 30;//圆心y坐标
    int witdh = ScreenUtils.getScreenWitdh(getContext());

    private int position;//当前位置
    private float offsetX;//偏移量
    private float higth;

    private int moveX = 30;//两个小圆点的间距

    //画笔
    private Paint mPaint;
    private Paint mPaintStroke;
    private Paint mPaintTop;

    private int dimension;//小球的个数
    private TypedArray styleArray;
    public MyView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        styleArray = context.obtainStyledAttributes(attrs, R.styleable.MyView);
        // With the default of 0 dots, no base dots are drawn and only the red dot appears until
        // setAccordingnumber supplies a count.
        dimension = styleArray.getInteger(R.styleable.MyView_Accordingnumber, 0);
        initPaint();
        styleArray.recycle();
    }

    /**计算第一个小球的位置，用于将所有小球居中*/
    private int calcFirstPos() {
        int witdh = ScreenUtils.getScreenWitdh(getContext());
        // The screen centre minus half the row width, plus one radius, gives the first centre. For
        // example, width 720, RADIUS 6 and 4 dots give 360 - 51 + 6 = 315, so the centres are 315,
        // 345, 375 and 405, whose midpoint is 360.
        int firstCircleX = witdh / 2 - ((RADIUS * 2 + (moveX * (dimension - 1))) / 2) + RADIUS;
        return firstCircleX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // These static values are shared by every MyView1; width 720 gives radius 6 and centre y
        // 30.
        RADIUS =  witdh/120;
        CY =  witdh/24;
        for(int i=0; i<dimension; i++) {
            canvas.drawCircle(calcFirstPos() + moveX * i, CY, RADIUS, mPaint);
        }
        // The red dot is drawn after the base dots, so it covers the one at position, shifted
        // right by offsetX pixels.
        canvas.drawCircle(calcFirstPos() + offsetX + position * moveX, CY, RADIUS, mPaintTop);

    }
    /**根据手指滚动ViewPager的偏移量以及当前位置来确定上层小球的位置*/
    public void move(int position, float offsetX) {
        // Returning early avoids a modulo by zero and keeps the red dot from sliding past the last
        // dot.
        if(dimension == 0 || position % dimension == (dimension-1)) {
            return;
        }else{
            this.position = position;
            this.offsetX = offsetX * moveX;
            invalidate();
        }
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(com.dorravex.R.color.danheise));
        mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintStroke.setStrokeWidth(1);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(Color.BLACK);
        mPaintTop = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintTop.setColor(Color.RED);
    }
    /**设置使用viewpage的张数*/
    public void setAccordingnumber(int viewpage_number){
        this.dimension =viewpage_number;
        this.invalidate();
    }


}
