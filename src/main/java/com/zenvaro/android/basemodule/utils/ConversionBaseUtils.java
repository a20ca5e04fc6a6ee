/*
 * Static helpers for formatting numbers and dates, converting dp and sp to pixels, resolving
 * colors, tinting shape backgrounds, building a full-screen popup and checking foreground state.
 * Rounding goes through a BigDecimal built from the value's decimal string, and both timestamp
 * formatters share formatSeconds, which returns its input when it cannot format it.
 */
package com.zenvaro.android.basemodule.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvaro.android.basemodule.baseactivity.BaseApplication;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用转换：尺寸、颜色、日期、金额格式等。不带Context的方法使用BaseApplication.getContext()
 */
public class ConversionBaseUtils {

    public static boolean isNullOrEmpty(String str) {
        // Whitespace-only strings count as empty, e.g. "  " gives true.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 保留scale位小数(四舍五入)，如getStringByFloat(150.5f, 2)得"150.50"
     */
    public static String getStringByFloat(float value, int scale) {
        // Building from Float.toString avoids the float's binary expansion, so 2.675f rounds half
        // up to 2.68 instead of down to 2.67.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String getStringByFloat(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 5dp at
        // density 1.5 is 7.5, plus 0.5 is 8.0, giving 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Uses scaledDensity, so the result follows the user's font size setting as well as screen
        // density.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    @SuppressWarnings("deprecation")
    public static int getColorById(int colorId) {
        return BaseApplication.getContext().getResources().getColor(colorId);
    }

    /**
     * @return {屏幕宽, 屏幕高}，单位px
     */
    public static int[] screenWidth() {
        DisplayMetrics metrics = BaseApplication.getContext().getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 给TextView加图标
     *
     * @param position 1左 2上 3右 4下
     */
    public static void addDrawableToTextView(Context context, TextView textView, int drawableId, int position) {
        @SuppressWarnings("deprecation")
        Drawable drawable = context.getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is applied
        // first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Any other position leaves the TextView unchanged; each valid case sets all four compound
        // drawables, clearing the other three sides.
        switch (position) {
            case 1:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case 2:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 3:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 4:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }

    /**
     * 修改shape背景(GradientDrawable)的填充色
     */
    public static void setShapeColor(View view, int colorId) {
        Drawable background = view.getBackground();
        // Backgrounds that are not shapes are left untouched; mutate gives this view its own
        // drawable state, so the new color does not spread to other views using the same drawable
        // resource.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(getColorById(colorId));
        }
    }

    /**
     * 全屏弹窗，内容为layoutId，点返回键或窗外可关闭
     */
    public static PopupWindow getPopupWindowByResId(Context context, int layoutId) {
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        // The final true makes the window focusable, which lets it receive the back key.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * 秒级时间戳转"yyyy-MM-dd HH:mm"；不是数字时原样返回
     */
    public static String getNowDate(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * 秒级时间戳转"yyyy-MM-dd"；不是数字时原样返回
     */
    public static String getNowDate2(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM-dd"转Date，解析失败为null
     */
    public static Date strToDate(String date) {
        try {
            // A new SimpleDateFormat per call avoids sharing one instance of a class that is not
            // thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 本应用不在前台时为true
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as being in the background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named after the package is checked; any importance other than
            // IMPORTANCE_FOREGROUND, including visible, counts as background.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    private static String formatSeconds(String seconds, String pattern) {
        try {
            // Seconds are scaled to milliseconds for Date, e.g. "60" gives 60000 ms, one minute
            // after the epoch. A null, blank or non-numeric input throws, and the catch returns
            // the input unchanged.
            long time = Long.parseLong(seconds.trim()) * 1000;
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
        } catch (Exception e) {
            return seconds;
        }
    }
}
