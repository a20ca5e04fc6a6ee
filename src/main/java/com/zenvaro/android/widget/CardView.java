/*
 * Makes a FrameLayout a card with a white background and 4 dp rounded corners, but only when the
 * layout gave it no background.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圆角卡片容器。布局没有指定背景时使用白色圆角的 GradientDrawable 背景，
 * 调用方可以直接改这个背景的颜色。
 */
public class CardView extends FrameLayout {

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The super constructor has already applied any android:background from attrs. A null here
        // means none was set, so an explicit background is kept.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            // 4 dp converted to pixels: at density 2 the radius is 8 px.
            background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
            setBackgroundDrawable(background);
        }
    }
}
