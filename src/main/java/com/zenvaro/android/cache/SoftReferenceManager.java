/*
 * Lazily created singleton that holds URL-keyed soft references to bitmaps and serves as
 * ImageCacheManager's second level. getBitmap returns null both for unknown URLs and for bitmaps
 * the collector has reclaimed. putBitmap replaces any entry for the same URL, and removedBitmap
 * drops it, which ImageCacheManager does after promoting a bitmap back to memory.
 */
package com.zenvaro.android.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 描述： 软引用管理者
 */
public class SoftReferenceManager {

	private HashMap<String, SoftReference<Bitmap>> sofHashMap = new HashMap<String, SoftReference<Bitmap>>();

	public static SoftReferenceManager softReferenceManager;

	// 单例模式
	public static SoftReferenceManager getInstance() {

		if (softReferenceManager == null) {
			softReferenceManager = new SoftReferenceManager();
		}

		return softReferenceManager;
	}

	/** 通过软应用取图片 **/
	public Bitmap getBitmap(String url) {

		Bitmap bitmap = null;

		if (sofHashMap.get(url) != null) {

			SoftReference<Bitmap> SoftReference = sofHashMap.get(url);

			bitmap = SoftReference.get();

		}

		return bitmap;
	}

	/** 下载成功后的图片 **/
	public void putBitmap(String url, Bitmap bitmap) {
		sofHashMap.put(url, new SoftReference<Bitmap>(bitmap));// 在这里我们创建的是SoftReference
	}

	/** 移除图片 **/
	public void removedBitmap(String url) {
		sofHashMap.remove(url);
	}
}
