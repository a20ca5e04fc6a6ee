/*
 * Converts between dp, px and sp using the display metrics of the given context; dip2px rounds to
 * the nearest pixel by adding 0.5 before truncating.
 */
package com.zenvaro.android.basetoolkit.measureutils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * dp转px，四舍五入为整数
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dp转px，不取整
     */
    public static float dip2px_FIX(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    /**
     * px转sp
     */
    public static float px2sp(Context context, float pxValue) {
        // Divides by scaledDensity, so the font scale setting is undone along with screen density.
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
