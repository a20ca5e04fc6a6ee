/*
 * When the screen turns on or the user unlocks, and the app is in the foreground, reads the cached
 * User from the application's DataCacheManager. If that user's per-id flag is set, it configures
 * LockActivity and shows it. The manager is fetched once and kept in a static field shared by all
 * receiver instances. Screen-off leads to no work.
 */
package com.zenvaro.android.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;
import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;
import com.zenvaro.android.mainscreen.lock.LockActivity;
import com.zenvaro.android.module.User;

public class ScreenOnorOffReceiver extends BroadcastReceiver {
	private String action;
	private Context mContext;
	/**
	 * Filled on the first qualifying broadcast and reused afterwards.
	 */
	private static DataCacheManager cacheManager;
	/**
	 * 亮屏或解锁时，若应用在前台且用户已设置手势密码，则弹出锁屏界面
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext=context;
		action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)|| Intent.ACTION_USER_PRESENT.equals(action)) {
        	if (!ConversionBaseUtils.isApplicationBroughtToBackground(mContext)){
        		if (cacheManager==null) {
        			cacheManager=BaseApplication.getDataCacheManager();
				}
        		User user=cacheManager.getObject(User.class);
        		if (user!=null&&!(TextUtils.isEmpty(user.id))) {
        			// The key carries the user id, so each user has a separate flag; id "42" reads
        			// "data_hasSetUnderstand42".
        			boolean hasSetSkip=cacheManager.getBoolean("data_hasSetUnderstand"+user.id);
        			if (hasSetSkip) {
        				LockActivity.patternLock(context);
        				LockActivity.setLockAction(2);
        				LockActivity.setFlag(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                		LockActivity.show();
					}
        			
				}
        	}
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			
        }else if (getScreenState()) {
			
		}
	}
	private boolean getScreenState() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
    }
}
