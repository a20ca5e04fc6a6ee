/*
 * Runs a bank-card authentication flow around the auth plugin as a per-user singleton. Building
 * the instance sets the plugin's package name, RSA-encrypts the user's card and identity fields,
 * hex-encodes them and starts an async request that carries them with fixed bank and institution
 * codes. The task reports back through onSucces or onError. On success the returned appSysId and
 * sign are merged with the user fields into request XML, and the ready flag is set. toAutho then
 * opens the plugin's Initialize activity with that XML. onError clears the static instance, so the
 * next getInstance call starts a fresh request.
 */
package com.zenvaro.android.chinapay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.chinapay.authplugin.activity.Initialize;
import com.chinapay.authplugin.util.Utils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 银行认证SDK接入器
 */

public class ChinaPay implements ChinaPayAsyncTast.OnTastResult {

	private static final String TAG = "ChinaPay";
	/**
	 * Stores the application context rather than the caller's, because the static instance can
	 * outlive any single activity.
	 */
	private Context context;
	/**
	 * Request XML for the plugin; it stays null until onSucces builds it.
	 */
	private String xmlTag;
	private String test = "TEST";
	private String product = "PRODUCT";
	private static final String MY_PKG = "com.zenvaro.android";
	/**
	 * Set only in onSucces and cleared in onError; toAutho does nothing but log while it is false.
	 */
	private boolean hasGetBaseData = false;
	private UserBaseInfo baseInfo;
	private static final String URL = "https://onlineuat.cupdata.com:50005/dbesbsit/check/getRNCPAuthSign?reqdata=";// 测试地址
	private static final String //
	/** 银行编号 */
	BANKCODE = "30050000",// app端银行认证固定代码
			/** 机构编号 */
			COINSTCODE = "000029";// app端app平台固定代号

	private static ChinaPay instance = null;
	/**
	 * True only when encrypting, building the URL or starting the task threw, so needsNew replaces
	 * this instance.
	 */
	private boolean requestFailed = false;

	/**
	 * Construction sends the network request at once, so callers get instances through
	 * getInstance.
	 */
	private ChinaPay(Context context, UserBaseInfo info) {
		this.baseInfo = info;
		this.context = context.getApplicationContext();
		init();
	}

	private void init() {
		Utils.setPackageName(MY_PKG);
		getRequestBaseData();
	}

	/**
	 * Calling this before the async task succeeds only logs, so callers must wait for onSucces.
	 */
	public void toAutho() {
		if (hasGetBaseData) {
			Intent intent = new Intent(context, Initialize.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("authXml", xmlTag);
			context.startActivity(intent);
		} else {
			Log.i(TAG, "请重新获取用户信息");
		}
	}

	/**
	 * 获取基本信息
	 */
	private void getRequestBaseData() {
		// Plain query string of the five user fields; a null field appears as the text "null"
		// through string concatenation.
		String string = //
		"cardNo=" + baseInfo.cardNo + "&cerType=" + baseInfo.cerType
				+ "&cerNo=" + baseInfo.cerNo + "&cerName=" + baseInfo.cerName
				+ "&cardMobile=" + baseInfo.cardMobile;
		try {
			// getBytes() with no argument uses the platform default charset.
			byte[] encrypt = RSAUtils.encryptByPublicKey(string.getBytes(),
					RSAUtils.getVerifyKey4Client());
			String hexStr = RSAUtils.byte2HexStr(encrypt);
			// The hex-encoded ciphertext becomes the reqdata value, followed by the fixed codes.
			String url = URL + hexStr + "&BANKCODE=" + BANKCODE + "&COINSTCODE="
					+ COINSTCODE;
			new ChinaPayAsyncTast(url, this).execute();
		} catch (Exception e) {
			requestFailed = true;
			e.printStackTrace();
		}

	}

	/**
	 * 传入map转字符串
	 * 
	 * @param map
	 * @return
	 */
	public String getParamByMap(Map map) {
		// Joins entries as key=value pairs separated by '&', in the map's key-set order; {a=1,
		// b=2} gives "a=1&b=2", and a null or empty map gives "".
		String string = "";
		if (map != null) {
			Set set = map.keySet();
			Iterator iterator = set.iterator();
			while (iterator.hasNext()) {
				Object object = iterator.next();
				string += (object + "=" + map.get(object) + "&");
			}
		}
		if (!TextUtils.isEmpty(string) && string.length() > 0) {
			// Drops the trailing '&' that the loop always adds after the last pair.
			string = string.substring(0, string.length() - 1);
		}

		return string;
	}

	public static ChinaPay getInstance(Context context, UserBaseInfo info) {
		// Checks once without the lock, then again inside it, so a thread that waited does not
		// build a second instance for the same info.
		if (needsNew(info)) {
			synchronized (ChinaPay.class) {
				if (needsNew(info))
					instance = new ChinaPay(context, info);
			}
		}
		return instance;
	}

	private static boolean needsNew(UserBaseInfo info) {
		// info must be non-null, because infoKey reads its fields.
		return instance == null || instance.requestFailed
				|| !infoKey(instance.baseInfo).equals(infoKey(info));
	}

	private static String infoKey(UserBaseInfo info) {
		// Joins the five fields with '&', e.g. ("1","2","3","A","5") gives "1&2&3&A&5"; equal keys
		// mean the cached instance is reused.
		return info.cardNo + "&" + info.cerType + "&" + info.cerNo + "&"
				+ info.cerName + "&" + info.cardMobile;
	}

	/**
	 * 
	 * @param enviroment
	 *            运行环境 测试环境：1，其他为生产环境
	 * @param appSysId
	 *            前置下发的appSysId
	 * @param cardNo
	 *            银行卡号
	 * @param cerType
	 *            证件类型
	 * @param cerNo
	 *            证件号码
	 * @param cerName
	 *            姓名
	 * @param cardMobile
	 *            银行卡中预留电话
	 * @param sign
	 *            前置下发的sign
	 * @return
	 */
	public String getChinaPayXml(//
			int enviroment,//
			String appSysId, //
			String cardNo, //
			String cerType, //
			String cerNo,//
			String cerName,//
			String cardMobile,//
			String sign) {
		// env is "TEST" when enviroment is 1 and "PRODUCT" for any other value; field values go
		// into element text as they are.
		return //
		"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+ "<CpPay " + "application=\"LunchPay.Req\">" + "<env>"
				+ (enviroment == 1 ? test : product) + "</env>" + "<appSysId>"
				+ appSysId + "</appSysId>" + "<cardNo>" + cardNo + "</cardNo>"
				+ "<cerType>" + cerType + "</cerType>" + "<cerNo>" + cerNo
				+ "</cerNo>" + "<cerName>" + cerName + "</cerName>"
				+ "<cardMobile>" + cardMobile + "</cardMobile>" + "<sign>"
				+ sign + "</sign>" + "</CpPay>";
	}

	@Override
	public void onSucces(RequestBaseData data) {
		hasGetBaseData = true;
		initChinaPayXml(data);
		Log.i(TAG, "获取银行基本信息成功");
	}

	private void initChinaPayXml(RequestBaseData data) {
		// Passes 1, so XML built here always carries env TEST.
		xmlTag = getChinaPayXml(1, data.appSysId, baseInfo.cardNo,
				baseInfo.cerType, baseInfo.cerNo, baseInfo.cerName,
				baseInfo.cardMobile, data.sign);
	}

	@Override
	public void onError() {
		// Dropping the static reference makes the next getInstance build a new instance and resend
		// the request.
		instance = null;
		hasGetBaseData = false;
		Log.i(TAG, "获取银行基本信息失败");
	}

}
