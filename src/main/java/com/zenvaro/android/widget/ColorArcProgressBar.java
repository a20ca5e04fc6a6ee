/*
 * Draws a 270-degree arc gauge. A grey track comes first, then a sweep-gradient arc whose length
 * is the value's share of the maximum, then that share as a rounded percentage in the centre. The
 * setters only store values and call invalidate. Clamping, geometry and the gradient are all
 * computed inside onDraw from the current view size.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 渐变色弧形进度条：270 度的灰色底弧上画渐变色进度弧，中间显示当前值的百分比。
 */
public class ColorArcProgressBar extends View {

    /**
     * Android measures angles clockwise from 3 o'clock. Starting at 135 and sweeping 270 ends at
     * 45, which leaves the gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    /**
     * The first and last stops are equal, so the 360-degree sweep has no visible seam where it
     * wraps.
     */
    private static final int[] COLORS = {0xff66bb6a, 0xfffab648, 0xffe84c3d, 0xff66bb6a};

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxValues = 100;
    private float currentValues;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(6 * density);
        bgPaint.setColor(0xffe6e6e6);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(6 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(20 * density);
    }

    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    /**
     * 当前值，超出 [0, max] 时按边界处理。
     */
    public void setCurrentValues(float currentValues) {
        // The raw value is stored as given. It is clamped only when drawn.
        this.currentValues = currentValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = bgPaint.getStrokeWidth();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // A full stroke width is subtracted so the stroke, which is centred on the radius, stays
        // inside the view. Example: a 200x160 view at density 2 has a stroke of 12 and a radius of
        // 80 - 12 = 68.
        float radius = Math.min(centerX, centerY) - stroke;
        // A view too small for the stroke draws nothing.
        if (radius <= 0) {
            return;
        }
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, bgPaint);

        // The gradient is rotated so its first colour sits at the start of the arc.
        SweepGradient gradient = new SweepGradient(centerX, centerY, COLORS, null);
        // The gradient and matrix are rebuilt each frame because they depend on the current
        // centre.
        Matrix matrix = new Matrix();
        // A SweepGradient begins at 0 degrees. Rotating by 130 moves its seam to 5 degrees before
        // the arc's start.
        matrix.setRotate(START_ANGLE - 5, centerX, centerY);
        gradient.setLocalMatrix(matrix);
        progressPaint.setShader(gradient);
        // Example with max 100: a value of 150 gives 1, a full sweep and "100%". A value of -10
        // gives 0. A max of 0 or less gives 0 instead of dividing.
        float ratio = maxValues > 0 ? Math.max(0, Math.min(currentValues, maxValues)) / maxValues : 0;
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * ratio, false, progressPaint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent is positive, so subtracting half their sum centres the
        // glyph box on centerY. A ratio of 0.456 prints "46%".
        canvas.drawText(Math.round(ratio * 100) + "%", centerX, centerY - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
