/*
 * Single-method callback that hands a loaded Bitmap to its receiver.
 */
package com.zenvaro.android.image;

import android.graphics.Bitmap;

/**
 * LoadImageTask下载到图片后的回调(主线程)
 */
public interface onGetImageResultListener {
	void getImageResult(Bitmap bitmap);
}
