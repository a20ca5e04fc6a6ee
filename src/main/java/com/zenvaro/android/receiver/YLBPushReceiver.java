/*
 * Broadcast receiver that takes no action on any intent it receives; both of its methods have
 * empty bodies.
 */
package com.zenvaro.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 自定义接收器
 */
public class YLBPushReceiver extends BroadcastReceiver {

	private static final String TAG = "YLBPushReceiver";

	private boolean flag_xxts = false;
	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
	}

	private void setStyleBasic() {
	}
}
