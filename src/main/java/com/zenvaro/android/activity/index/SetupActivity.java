/*
 * Shows a splash screen, starts background data loads, and after a 1.5-second timer decides which
 * screen comes next. The background image comes from the static imgUrl or, failing that, from the
 * file cache. When the timer fires, it posts message 9999 to the main-thread handler. Case 9999
 * compares the installed version code and the cached "isFirstSetup" flag to choose the guide
 * screen. If the guide is not shown, the account's cached "open_ssmm&" flag chooses between the
 * lock screen and the home screen. onStop cancels the timer and removes any queued 9999 message,
 * and onRestart schedules a fresh one, so the screen only moves on while it is visible.
 */
package com.zenvaro.android.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.telverix.init.Init;
import com.telverix.init.storage.preference.KeyValueStorage;
import com.umeng.analytics.AnalyticsConfig;
import com.zenvaro.android.R;
import com.zenvaro.android.activity.common.LockActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.common.CommonPreference;
import com.zenvaro.android.model.IndexPage;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.yintong.pay.utils.YLBObjectCacheToFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SetupActivity extends YLBBaseActivity{
	
	/**
	 * Static, so a value set before this activity is created is used directly; when it is empty,
	 * the file-cached copy is used instead.
	 */
	public static String imgUrl;
	private ImageView setup_image;
	private KeyValueStorage keyValueStorage;
	/**
	 * Passed as the last argument to both list requests and to the home intent.
	 */
	private int count;//加载数量
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		
		//最大分配内存
        int memory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
        System.out.println("最带使用内存:"+memory+"m"); 
		
		init();
		setup_image = (ImageView)findViewById(R.id.setup_image);
		// Reads the cached URL only when the static field is empty, and calls getCache a second
		// time to read the value.
		if(StringUtil.equalsNullOrEmpty(imgUrl)){
			if(YLBObjectCacheToFile.getCache("SetupActivity.imgUrl", String.class, this) != null){
				imgUrl = YLBObjectCacheToFile.getCache("SetupActivity.imgUrl", String.class, this).toString();
			}
		}
		// The layout's own background stays when no URL is found; welcome_bg is the fallback
		// drawable for the load.
		if(!StringUtil.equalsNullOrEmpty(imgUrl)){
			setBitmapToImageView(setup_image,imgUrl,R.drawable.welcome_bg);
		}
		AnalyticsConfig.enableEncrypt(true);
		keyValueStorage = new KeyValueStorage(this);
		
		// The three requests are only started here, and navigation after the timer does not wait
		// for their responses.
		preLoadIndexPageImage();
		dayPlanList();
		timer.schedule(task, 1500);
	}
	
	/**
	 * 轮播图写入到内存
	 */
	private void preLoadIndexPageImage(){
		ArrayList<String> loadUrl  = YLBAllURLNameUtils.getIndex(getAccountID());
		// The response arrives in the handler as message 1002; the true flag and "indexcache" key
		// are passed on to the base class's caching.
		getDataByUrl(loadUrl, handler, 1002, true,"indexcache");
	}
	private void pList(){
		ArrayList<String> loadUrl = YLBAllURLNameUtils
				.transList(String.valueOf(accountManager.getUid()), 0,
						count);
		getDataByUrl(loadUrl, handler, 1029);
	}

	@Override
	public void doHttp() {
		super.doHttp();
		pList();
		pList2();
	}
	private void pList2(){
		ArrayList<String> loadUrl = YLBAllURLNameUtils
				.pList(String.valueOf(accountManager.getUid()),
						0, count);
		getDataByUrl(loadUrl, handler, 1011);
	}
	private void dayPlanList(){
		ArrayList<String> loadUrl = YLBAllURLNameUtils
				.getDayPlanList(-1, String.valueOf(accountManager.getUid()));
		getDataByUrl(loadUrl, handler, 1012, true, "getDayPlanList");
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so messages sent from the
	 * Timer thread are handled on the main thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {		
				case 1002:
					if(msg.obj != null){
						IndexPage index = (IndexPage)msg.obj;
						if(index == null){
							return false;
						}
						List<IndexPage.CyclePic> indexlist = index.info.picList;
						if(indexlist == null){
							return false;
						}
						// Each picture is loaded into a throwaway ImageView only to fill the image
						// caches before the home screen shows the carousel.
						for(IndexPage.CyclePic cyclePic : indexlist){
							setBitmapToImageView(new ImageView(SetupActivity.this),cyclePic.picUrl,R.drawable.loading);
						}
					}
					break;
			case 9999:
				try {
					// Defaults to 0 when nothing is cached, so a first install counts as an
					// upgrade. For example, with 5 stored and 6 installed, "isFirstSetup" is set
					// to true and the guide is shown.
					int lastVersionCode = 0;
					int versionCode = Init.getVersionCode();
					Object last_versionObj = YLBObjectCacheToFile.getCache(
							"lastVersionCode", Integer.class, SetupActivity.this);
					if (last_versionObj != null) {
						lastVersionCode = (Integer) last_versionObj;
					}
					// 获取未读消息条数
					int lastCount = keyValueStorage.getInt(CommonPreference.MessageCount);
					if (versionCode > lastVersionCode) {
						YLBObjectCacheToFile.doCache("isFirstSetup", true,
								SetupActivity.this);
					}
					// Defaults to true when no flag has been cached.
					boolean isFirstSetup = true;
					Object booleanObj = YLBObjectCacheToFile.getCache("isFirstSetup",
							Boolean.class, SetupActivity.this);
					if (booleanObj != null) {
						isFirstSetup = (Boolean) booleanObj;
					}
					if (isFirstSetup) {
						Intent intent = new Intent(SetupActivity.this,GuideActivityUpdate.class);
						// The flag is cleared and the current version is stored before leaving, so
						// later starts with the same version skip the guide.
						YLBObjectCacheToFile.doCache("isFirstSetup", false,SetupActivity.this);
						YLBObjectCacheToFile.doCache("lastVersionCode",Init.getVersionCode(), SetupActivity.this);
						startActivity(intent);
						finish();
						break;
					}
					// The lock-screen flag is stored per account by suffixing the account ID to
					// the key.
					Object obj = YLBObjectCacheToFile.getCache("open_ssmm&"+getAccountID(), Boolean.class, SetupActivity.this);
					// instanceof also covers a null result, which falls through to the home
					// screen.
					if(obj instanceof Boolean){
						boolean flag = (Boolean) obj;
						if(flag){
							Intent intent = LockActivity.createCheckIntent(SetupActivity.this, true);	
							intent.putExtra("noShowIndex", true);
							startActivity(intent);
							finish();
							break;
						}else{
							Intent intent = IndexActivity.createHomeIntent(SetupActivity.this, false, count, lastCount);
							startActivity(intent);
							finish();
							break;
						}
					}else{
						Intent intent = IndexActivity.createHomeIntent(SetupActivity.this, false, count, lastCount);
						startActivity(intent);
				    	finish();
				    	break;
					}										   
				} catch (Exception e) {
					e.printStackTrace();
				}
					break;
			
			default:
				break;
			}
			return false;
		}
	});
	Timer timer = new Timer();
	TimerTask task = new TimerTask() {
		
		@Override
		public void run() {
			handler.sendEmptyMessage(9999);
		}
	};
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancelling stops the pending timer task, so it cannot start another screen after the
		// user has left.
		timer.cancel();
		task.cancel();
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		timer.cancel();
		task.cancel();
		// The timer may already have fired and queued 9999 before onStop, so the queued message is
		// removed as well.
		handler.removeMessages(9999);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A cancelled java.util.Timer cannot schedule again, so a new Timer and task are built
		// before rescheduling.
		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(9999);
			}
		};
		timer.schedule(task, 1500);
	}
}
