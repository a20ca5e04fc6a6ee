/*
 * Draws a 3x3 grid of indicator dots. A dot whose slot in the checked array is false is drawn with
 * the hollow normal paint. A dot whose slot is true uses the paint chosen by the current Display
 * state, so with Normal it still looks hollow. Colours, stroke width and dot radius are read once
 * from styled attributes at construction. checkDisplay swaps in a new state and array and requests
 * a redraw.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvaro.android.uimodule.R;

public class PatternTopView extends View {

    private Paint mNormalPaint, mErrorPaint, mCorrectPaint;
    private float circleSize;
    private Display display = Display.Normal; //默认为正常显示
    /**
     * Index x*3+y maps x to the horizontal position and y to the vertical, so indices 0 to 2 are
     * the first column from top to bottom.
     */
    private boolean[] checked;
    public PatternTopView(Context context) {
        super(context);
        init(context,null);
    }

    public PatternTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public PatternTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        checked = new boolean[9];
        for(int i=0;i<checked.length;i++){
            checked[i] = false;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PatternTop);
        // The radius defaults to 10 pixels when the attribute is absent; the stroke widths below
        // default to 2.
        circleSize = a.getDimension(R.styleable.PatternTop_pattern_size, 10);
        //初始化paint
        mNormalPaint = new Paint();
        mNormalPaint.setColor(a.getColor(R.styleable.PatternTop_pattern_normal_color, Color.WHITE));//默认为白色空心圆
        mNormalPaint.setStrokeWidth(a.getDimension(R.styleable.PatternTop_pattern_width, 2));
        mNormalPaint.setStyle(Paint.Style.STROKE);
        mNormalPaint.setAntiAlias(true);

        mErrorPaint = new Paint();
        mErrorPaint.setColor(a.getColor(R.styleable.PatternTop_pattern_error_color, Color.RED));//默认为红色实心圆
        mErrorPaint.setStrokeWidth(a.getDimension(R.styleable.PatternTop_pattern_width, 2));
        mErrorPaint.setStyle(Paint.Style.FILL);
        mErrorPaint.setAntiAlias(true);

        mCorrectPaint = new Paint();
        mCorrectPaint.setColor(a.getColor(R.styleable.PatternTop_pattern_focus_color, Color.BLUE));//默认为蓝色实心圆
        mCorrectPaint.setStrokeWidth(a.getDimension(R.styleable.PatternTop_pattern_width, 2));
        mCorrectPaint.setStyle(Paint.Style.FILL);
        mCorrectPaint.setAntiAlias(true);
        a.recycle();

    }

    public enum Display{
        Normal,
        Error,
        Correct
    }

    /**
     * 在子view中，展示选中的point
     * @param display point的颜色
     * @param checked 要被选中的点
     */
    public void checkDisplay(Display display,boolean[] checked){
        this.display = display;
        // The caller's array is kept by reference, not copied, so later edits to it appear on the
        // next redraw; it needs at least nine entries.
        this.checked = checked;
        this.invalidate();
    }

    /**
     * 绘制大图的指示点
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint = null;
        switch (display){
            case Normal:
                paint = mNormalPaint;
                break;
            case Error:
                paint = mErrorPaint;
                break;
            case Correct:
                paint = mCorrectPaint;
                break;
        }
        // 3x3 的指示点
        for(int x=0;x<3;x++){
            for(int y=0;y<3;y++){
                if(checked[x*3+y]){
                    // With height 300, x=1 gives a centre of 300/6 + 300/3*1 = 150, the middle
                    // column; integer division drops remainders for sizes not divisible by 6.
                    canvas.drawCircle(getHeight()/6+getHeight()/3*x, getWidth()/6+getWidth()/3*y, circleSize, paint);//选中的点使用当前状态的画笔
                }else{
                    canvas.drawCircle(getHeight()/6+getHeight()/3*x, getWidth()/6+getWidth()/3*y, circleSize, mNormalPaint);//未选中的点使用普通画笔
                }
            }
        }
    }
}
