/*
 * Draws a circular progress ring: a white outer ring, a background ring in roundColor, a progress
 * arc in roundProgressColor and a small dot at the arc's end. The constructor reads colors, stroke
 * width, max and arc style from styled attributes and falls back to defaults when one is unset.
 * setProgress stores a clamped value and requests a redraw, and onDraw turns progress / max into a
 * sweep angle. showProgress animates from 0 on a background thread. progress, max and the
 * animation token share the view's monitor, so a newer animation stops an older one.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvaro.android.uimodule.R;

/**
 * 自定义的圆形进度条
 */
public class RoundProgressBarIndex extends View {
    public String raisingProgress;


    public String getRaisingProgress() {
        return raisingProgress;
    }

    public void setRaisingProgress(String raisingProgress) {
        this.raisingProgress = raisingProgress;
    }

    private Paint paint;
    private Paint circlePaint;
    /**
     * 第一圈的颜色
     */
    private int roundColor;
    /**
     * 第二圈的颜色
     */
    private int roundProgressColor;
    /**
     * Last target passed to showProgress; drawing reads progress, not this value.
     */
    private int cureentValue = 0;

    private int textColor;
    private float textSize;
    /**
     * Stroke width in pixels for the rings and the arc; it also shrinks the radius by half its
     * size and sets the end dot's radius to 0.6 of it.
     */
    private float roundWidth;

    private int max;

    private boolean textIsDisplayable;

    public static final int STROKE = 0;
    public static final int FILL = 1;
    /**
     * STROKE draws an open arc from the top, and FILL draws a pie wedge from three o'clock; any
     * other value draws no arc, but the end dot is still drawn.
     */
    private int style;

    public RoundProgressBarIndex(Context context) {
        this(context, null);
    }

    public RoundProgressBarIndex(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBarIndex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        circlePaint = new Paint();

        // Each getter below falls back to its default when the attribute is absent, for example
        // max 100 and STROKE; the dimension defaults are raw pixels, not dp.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundProgressWidth, 5);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
        mTypedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centre = getWidth() / 2; //获取圆心的x坐标
        // Example: width 200 and roundWidth 5 give centre 100 and radius (int)(100 - 2.5 - 20) =
        // 77, leaving room for the outer ring and the end dot.
        int radius = (int) (centre - roundWidth / 2 - 20); //圆环的半径
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);  //消除锯齿

        circlePaint.setColor(roundProgressColor);
        circlePaint.setStrokeWidth(roundWidth);
        circlePaint.setAntiAlias(true);

        paint.setColor(Color.WHITE);
        // The white ring sits 10% beyond the main radius, 84.7 for radius 77.
        canvas.drawCircle(centre, centre, radius * 1.1f, paint); //画出圆环

        paint.setColor(roundColor);
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setStrokeWidth(0);
        paint.setColor(textColor);

        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体

        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundProgressColor);
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); //用于定义的圆弧的形状和大小的界限

        switch (style) {
            case STROKE: {
                paint.setStyle(Style.STROKE);
                // -90 starts the arc at twelve o'clock and the sweep grows clockwise, so progress
                // 25 of 100 gives 90 degrees and ends at three o'clock.
                canvas.drawArc(oval, -90, 360 * progress / max, false, paint);  //根据进度画圆弧
                break;
            }
            case FILL: {
                paint.setStyle(Style.FILL_AND_STROKE);
                // At progress 0 the wedge is skipped; otherwise it starts at three o'clock, and
                // useCenter true closes it to the centre.
                if (progress != 0)
                    canvas.drawArc(oval, 0, 360 * progress / max, true, paint);  //根据进度画圆弧
                break;
            }

        }

        // 进度端点小圆的位置
        float cx = 0;
        float cy = 0;
        // End-point marker: the angle is measured clockwise from the top, like the STROKE arc, and
        // each branch folds it into 0 to 90 degrees. Progress 50 of 100 gives 180, putting the
        // marker at the bottom (cy = centre + radius).
        float progressTemp = 360 * progress / max;
        if (progressTemp >= 0 && progressTemp <= 90) {
            cx = (float) (getWidth() / 2 + radius * Math.sin((progressTemp) * Math.PI / 180));
            cy = (float) (centre - radius * Math.cos((progressTemp) * Math.PI / 180));

        } else if (progressTemp <= 180) {
            cx = (float) (getWidth() / 2 + radius * Math.sin(((180 - progressTemp)) * Math.PI / 180));
            cy = (float) (centre + radius * Math.cos(((180 - progressTemp)) * Math.PI / 180));
        } else if (progressTemp <= 270) {
            cx = (float) (getWidth() / 2 - radius * Math.sin(((progressTemp - 180)) * Math.PI / 180));
            cy = (float) (centre + radius * Math.cos(((progressTemp - 180)) * Math.PI / 180));
        } else if (progressTemp <= 360) {
            cx = (float) (getWidth() / 2 - radius * Math.sin(((360 - progressTemp)) * Math.PI / 180));
            cy = (float) (centre - radius * Math.cos(((360 - progressTemp)) * Math.PI / 180));
        }
        // circlePaint keeps Paint's default FILL style, so the marker is a solid dot of radius 0.6
        // × roundWidth, which is 3 px for width 5.
        canvas.drawCircle(cx, cy, roundWidth * 0.6f, circlePaint);


    }


    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Negative values are rejected and zero is accepted; the method is synchronized with
        // setProgress, so clamping sees a consistent max.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度
     */
    public synchronized float getProgress() {
        return progress;
    }

    /**
     * Guarded by the view's monitor: setProgress writes it, showProgress resets it and getProgress
     * reads it.
     */
    private float progress;

    /**
     * Animation token: each showProgress call increments it, and a running animation thread stops
     * once the token no longer matches the id it captured.
     */
    private int animationId;

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     *
     * @param progress
     */
    public synchronized void setProgress(float progress) {
        // Rejects negatives, then clamps to max, so setProgress(150) with max 100 stores 100.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getCureentValue() {
        return cureentValue;
    }

    public void setCureentValue(int cureentValue) {
        this.cureentValue = cureentValue;
    }

    /**
     * 设置进度的方式
     * @param value
     */
    public synchronized void showProgress(final int value) {
        // Runs under the monitor on the caller's thread: records the target, zeroes progress
        // without a redraw and claims a new token.
        cureentValue = value;
        progress = 0;
        final int id = ++animationId;
        // The worker adds 1 every 50 ms, so value 30 reaches 30 after about 1.5 s; with value 0 or
        // less the loop never runs and progress stays 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                float step = 0;
                while (step < value) {
                    step = step + 1;
                    // The token check and setProgress share one lock, so a newer showProgress
                    // cannot slip between them; the sleep sits outside the lock, so other
                    // synchronized calls never wait 50 ms.
                    synchronized (RoundProgressBarIndex.this) {
                        if (id != animationId) {
                            break;
                        }
                        setProgress(step);
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // An interrupt only prints the trace, and the loop carries on.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    public int getCricleColor() {
        return roundColor;
    }

    /**
     * The two ring color setters request a redraw; the text and width setters below only store the
     * value for the next draw.
     */
    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
        postInvalidate();
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
        postInvalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks the parent chain not to intercept this gesture, then returns false, so the view
        // itself does not handle the touch.
        getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

}
