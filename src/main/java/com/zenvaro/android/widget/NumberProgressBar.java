/*
 * Draws a horizontal progress bar in three parts: a thick line up to the current progress, the
 * percentage text, and a thin line for the rest. The layout is worked out again from the current
 * width on every draw. Progress is clamped to 0..100, and the height comes from the text's line
 * height.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的横向进度条：已完成部分、数字、未完成部分依次排开，进度范围 0 到 100。
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;
    private static final int REACHED_COLOR = 0xffe84c3d;
    private static final int UNREACHED_COLOR = 0xffcccccc;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(REACHED_COLOR);
        // The done part is drawn twice as thick as the rest. Both widths and the text size scale
        // with screen density.
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(UNREACHED_COLOR);
        unreachedPaint.setStrokeWidth(1 * density);
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(12 * density);
    }

    /**
     * 设置进度（0 到 100，超出按边界处理），可在非 UI 线程调用。
     */
    public void setProgress(int progress) {
        // Example: 150 is stored as 100 and -5 as 0. postInvalidate is what makes calls from other
        // threads possible.
        this.progress = Math.max(0, Math.min(progress, MAX));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asked for is one line of text plus the top and bottom padding. The width just
        // takes the default size for the spec.
        int wanted = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float gap = textPaint.getTextSize() / 3f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Example: a width of 400 with no padding, text 30 wide and text size 36 (gap 12) gives
        // usable = 346. Progress 50 then puts reachedEnd at 173.
        float usable = right - left - textWidth - 2 * gap;
        float reachedEnd = left + Math.max(usable, 0) * progress / MAX;
        if (reachedEnd > left) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        }
        // At 0 there is no done line, so the text starts right at the left padding with no gap.
        float textStart = reachedEnd + (progress > 0 ? gap : 0);
        // Taking half of ascent + descent off the centre line centres the glyphs vertically.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        float unreachedStart = textStart + textWidth + gap;
        // At 100 the text takes up the rest of the width and the remaining line would have no
        // length, so it is skipped.
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, centerY, right, centerY, unreachedPaint);
        }
    }
}
