/*
 * Static map from key to soft-referenced bitmap, filled by ImageLruCache evictions.
 * getSoftReference returns null when the key is absent or the collector has cleared the bitmap.
 * Entries are never removed, so cleared references stay in the map.
 */
package com.zenvaro.android.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 利用软引用--》无法保证数据的即时性
 */
public class ImageSoftReference {
	private static Map<Object, SoftReference<Bitmap>> mMap = new HashMap<Object, SoftReference<Bitmap>>();
	
	public static void putSoftReference(Object key,Bitmap value){
		mMap.put(key, new SoftReference<Bitmap>(value));
	}
	public static Bitmap getSoftReference(Object key){
		SoftReference<Bitmap> softReference = mMap.get(key);
		Bitmap bitmap = null;
		if (softReference != null) {
			bitmap = softReference.get();
			if (bitmap != null) {
				return bitmap;
			}
		}
		return bitmap;
	}
}
