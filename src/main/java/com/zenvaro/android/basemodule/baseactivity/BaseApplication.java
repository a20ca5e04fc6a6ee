/*
 * Keeps process-wide objects reachable statically: the instance and DataCacheManager are set in
 * onCreate, while the Volley queue and image loader are created on first use under the instance's
 * lock. Subclasses decide how the token and cookie are stored and how server control codes are
 * handled. It also keeps a list of pages to finish together.
 */
package com.zenvaro.android.basemodule.baseactivity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：持有本应用实例、数据缓存、网络请求队列与图片加载器、登录token，
 * 并记录"跳转后需要一起关闭"的页面。
 */
public abstract class BaseApplication extends Application {

    /**
     * Set in onCreate; both statics are null before the application has been created.
     */
    private static BaseApplication instance;
    private static DataCacheManager dataCacheManager;

    /**
     * 当前登录token，请求头Authorization使用；由子类的setToken赋值
     */
    protected String token;
    /**
     * 服务器最近一次返回的Set-Cookie
     */
    protected String phpSessId;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * 以startActivity(intent, true)离开的页面，closeAllForwordActivities时一起关闭
     */
    private final List<Activity> forwardActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        dataCacheManager = new DataCacheManager(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static DataCacheManager getDataCacheManager() {
        return dataCacheManager;
    }

    /**
     * 全局请求队列，首次使用时创建
     */
    public synchronized RequestQueue getRequestQueue() {
        // Synchronized so threads that arrive together all get the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * 网络图片加载器，内存缓存占最大内存的1/8，磁盘缓存由请求队列负责
     */
    public synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // One eighth of the heap limit, counted in bytes; e.g. a 256 MB limit gives a 32 MB
            // image cache.
            final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Sizes bitmaps in bytes so entries are measured in the same unit as
                    // cacheSize.
                    return bitmap.getByteCount();
                }
            };
            // getRequestQueue is also synchronized on this instance; Java locks are re-entrant, so
            // calling it here does not block.
            imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    public String getToken() {
        return token;
    }

    /**
     * 子类保存token(赋给token字段)
     */
    public abstract void setToken(String token);

    /**
     * 记录服务器返回的cookie(为空时忽略)，然后调用savePhpSessId
     */
    public void setPhpSessId(String phpSessId) {
        // An empty value is ignored, so the last cookie is kept and savePhpSessId is not called.
        if (!TextUtils.isEmpty(phpSessId)) {
            this.phpSessId = phpSessId;
            savePhpSessId();
        }
    }

    /**
     * 子类按需持久化phpSessId
     */
    public abstract void savePhpSessId();

    /**
     * 服务器返回需要应用处理的状态码(如3000登录过期)时调用，content为解密后的json
     */
    public abstract void serviceControlCode(String content);

    /**
     * 记录一个页面，closeAllForwordActivities时关闭它
     */
    public void addActivity(Activity activity) {
        // The contains check keeps duplicates out, so each page is finished at most once.
        if (!forwardActivities.contains(activity)) {
            forwardActivities.add(activity);
        }
    }

    /**
     * 关闭所有addActivity记录的页面并清空记录
     */
    public void closeAllForwordActivities() {
        for (Activity activity : forwardActivities) {
            // Pages already finishing are skipped; the list is then cleared, so a second call does
            // nothing until pages are added again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        forwardActivities.clear();
    }
}
