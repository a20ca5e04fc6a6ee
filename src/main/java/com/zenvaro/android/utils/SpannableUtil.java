/*
 * Wraps a message in a SpannableString and styles the characters from start up to end with any of
 * a size, a color and bold. The three short overloads each turn on one style by passing 0, null or
 * false for the others.
 */
package com.zenvaro.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Function: 带格式的text (尺寸，颜色，粗体)
 * 
 */
public class SpannableUtil {

	public static SpannableString buildTextString(Context context, String message, int start, int end, int textSize,
			String textColor, boolean textBold) {
		SpannableString messageSpannable;

		// A null context, null or empty message, or end before start yields an empty string with
		// no spans; end past the message length is not checked here and makes setSpan throw.
		if (context == null || StringUtil.equalsNullOrEmpty(message) || end < start) {
			messageSpannable = new SpannableString("");

			return messageSpannable;
		}

		messageSpannable = new SpannableString(message);
		if (textSize != 0) {
			// textSize is in dp and scaled by screen density to pixels: 14 at density 2.0 gives a
			// 28 px span; 0 skips sizing.
			AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) (textSize * context.getResources().getDisplayMetrics().density));

			messageSpannable.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (!StringUtil.equalsNullOrEmpty(textColor)) {
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(textColor));

			messageSpannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (textBold) {
			StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

			messageSpannable.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return messageSpannable;
	}

	public static SpannableString buildTextString(Context context, String message, int start, int end, int textSize) {
		return buildTextString(context, message, start, end, textSize, null, false);
	}

	public static SpannableString buildTextString(Context context, String message, int start, int end, String textColor) {
		return buildTextString(context, message, start, end, 0, textColor, false);
	}

	public static SpannableString buildTextString(Context context, String message, int start, int end, boolean textBold) {
		return buildTextString(context, message, start, end, 0, null, textBold);
	}
}
