package com.zenvaro.android.basetoolkit.measureutils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text for setText. Styles apply only to the range start to end, and each style is
 * added only when its argument asks for it.
 */
public class SpannableUtil {
    /**
     * @param content   文本
     * @param start     开始位置
     * @param end       结束位置
     * @param sp        字体大小
     * @param color     颜色 如"#ffffff"
     * @param meticulus 是否加粗 为true时加粗
     * @return 返回SpannableString 供setText使用
     */
    public static SpannableString buildTextString(Context context, String content, int start, int end, int sp, String color, boolean meticulus) {
        SpannableString ss;
        // An empty string is returned when context or content is missing or the range is reversed.
        // start and end are not checked against the content length here, so callers must keep end
        // within it.
        if (context == null || StringUtil.equalsNullOrEmpty(content) || end < start) {
            ss = new SpannableString("");
            return ss;
        }
        ss = new SpannableString(content);
        float px = context.getResources().getDisplayMetrics().density;
        // This uses screen density only, so the user's font scale does not apply. For example, sp
        // 14 at density 3.0 gives 42 px, cut down to an int.
        int textsize = (int) (sp * px);
        // sp 0 means no size span, and the overloads pass 0 to leave the size unchanged.
        if (sp != 0) {
            CharacterStyle sizeSpan = new AbsoluteSizeSpan(textsize);
            ss.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!StringUtil.equalsNullOrEmpty(color)) {
            // Color.parseColor throws IllegalArgumentException for strings it does not recognise.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
            ss.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (meticulus) {
            StyleSpan ssp = new StyleSpan(Typeface.BOLD);
            // The spans are exclusive at both ends, so text inserted later at start or end is not
            // styled.
            ss.setSpan(ssp, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * @param content 文本
     * @param start   开始位置
     * @param end     结束位置
     * @param sp      字体大小
     * @return 返回SpannableString 供setText使用
     */
    public static SpannableString buildTextString(Context context, String content, int start, int end, int sp) {
        return buildTextString(context, content, start, end, sp, null, false);
    }

    /**
     * @param content 文本
     * @param start   开始位置
     * @param end     结束位置
     * @param color   颜色 如"#ffffff"
     * @return 返回SpannableString 供setText使用
     */
    public static SpannableString buildTextString(Context context, String content, int start, int end, String color) {
        return buildTextString(context, content, start, end, 0, color, false);
    }

    /**
     * @param content   文本
     * @param start     开始位置
     * @param end       结束位置
     * @param meticulus 是否加粗 为true时加粗
     * @return 返回SpannableString 供setText使用
     */
    public static SpannableString buildTextString(Context context, String content, int start, int end, boolean meticulus) {
        return buildTextString(context, content, start, end, 0, null, meticulus);
    }
}
