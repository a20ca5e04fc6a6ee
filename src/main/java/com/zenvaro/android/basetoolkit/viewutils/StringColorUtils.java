/*
 * Builds a colored CharSequence from text split by a one-character open and close marker. The
 * fluent setters only change fields, and format() then walks the text once. Each run between
 * toggles is appended with its own color span, and the markers themselves are dropped.
 */
package com.zenvaro.android.basetoolkit.viewutils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 分段着色：分隔符之内的文字用innerColor，之外的用outerColor，分隔符本身不输出。
 * 如 from("我的宝券{(3)}").withSeparator("{}").innerColor(red).outerColor(grey).format()
 */
public class StringColorUtils {

    private final String text;
    private char open = '{';
    private char close = '}';
    private int innerColor = Color.BLACK;
    private int outerColor = Color.BLACK;

    private StringColorUtils(String text) {
        // A null text formats to an empty result instead of failing.
        this.text = text == null ? "" : text;
    }

    public static StringColorUtils from(String text) {
        return new StringColorUtils(text);
    }

    /**
     * @param separator 两个字符，第一个开始，第二个结束，如"{}"
     */
    public StringColorUtils withSeparator(String separator) {
        // Any other value, including null or a three-character string, leaves the current markers
        // in place.
        if (separator != null && separator.length() == 2) {
            open = separator.charAt(0);
            close = separator.charAt(1);
        }
        return this;
    }

    public StringColorUtils innerColor(int color) {
        innerColor = color;
        return this;
    }

    public StringColorUtils outerColor(int color) {
        outerColor = color;
        return this;
    }

    public CharSequence format() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean inner = false;
        int start = 0;
        // The loop runs one step past the end so the final run is flushed. For "我的宝券{(3)}", "我的宝券"
        // is flushed at '{' with outerColor and "(3)" at '}' with innerColor.
        for (int i = 0; i <= text.length(); i++) {
            boolean end = i == text.length();
            char c = end ? 0 : text.charAt(i);
            // An open marker inside a run, or a close marker outside one, is plain text. Text
            // after an unclosed open marker ends up colored with innerColor.
            if (end || (!inner && c == open) || (inner && c == close)) {
                append(builder, text.substring(start, i), inner ? innerColor : outerColor);
                if (!end) {
                    inner = !inner;
                }
                start = i + 1;
            }
        }
        return builder;
    }

    private static void append(SpannableStringBuilder builder, String part, int color) {
        // Skips empty runs, for example between "}{", so no zero-length spans are added.
        if (part.length() == 0) {
            return;
        }
        int start = builder.length();
        builder.append(part);
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from inheriting this color.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
