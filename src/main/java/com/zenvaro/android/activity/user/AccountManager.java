/*
 * Holds the logged-in user as a process-wide singleton and persists it encrypted in key-value
 * storage. getInstance builds the single instance and restores the user by Base64-decoding,
 * decrypting and parsing the stored JSON; addUser takes the reverse path, and logout clears memory
 * and storage. getUser falls back to UserHelper's user, and getUid, getPhone, isLogin and
 * getCookie all go through it. updateUserInfo fetches account figures and caches them under
 * UserPreference keys that the plain getters read back.
 */
package com.zenvaro.android.activity.user;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.storage.preference.KeyValueStorage;
import com.google.gson.Gson;
import com.zenvaro.android.base.BaseApplication;
import com.zenvaro.android.common.CommonPreference;
import com.zenvaro.android.common.Config;
import com.zenvaro.android.common.SubmitHelper;
import com.zenvaro.android.common.Utils;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.model.GetIntegral;
import com.zenvaro.android.module.User;
import com.zenvaro.android.net.GsonRequest;
import com.zenvaro.yintong.pay.utils.YLBObjectCacheToFile;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AccountManager {

	/**
	 * volatile so the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile AccountManager instance = null;
	private Gson gson;
	private KeyValueStorage keyValueStorage;
	private User user;
	private String phpSessId;

	private AccountManager() {
	}

	/**
	 * The context is used only on the first call, to open storage; later callers' contexts are
	 * ignored. If the stored user fails to decode, decrypt or parse, the manager starts with no
	 * user instead of throwing.
	 */
	public static AccountManager getInstance(Context context) {

		if (instance == null)
			synchronized (AccountManager.class) {
				// A thread that waited on the lock returns the instance built by the thread before
				// it.
				if (instance != null)
					return instance;
				AccountManager m = new AccountManager();
				m.gson = Utils.createBuilder().create();
				m.keyValueStorage = new KeyValueStorage(context);

				String s = m.keyValueStorage.getString(CommonPreference.LOGIN_USER);
				if (!TextUtils.isEmpty(s)) {
					try {
						byte[] b = Base64.decode(s, Base64.DEFAULT);
						s = new String(SubmitHelper.decryptMode(b));
						m.user = m.gson.fromJson(s, User.class);
					} catch (Exception e) {
						m.user = null;
					}
				}
				instance = m;
			}
		return instance;
	}

	public String getPhpSessId() {
		return phpSessId;
	}

	public void setPhpSessId(String phpSessId) {
		this.phpSessId = phpSessId;
	}

	/**
	 * Example: getCookie with argument 7 encrypts JSON holding i as the uid, u as the device id
	 * and id as 7; arguments after the first are ignored. Uri.encode escapes the line breaks
	 * Base64.DEFAULT inserts. If UTF-8 is unavailable the value stays empty and the result is just
	 * i=.
	 */
	public String getCookie(String ... params) {
		Gson gson = Utils.createBuilder().create();
		String cookie = "";
		Map<String,String> map = new HashMap<String, String>();
		map.put("i",String.valueOf(getUid()));
		map.put("u",Init.getDeviceId());
		if(params!=null && params.length > 0){
			map.put("id",params[0]);
		}
		cookie = gson.toJson(map);
		String value = "";
		try {
			value = Base64.encodeToString(SubmitHelper.encryptMode(cookie.getBytes("UTF-8")), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "i=" + Uri.encode(value);
	}

	public void logout() {
		// Written before the users are cleared because getUid reads the current user; once both
		// are null it returns 0 and the flag would go under the wrong key.
		YLBObjectCacheToFile.doCache("open_ssmm&"+getUid(), false, BaseApplication.getContext());
		user = null;
		// getUser() falls back to B's user, so B's log-out ends that session too.
		UserHelper.getInstance().setUser(null);
		keyValueStorage.setString(CommonPreference.LOGIN_USER, null);
		keyValueStorage.setString(CommonPreference.USER_FINANCE,null);
		keyValueStorage.setString(CommonPreference.LOCK_PATTERN,null);
	}

	public boolean isLogin() {
		return getUser() != null;
	}

	/**
	 * A null user is ignored; if UTF-8 encoding fails the user is kept in memory but not
	 * persisted.
	 */
	public void addUser(User user) {
		if (user != null) {
			this.user = user;
			String s = gson.toJson(user);
			byte[] b;
			try {
				b = SubmitHelper.encryptMode(s.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			}

			s = Base64.encodeToString(b, android.util.Base64.DEFAULT);
			keyValueStorage.setString(CommonPreference.LOGIN_USER, s);
		}
	}
	public void updateUserInfo() {
		if(user !=null){
			//更新账户信息
			BaseInput<GetIntegral> input = GetIntegral.Input.buildInput(Integer.parseInt(user.id));
			GsonRequest<GetIntegral> request = new GsonRequest<GetIntegral>(input, new Response.Listener<GetIntegral>() {
				@Override
				public void onResponse(GetIntegral response) {
					// Only error code 1000 updates the cache; other codes and network errors leave
					// the stored figures unchanged.
					if(response.error == 1000){
						//更新账户信息
							updateUserInfo(response);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
			Init.request(request);
		}
	}
	
	/**
	 * Each field goes under the UserPreference key that getUserName, getBalance, getIntegration,
	 * getSignDay and getSignState read back.
	 */
	public void updateUserInfo(GetIntegral response) {
		//更新账户信息
		keyValueStorage.setString(UserPreference.USER_NAME, response.info.realName);
		keyValueStorage.setString(UserPreference.USER_ACCOUNT, response.info.account);
		keyValueStorage.setString(UserPreference.INTEGRATION, response.info.integration);
		keyValueStorage.setString(UserPreference.SIGNDAY, response.info.day);
		keyValueStorage.setInt(UserPreference.SIGNSTATE, response.info.state);
	}


	public User getUser(){
		// Logging in and out goes through version B's screens, which keep the user in UserHelper.
		return user != null ? user : UserHelper.getInstance().getUser();
	}

	public Object getBalance() {
		return keyValueStorage.getString(UserPreference.USER_ACCOUNT);
	}
	public String getSignDay() {
		return keyValueStorage.getString(UserPreference.SIGNDAY);
	}
	public String getIntegration() {
		return keyValueStorage.getString(UserPreference.INTEGRATION);
	}
  
	public int getUid() {
		// With no user the result is 0 even in debug; only when a user exists does
		// Config.debugCustom substitute customUserId for the parsed id.
		return getUser() == null ? 0 : Config.debugCustom ? Config.customUserId : Integer.parseInt(getUser().id);
	}

	public String getPhone() {return getUser() == null ? "" : getUser().phone;}

	public String getUserName() {
		return keyValueStorage.getString(UserPreference.USER_NAME);
	}
	
	public int getSignState() {
		return keyValueStorage.getInt(UserPreference.SIGNSTATE);
	}
}
