/*
 * Downloads the image at the URL passed as the first argument on a background thread and decodes
 * it into a Bitmap. The result goes into the shared ImageLruCache under that URL, and a non-null
 * bitmap is handed to the listener on the main thread.
 */
package com.zenvaro.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenvaro.android.cache.ImageLruCache;
import com.zenvaro.android.utils.HttpUtil;

public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
	private onGetImageResultListener mListener;
	
	public LoadImageTask(onGetImageResultListener listener) {
		mListener = listener;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		// Only the first argument is used. Any others are ignored.
		byte[] data = HttpUtil.getImageFromNet("get", params[0]);
		if (data != null) {
			// decodeByteArray returns null when the bytes are not a decodable image.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (!TextUtils.isEmpty(params[0]) || bitmap != null) {
				ImageLruCache.getInstance().putImageCache(params[0], bitmap);
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// The listener is not called on failure, so callers get no callback for a failed download.
		if (null != result) {
			mListener.getImageResult(result);
		}
	}
}
