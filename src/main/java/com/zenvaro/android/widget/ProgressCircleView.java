/*
 * Draws a single grey ring whose 2 dp stroke width is converted to pixels by DensityUtil.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvaro.android.basetoolkit.measureutils.DensityUtil;

public class ProgressCircleView extends View {

    private Paint bgPaint;
    private Paint pgPaint;

    public ProgressCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ProgressCircleView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#858a8f"));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(DensityUtil.dip2px(getContext(),2));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Both centre coordinates use half the width, and the radius is half the width less 5
        // pixels: with width 100 the ring is centred at (50, 50) with radius 45.
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 - 5, bgPaint);
    }
}
