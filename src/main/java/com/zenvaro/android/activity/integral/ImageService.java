/*
 * Runs as a started service that warms the image caches for the points-shop goods. onStartCommand
 * lazily builds one Volley queue for images and one for JSON, then requests the shop data with
 * message type 4006. The handler walks every goods group and passes each small image URL to
 * setBitmapToImageView. That method skips URLs already held in the shared
 * BaseApplication.allBitmaps map or the file cache, and loads the rest through the ImageLoader.
 * The image listener writes each loaded bitmap into both caches, and the handler stops the service
 * once the data has been handled.
 */
package com.zenvaro.android.activity.integral;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.base.BaseApplication;
import com.zenvaro.android.model.YLBBaseBean;
import com.zenvaro.android.module.IntegralHomeBean;
import com.zenvaro.android.net.GsonRequest;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;
import com.zenvaro.yintong.pay.utils.YLBDiskBitmapCache;
import com.zenvaro.yintong.pay.utils.YLBErrorListener;
import com.zenvaro.yintong.pay.utils.YLBFileCacheUtils;
import com.zenvaro.yintong.pay.utils.YLBObjectCacheToFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用于图片缓存的Service
 */
public class ImageService  extends Service{
	/*
	 * 图片缓存技术的核心类，用于缓存所有下载好的图片，在程序内存达到设定值时 会将最少最近使用的图片移除掉。
	 */
	protected ImageLoader imageLoader;
	/*
	 * 设置上限
	 */
	protected static final int MAX_CACHE_SIZE = 10 * 1024 * 1024;
	/*
	 * RequestQueue 请求队列 用于线程池管理
	 */
	protected RequestQueue imageDataQueue;
	/**
	 * Separate queue for GsonRequest data requests.
	 */
	protected RequestQueue gsonDataQueue;
	
	
	/**
	 * Handles the JSON result posted by getDataByUrl or getDataFromCache, keyed by message type.
	 */
	private Handler handler = new Handler(new Handler.Callback(){
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			// The service stops once a response of this type has been handled, with or without
			// data.
			case 4006:
				if(msg.obj != null){
					IntegralHomeBean integral = (IntegralHomeBean)msg.obj;	
					long time = System.currentTimeMillis();
					if(integral == null || integral.data == null){
						ImageService.this.stopSelf();
						break;
					}
					if(integral.data.goodsList != null){
						for(int i = 0 ; i < integral.data.goodsList.size() ; i++){
							// Visits every good in every group, in list order.
							for(int j = 0 ; j < integral.data.goodsList.get(i).goodList.size() ; j++){
								setBitmapToImageView(integral.data.goodsList.get(i).goodList.get(j).goodSmallImage);
							}
						}
					}
				}
				ImageService.this.stopSelf();
				break;
			default:
					
				break;
			
			}
			return false;
		}
		
	});
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound, only started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The first start command builds the queues and the loader; later starts reuse them.
		// Image and JSON requests go through separate queues.
		if (imageDataQueue == null) {
			imageDataQueue = Volley.newRequestQueue(getApplicationContext());
			gsonDataQueue = Volley.newRequestQueue(getApplicationContext());
			// 初始化加载器
			imageLoader = new ImageLoader(imageDataQueue,
					new YLBDiskBitmapCache(getApplicationContext()
							.getCacheDir(), MAX_CACHE_SIZE));
		}
		
		getIntegralShop();
		
		// START_NOT_STICKY means the system does not restart the service after killing it.
		return START_NOT_STICKY;
	}
	/**
	 * 初始化缓存数据
	 */
	private void getIntegralShop(){
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getIntegralShop(AccountManager.getInstance(getApplicationContext()).getUid(), 1, 20);
		// cacheFlag is false, so no cached copy is delivered first and the response is not written
		// to the file cache.
		getDataFromCacheThen2Url(loadUrl, handler, 4006,false,"integralcache");
	}
	
	/**
	 * 先从缓存读取数据（如需要），再根据url来获取数据
	 * 
	 * @param loadUrl
	 *            请求的url
	 * @param handler
	 *            响应事件，如果没有就为null
	 * @param type
	 *            请求和对应返回类的类型标识
	 */
	public void getDataFromCacheThen2Url(final ArrayList<String> loadUrl,
			Handler handler, int type, boolean cacheFlag, String saveType) {
		// With caching on, the cached object is posted first and the network result follows, so
		// the handler can receive the same type twice.
		if (cacheFlag) {
			getDataFromCache(handler, type, saveType);
		}
		getDataByUrl(loadUrl, handler, type, cacheFlag, saveType);
	}
	
	public boolean getDataFromCache(Handler handler, int type, String saveType) {
		Class<?> cls = YLBAllURLNameUtils.getClassByFlag(type);
		// The cache key joins type and saveType, for example "4006@integralcache".
		Object object = YLBObjectCacheToFile.getCache(type + "@" + saveType,
				cls, getApplicationContext());
		boolean hasCache = false;
		if (object != null) {
			handler.sendMessage(handler.obtainMessage(type, object));
			hasCache = true;
		}
		return hasCache;
	}
	
	public void getDataByUrl(final ArrayList<String> loadUrl, final Handler handler,
			final int type, final boolean cacheFlag, final String saveType) {
		// Types without a mapped class are parsed as YLBBaseBean.
		Class cls = YLBAllURLNameUtils.getClassByFlag(type);
		if (cls == null) {
			cls = YLBBaseBean.class;
		}
		GsonRequest<Object> request = new GsonRequest<Object>(Request.Method.POST,
				loadUrl, cls, new Response.Listener<Object>() {

					@Override
					public void onResponse(Object response) {
						// Null responses are not posted, but caching still runs and any caching
						// exception is swallowed.
						if (response != null && handler != null) {
							handler.sendMessage(handler.obtainMessage(type,
									response));
						}
						if (cacheFlag) {
							try {
								YLBObjectCacheToFile
										.doCache(type + "@" + saveType,
												response,
												getApplicationContext());
							} catch (Exception e) {
							}
						}
					}
				}, YLBErrorListener.getRespnseErrorListener(new Handler(),
						handler));
		addToRequestQueue(request);
		gsonDataQueue.start();
	}
	
	
	protected <T> void addToRequestQueue(Request<T> req) {
		gsonDataQueue.add(req);
	}
	
	/*
	 * 先从内存再从文件缓存中获取图片，都没有则返回null
	 */
	protected Bitmap getBitmapByUrl(String url) {
		Bitmap bm = null;
		// The shared map is created lazily on first use.
		if (BaseApplication.allBitmaps == null) {
			BaseApplication.allBitmaps = new HashMap<String, WeakReference<Bitmap>>();
		}
		// When the map has an entry, only its weak reference is used; if that reference has been
		// cleared, the result is null and the file cache is not read.
		if (BaseApplication.allBitmaps.get(url) != null) {
			bm = BaseApplication.allBitmaps.get(url).get();
		} else {
			bm = YLBFileCacheUtils.getInstance().getBMFromFileCache(url);
		}
		return bm;
	}
	/**
	 * No view is involved; the call only fills the caches for URLs that are not yet cached.
	 */
	public void setBitmapToImageView(String url) {
		if (!YLBConversionUtils.isNullOrEmpter(url)) {
			try {
				Bitmap bm = getBitmapByUrl(url);

				if (bm == null) {
					// imageLoader is set in onStartCommand, which has to run before this;
					// exceptions are dropped.
					imageLoader.get(url, getCommImageListener(url));
				}

			} catch (Exception e) {
			}
		}
	}
	/**
	 * Imageloader加载图片需要传入的监听事件
	 * 
	 * @return
	 */
	protected ImageLoader.ImageListener getCommImageListener(final String url) {
		return new ImageLoader.ImageListener() {

			@Override
			public void onErrorResponse(VolleyError response) {
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response,
					boolean isImmediate) {
				// Volley's ImageLoader first calls onResponse immediately with a null bitmap when
				// the image is not cached, so only the later call that carries a bitmap is stored.
				if (response.getBitmap() != null) {
					BaseApplication.allBitmaps.put(url,
							new WeakReference<Bitmap>(response.getBitmap()));
					YLBFileCacheUtils.getInstance().addToFileCache(url,
							response.getBitmap());
				}
			}
		};
	}
}
