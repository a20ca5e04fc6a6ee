/*
 * Converts pixels to scaled pixels using the font scale.
 */
package com.zenvaro.android.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * px 转 sp
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 rounds positive results: 31 px at scaledDensity 2 gives 15.5 + 0.5, which is
        // cast to 16.
        return (int) (pxValue / fontScale + 0.5f);
    }
}
