/*
 * Contract for objects that produce a Bitmap from a Context.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {

	public Bitmap getBitmap(Context context);
	
}
