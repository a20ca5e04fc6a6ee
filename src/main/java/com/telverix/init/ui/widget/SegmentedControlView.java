/*
 * Restyles the RadioButton children of a horizontal radio group once, after inflation, into
 * equal-width segments whose text and background follow the checked state. Selection logic stays
 * with RadioGroup; only the look changes. Because the styling runs in onFinishInflate, buttons
 * added later from code keep their default look.
 */
package com.telverix.init.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 分段选择控件：横向的 RadioGroup，布局中的 RadioButton 子 view 显示为等宽的分段，
 * 选中段填充主色、文字变白，其余段为白底主色字。用法同 RadioGroup（check、OnCheckedChangeListener）。
 */
public class SegmentedControlView extends RadioGroup {

    private static final int MAIN_COLOR = 0xffe84c3d;

    public SegmentedControlView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Other child views are left as they are.
            if (!(child instanceof RadioButton)) {
                continue;
            }
            RadioButton segment = (RadioButton) child;
            // Removes the radio circle, so the segment shows only its text.
            segment.setButtonDrawable(null);
            segment.setGravity(Gravity.CENTER);
            // 6dp in pixels, such as 18 at density 3.
            int padding = (int) (6 * density);
            segment.setPadding(padding, padding, padding, padding);
            // A state list uses the first entry whose states all apply, so the checked entry must
            // come before the empty default.
            segment.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{Color.WHITE, MAIN_COLOR}));
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, segmentDrawable(MAIN_COLOR, density));
            background.addState(new int[]{}, segmentDrawable(Color.WHITE, density));
            segment.setBackgroundDrawable(background);
            LayoutParams params = (LayoutParams) segment.getLayoutParams();
            // Width 0 with weight 1 splits the row evenly among the segments.
            params.width = 0;
            params.weight = 1;
            segment.setLayoutParams(params);
        }
    }

    private GradientDrawable segmentDrawable(int fillColor, float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // The border is the density truncated to int, such as 2 at 2.75, and never below 1 pixel.
        // Each segment draws its own border, so shared edges are drawn twice.
        drawable.setStroke((int) Math.max(1, density), MAIN_COLOR);
        return drawable;
    }
}
