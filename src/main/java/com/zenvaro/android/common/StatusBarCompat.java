/*
 * Reads the platform dimension named status_bar_height at runtime; the identifier lookup returns 0
 * when the resource does not exist.
 */
package com.zenvaro.android.common;

import android.content.Context;

/**
 * 状态栏相关
 */
public class StatusBarCompat {

    /**
     * 系统状态栏高度(px)，取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
