/*
 * Adds nothing to CircleImageView except the two-argument constructor used when inflating from
 * XML.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像：图片裁剪为 view 内切圆(同 CircleImageView)。
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
