/*
 * Singleton bitmap cache with a memory LRU and, when external storage is mounted, a disk cache.
 * The memory budget is one eighth of the maximum heap, measured in bitmap bytes. Evicted entries
 * pass to ImageSoftReference. getImageCache reads memory, then disk, and does not consult the soft
 * map. putImageCache writes both levels, and clearCache empties only memory. The first getInstance
 * call builds the caches using Config.GLOBAL_CONTEXT and Config.DISK_FILE_PATH as they are at that
 * moment.
 */
package com.zenvaro.android.cache;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.util.LruCache;

import com.zenvaro.android.common.Config;

import java.io.File;

/**
 * 描述：单例创建LruCache
 */
public class ImageLruCache {
	private static ImageLruCache mCache;

	private LruCache<Object, Bitmap> mLru;
	private DiskLruCache mDiskCache;

	private ImageLruCache() {
		// The memory budget is one eighth of the maximum heap, measured in bitmap bytes.
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// For example, a 256 MB maximum heap gives a 32 MB budget.
		mLru = new LruCache<Object, Bitmap>(maxMemory / 8) {
			@Override
			protected int sizeOf(Object key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}

			@Override
			protected void entryRemoved(boolean evicted, Object key,
					Bitmap oldValue, Bitmap newValue) {
				super.entryRemoved(evicted, key, oldValue, newValue);
				if (evicted) {
					ImageSoftReference.putSoftReference(key, oldValue);
				}
			}
		};
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The size argument is 500 * 1024 = 512,000. Without mounted storage mDiskCache stays
			// null and both put and get skip the disk.
			mDiskCache = DiskLruCache.openCache(Config.GLOBAL_CONTEXT,
					new File(Config.DISK_FILE_PATH), 500 * 1024);
		}
	}

	public static ImageLruCache getInstance() {
		if (mCache == null) {
			mCache = new ImageLruCache();
		}
		return mCache;
	}

	public void putImageCache(String key, Bitmap value) {
		mLru.put(key, value);
		if (mDiskCache != null) {
			mDiskCache.put(key, value);
		}
	}

	public Bitmap getImageCache(String key) {
		Bitmap bitmap = mLru.get(key);
		if (bitmap == null && mDiskCache != null) {
			bitmap = mDiskCache.get(key);
		}
		return bitmap;
	}

	public void clearCache() {
		// evictAll reports each entry as evicted, so the cleared bitmaps move into
		// ImageSoftReference.
		mLru.evictAll();
	}
}
