/*
 * Animates a highlight image that slides left to right across a coloured bar and loops. It does
 * this by moving the drawable's bounds on every draw and asking for the next draw straight away.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenvaro.android.uimodule.R;

public class CustomProgress extends ImageView {
    private Drawable scrollDrawable;
    private int scrollImageWidth, scrollImageHeight;// 图片的宽和高(像素)

    private int left;// 左边距离
    private long lastTime;

    public CustomProgress(Context context) {
        this(context, null);
    }

    public CustomProgress(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(getResources().getColor(R.color.color_c12));
        scrollDrawable =  getResources().getDrawable(R.drawable.timeline_light);
        scrollImageWidth = scrollDrawable.getIntrinsicWidth();
        scrollImageHeight = scrollDrawable.getIntrinsicHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        long currentTime = System.currentTimeMillis();
        // The image moves one pixel per 3 ms. For example, a 16 ms frame adds 5, because the
        // compound assignment truncates 5.33 to an int. On the first draw lastTime is 0, so the
        // jump is huge and the reset below starts the image off the left edge.
        left += (currentTime - lastTime)/3D;
        lastTime = currentTime;
        // 图片移出右侧后，从左侧外再次滚动
        if (left > viewWidth) {
            left = -scrollImageWidth*2;
        }
        scrollDrawable.setBounds(left, 0, left+scrollImageWidth, scrollImageHeight+2);
        scrollDrawable.draw(canvas);
        // Calling postInvalidate from onDraw keeps the animation running for as long as the view
        // keeps being drawn.
        postInvalidate();
    }
}
