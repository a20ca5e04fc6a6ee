/*
 * Application subclass that, at process start, sets up push messaging, a Volley request queue, a
 * bitmap map and the launch-image URL. onCreate turns push on or off from the cached "flag_xxts"
 * switch and installs a click handler that opens a screen chosen by the push payload's "type"
 * extra. It then calls loadStart. loadStart reads a cached launch-image URL unless it is older
 * than a day, then posts a request whose response replaces imgUrl and refreshes the cache. The
 * static context, device_token, imgUrl and allBitmaps fields are shared with the rest of the app.
 */
package com.zenvaro.android.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.telverix.init.Init;
import com.telverix.init.InitApplication;
import com.telverix.init.storage.preference.KeyValueStorage;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;
import com.zenvaro.android.R;
import com.zenvaro.android.activity.home.EverydayPackageActivity;
import com.zenvaro.android.mainscreen.home.ReceiveMessageActivity;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.common.CommonPreference;
import com.zenvaro.android.module.StartBean;
import com.zenvaro.android.net.GsonRequest;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;
import com.zenvaro.yintong.pay.utils.YLBErrorListener;
import com.zenvaro.yintong.pay.utils.YLBObjectCacheToFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BaseApplication extends InitApplication {
	/**
	 * Values are weak references, so a lookup can yield a reference whose bitmap is already
	 * collected; the map stays null until onCreate creates it.
	 */
	public static HashMap<String,WeakReference<Bitmap>> allBitmaps;//缓存大图
	
	private static Context context;
	public static String device_token;
	/**
	 * Starts from the cached URL in loadStart, and is replaced or set to null when the launch
	 * request answers.
	 */
	public static String imgUrl;//启动图地址
	
	/**
	 * The callback returns false for every message; loadStart passes this handler as both
	 * arguments of the error listener.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Detects every thread-policy violation but only logs it, so violations do not stop the
		// app.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectAll().penaltyLog().build());

		context = getApplicationContext();
		
		device_token = UmengRegistrar.getRegistrationId(context);
		System.out.println("device_token = "+device_token);
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.enable();
		// With no cached value the flag stays true and push stays enabled; only a cached false
		// disables it. mPushAgent was enabled just above, so the else branch turns push off again.
		Object obj = YLBObjectCacheToFile.getCache("flag_xxts", Boolean.class, this);
		boolean flag_xxts = true;
		if(obj != null){
			flag_xxts = (Boolean) obj;
		}
		if(flag_xxts){
			PushAgent mPushAgent2 = PushAgent.getInstance(this);
			mPushAgent2.enable();
		}else{
			PushAgent mPushAgent2 = PushAgent.getInstance(this);
			mPushAgent2.disable();
		}
		UmengRegistrar.getRegistrationId(context);
		// Assigned before the click handler and loadStart, because both read
		// accountManager.getUid().
		accountManager = AccountManager.getInstance(this);

		KeyValueStorage keyValueStorage = new KeyValueStorage(this);

		allBitmaps = new HashMap<String,WeakReference<Bitmap>>();
		
		// Created here so that loadStart can add its request to it.
		gsonDataQueue = Volley.newRequestQueue(this);
		
		keyValueStorage.getBoolean(CommonPreference.IS_ACTIVITY_OPEN).booleanValue();
		
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				super.dealWithCustomAction(context, msg);
				
				// When type fails the isNullOrEmpter check, the else branch opens index fragment
				// 0. A type matching none of the listed values does nothing.
				String type = msg.extra.get("type") ;
				String id = msg.extra.get("id") ;
				String url = msg.extra.get("url") ;
				if(!YLBConversionUtils.isNullOrEmpter(type)){
					if("everyday_package".equals(type)){//每日抽奖
						// An activity started from the application context needs
						// FLAG_ACTIVITY_NEW_TASK; "goHome" is handed to the target screen.
						Intent intent  = new Intent(getApplicationContext(),EverydayPackageActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("goHome", true);
						startActivity(intent);
						
					}else if("finance_list".equals(type)){//理财
						// finance_list, profit_list, user_integral and the fallback all use
						// goIndexFragment, with indices 2, 1, 4 and 0.
						YLBConversionUtils.goIndexFragment(getApplicationContext(), 2);
						
					}else if("message_list".equals(type)){//系统消息
						Intent intent  = new Intent(getApplicationContext(),ReceiveMessageActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("goHome", true);
						// message_list and notice_list open the same activity and differ only by
						// currentItem, 1 and 0.
						intent.putExtra("currentItem", 1);
						startActivity(intent);
						
					}else if("notice_list".equals(type)){//公告
						Intent intent  = new Intent(getApplicationContext(),ReceiveMessageActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("goHome", true);
						intent.putExtra("currentItem", 0);
						startActivity(intent);
						
					}else if("profit_list".equals(type)){//收益
						YLBConversionUtils.goIndexFragment(getApplicationContext(), 1);
						
					}else if("user_coupon".equals(type)){//我的宝券
						// The coupon page opens only when skipToLogin returns true. The uid is
						// appended as query parameter i, so a pushed url with uid 42 becomes url +
						// "?i=42".
						if(YLBConversionUtils.skipToLogin(getApplicationContext())){
							final int uid = accountManager.getUid();
							Intent intent = WebActivity.createIntent(getApplicationContext(), url+"?i="+uid, "我的宝券", "返回", false);
							intent.putExtra("superName", getResources().getString(R.string.back_my));
							
							intent.putExtra("goHome", true);
							startActivity(intent);
						}
					}else if("user_integral".equals(type)){//我的积分
						if(YLBConversionUtils.skipToLogin(getApplicationContext())){
							YLBConversionUtils.goIndexFragment(getApplicationContext(), 4);
						}
						
					}
				}else{
					YLBConversionUtils.goIndexFragment(getApplicationContext(), 0);
				}
			}
		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
		
		// Runs last so that accountManager and gsonDataQueue are already set.
		loadStart();
	}
	
	private void loadStart(){
		// 24*60*60*1000 is 86,400,000 ms. If the URL was cached 25 hours ago, both keys are
		// cleared, the check below finds nothing, and imgUrl keeps its previous value.
		if(YLBObjectCacheToFile.getCache("SetupActivity.imgUrl.time", String.class, context)!=null){
			Long old_time = Long.parseLong(YLBObjectCacheToFile.getCache("SetupActivity.imgUrl.time", String.class, context).toString());
			if(System.currentTimeMillis()-old_time>24*60*60*1000){
				if(YLBObjectCacheToFile.getCache("SetupActivity.imgUrl", String.class, context)!=null){
			    	YLBObjectCacheToFile.clearObjectByKey(context, "SetupActivity.imgUrl.time");
			    	YLBObjectCacheToFile.clearObjectByKey(context, "SetupActivity.imgUrl");
			    }
			}
		}
		if(YLBObjectCacheToFile.getCache("SetupActivity.imgUrl", String.class, context)!=null){
			imgUrl= YLBObjectCacheToFile.getCache("SetupActivity.imgUrl", String.class, context).toString();
	    }
		// The request URL list is built from the current uid.
		ArrayList<String> urlList = YLBAllURLNameUtils.getStartLoad(accountManager.getUid());
		GsonRequest<StartBean> gsonRequest = new GsonRequest<>(Request.Method.POST, urlList,
				StartBean.class,
				new Response.Listener<StartBean>() {

					@Override
					public void onResponse(StartBean response) {
						// A null response, null data or empty url sets imgUrl to null. Only a
						// non-empty url is cached, together with the current time, which later
						// drives the one-day expiry above.
						if (response != null && response.data != null) {
								
							if(!YLBConversionUtils.isNullOrEmpter(response.data.url)){
								imgUrl = response.data.url;
								YLBObjectCacheToFile.doCache("SetupActivity.imgUrl", imgUrl, context);
								YLBObjectCacheToFile.doCache("SetupActivity.imgUrl.time", System.currentTimeMillis(), context);
							}else{
								imgUrl = null;
							}
							
						}else{
							imgUrl = null;
						}
					}
				}, YLBErrorListener.getRespnseErrorListener(handler, handler));
		gsonDataQueue.add(gsonRequest);
		gsonDataQueue.start();
	}
	
	protected RequestQueue gsonDataQueue;
	
	// 关于内存压力的回调
	@Override
	public void onTrimMemory(int level) {
		 super.onTrimMemory(level);
		 // Only the RUNNING_LOW and RUNNING_CRITICAL levels empty allBitmaps; other levels leave
		 // it untouched.
		 switch (level) {
		case TRIM_MEMORY_RUNNING_LOW:
		case TRIM_MEMORY_RUNNING_CRITICAL:
			allBitmaps.clear();
			break;
		}
	}

	private AccountManager accountManager = null;

	public static Context getContext() {
		// 应用入口是YLBBaseApplication时本类的onCreate不会执行，取Init里的Application
		return context != null ? context : Init.getApplication();
	}
}
