/*
 * Developer switch for the server host: a singleton shows a dialog of host labels. Picking one
 * applies Config.getURL with that label's Config.socketAndPort entry and stores the label plus a
 * flag in DataCacheManager. On a later start, configApi replays the stored API path and host, but
 * only when the flag is set. changeDomain sets the service domain directly. ApiAdapter and
 * ApiClickListener reach cacheManager and showSocketAndPortDialog through package access.
 */
package com.zenvaro.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;
import com.zenvaro.android.net.Config;
import com.zenvaro.android.net.DomainEnum;
import com.zenvaro.android.widget.SelectDialog;

import java.util.ArrayList;

/**
 * App的配置类
 */
public class AppBaseNetConfig {
	private static AppBaseNetConfig instance;
	private static ArrayList<String> apis = new ArrayList<String>();
	/**
	 * Labels shown in the host dialog; the tapped label is used as the key into
	 * Config.socketAndPort.
	 */
	private static ArrayList<String> socketAndPort = new ArrayList<String>();
	private static final String SHOW_SELECT_SOCKET = "SHOW_SELECT_SOCKET";
	private static final String SELECT_SOCKET_PORT = "SELECT_SOCKET_PORT";
	/**
	 * Matches the literal key that ApiClickListener writes, so the two must stay in step.
	 */
	private static final String SELECT_API = "SELECT_API";

	DataCacheManager cacheManager;
	static {
		apis.add("Apiv7");
		apis.add("Apiv8");
		socketAndPort.add("testHost1000");
		socketAndPort.add("testHost8099");
		socketAndPort.add("testHost6999");
		socketAndPort.add("testHost6997");
		socketAndPort.add("testHost80");
		socketAndPort.add("huiDuUrl");
		socketAndPort.add("明远");
		socketAndPort.add("建华");
		socketAndPort.add("志强");
		socketAndPort.add("4.3.1测试");
		socketAndPort.add("海涛");
		socketAndPort.add("线上");
	}

	private AppBaseNetConfig() {
	}

	private Context context;

	/**
	 * Only the first getInstance call's context is kept; later contexts are ignored.
	 */
	private AppBaseNetConfig(Context context) {
		this.context = context;
		cacheManager = BaseApplication.getDataCacheManager();
	}

	public static AppBaseNetConfig getInstance(Context context) {
		if (instance == null) {
			synchronized (AppBaseNetConfig.class) {
				if (instance == null) {
					instance = new AppBaseNetConfig(context);
				}
			}
		}
		return instance;
	}

	public SelectDialog showSelectApiDialog() {
		return null;
	}

	/**
	 * Returns false and changes nothing when the flag is unset. With the flag set, an empty stored
	 * API or host leaves that part of Config as it is, yet the method still returns true.
	 */
	public static boolean configApi(DataCacheManager cacheManager) {
		boolean show_socket = cacheManager.getBoolean(SHOW_SELECT_SOCKET);
		if (show_socket) {
			String select_api = cacheManager.getString(SELECT_API);
			if (!TextUtils.isEmpty(select_api)) {
				Config.APIV = select_api;
			}
			String select_port = cacheManager
					.getString(SELECT_SOCKET_PORT);
			if (!TextUtils.isEmpty(select_port)) {
				// The stored label maps back to its entry, e.g. "线上" passes
				// Config.socketAndPort.get("线上").
				Config.getURL(Config.socketAndPort.get(select_port));
			}
			return true;
		}
		return false;
	}

	final SelectDialog showSocketAndPortDialog() {
		final SelectDialog selectDialog = new SelectDialog(context);
		selectDialog.setAdapter(new Adapter<String>(context, socketAndPort,
				new int[] { android.R.layout.simple_list_item_1 }) {
			@Override
			protected void convert(AdapterHelper helper, String item) {
				helper.setText(android.R.id.text1, item);
				((TextView) helper.getView(android.R.id.text1))
						.setGravity(Gravity.CENTER);

				helper.getItemView().setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Applies the host at once and persists the flag and label so
								// configApi can restore them.
								Config.getURL(Config.socketAndPort.get(item));
								cacheManager.insertBoolean(SHOW_SELECT_SOCKET,
										true);
								cacheManager.insertString(SELECT_SOCKET_PORT,
										item);
								selectDialog.dismiss();
								Toast.makeText(context, "请重新刷新页面",
										Toast.LENGTH_LONG).show();
							}
						});
			}
		});
		selectDialog.setTitle("请选择API版本");
		selectDialog.show();
		return selectDialog;
	}
	public static void changeDomain(String domain) {
		// Null or empty domains leave both DomainEnum and Config untouched.
		if (!TextUtils.isEmpty(domain)) {
			DomainEnum.SERVICEIP.setUrl(domain);
			Config.getURL(5);
		}
	}
}
