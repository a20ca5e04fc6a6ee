/*
 * Starts a lock-check screen when the screen turns on or the user unlocks, provided
 * YLBConversionUtils.isApplicationBroughtToBackground returns false and a per-user cached flag is
 * true. Screen-off does nothing, and any other action only queries the screen state. onReceive
 * stores context and action in fields before anything reads them.
 */
package com.zenvaro.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.zenvaro.android.activity.common.LockActivity;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;
import com.zenvaro.yintong.pay.utils.YLBObjectCacheToFile;

public class ScreenOnorOffReceiver extends BroadcastReceiver {

	private Context mContext;

	private String action;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		action = intent.getAction();

		if ((Intent.ACTION_SCREEN_ON.equals(action)
				|| Intent.ACTION_USER_PRESENT.equals(action))
				&& !YLBConversionUtils.isApplicationBroughtToBackground(mContext)) {
			Object isOpenSSMM = YLBObjectCacheToFile.getCache(
					"open_ssmm&" + AccountManager.getInstance(mContext).getUid(),
					Boolean.class, context);
			// A null, non-Boolean or false cache value stops here without starting the lock
			// screen.
			if (!(isOpenSSMM instanceof Boolean) || !(Boolean) isOpenSSMM) {
				return;
			}

			Intent it = LockActivity.createCheckIntent(context, true, true);
			// A receiver's context is not an Activity, so starting one from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// 关屏
		} else {
			getScreenState();
		}
	}

    private boolean getScreenState() {
        PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

        return manager.isScreenOn();
    }
}
