/*
 * Two-level image cache for Volley's ImageLoader. A 4 MB LruCache is measured in bitmap bytes and
 * backed by SoftReferenceManager. Bitmaps evicted from the LRU move into soft references.
 * getBitmap promotes a soft hit back into the LRU and removes the soft entry. putBitmap writes
 * only to the LRU.
 */
package com.zenvaro.android.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 描述： 图片缓存策略： LRUCache是Google提供的内存缓存机制,一级缓存 SoftReference是使用java提供的软应用机制，二级缓存
 */
public class ImageCacheManager implements ImageLoader.ImageCache {

	private SoftReferenceManager softReferenceManager = SoftReferenceManager.getInstance();// 软引用管理类实例对象
	/**
	 * 4*1024*1024 is 4,194,304 bytes. A 1000×1000 bitmap with 4000 row bytes costs 4,000,000, so
	 * one such image nearly fills it.
	 */
	private LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(4*1024*1024) { // 初始化内存缓存的对象
				@Override
				protected int sizeOf(String key, Bitmap value) { // 测量每一个Bitmap对象的占有内存大小
					return value.getRowBytes() * value.getHeight();
				};

				@Override
				protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {// 当Bitmap对象被回收的时候执行的方法
					// Only true evictions move to soft references; entries replaced by put or
					// removed explicitly are dropped.
					if (evicted) {
						softReferenceManager.putBitmap(key, oldValue); // 把回收的对象加入到软引用
					}
				};
			};

	public static ImageCacheManager imageCacheManager;

	public ImageCacheManager() {

	}

	// 单例模式
	public static ImageCacheManager getInstance() {
		if (imageCacheManager == null) {
			imageCacheManager = new ImageCacheManager();
		}
		return imageCacheManager;
	}

	@Override
	public Bitmap getBitmap(String url) {
		// The soft lookup runs only on an LRU miss. The final get returns null when both levels
		// miss.
		Bitmap softBitmap = lruCache.get(url) == null ? softReferenceManager.getBitmap(url) : null;
		if (softBitmap != null) {// 获取不到LruCache中缓存的图片
																						// 获取到了Soft中的图片
			lruCache.put(url, softBitmap);// 把获取到的Bitmap放入到内存中
			softReferenceManager.removedBitmap(url);// 移除原来的缓存
		}
		return lruCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		lruCache.put(url, bitmap);
	}

}
