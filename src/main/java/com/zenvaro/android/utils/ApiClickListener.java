/*
 * On a tap, sets Config.APIV to the item wrapped in slashes, so "Apiv7" becomes "/Apiv7/". It then
 * stores that under "SELECT_API", opens the host picker and closes the version dialog.
 */
package com.zenvaro.android.utils;

import android.view.View;

import com.zenvaro.android.net.Config;

class ApiClickListener implements View.OnClickListener {
	final ApiAdapter adapter;
	final String item;
	ApiClickListener(ApiAdapter adapter, String item){
		this.adapter=adapter;
		this.item=item;
	}
	@Override
	public void onClick(View v) {
		Config.APIV = "/" + item + "/";
		adapter.config.cacheManager.insertString("SELECT_API", Config.APIV);
		adapter.config.showSocketAndPortDialog();
		adapter.selectDialog.dismiss();
	}
}
