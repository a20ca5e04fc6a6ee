/*
 * AsyncTask that GETs a URL on a background thread and parses the UTF-8 body with Gson into
 * RequestBaseData. On the main thread the result is routed to onSucces or onError. Any network,
 * status or parse failure becomes null and so ends in onError.
 */
package com.zenvaro.android.chinapay;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台GET请求银行认证的基本信息(json: appSysId, status, sign, msg)，结果回调给OnTastResult
 */
public class ChinaPayAsyncTast extends AsyncTask<Void, Void, RequestBaseData> {

	public interface OnTastResult {
		void onSucces(RequestBaseData data);

		void onError();
	}

	private String url;
	private OnTastResult listener;

	public ChinaPayAsyncTast(String url, OnTastResult listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	protected RequestBaseData doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Any status other than 200 returns null without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// The whole body is buffered first and decoded as UTF-8 before parsing.
			return new Gson().fromJson(out.toString("UTF-8"), RequestBaseData.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * 拿到签名即成功
	 */
	@Override
	protected void onPostExecute(RequestBaseData data) {
		// A response that parsed but carries no sign, or an empty one, is treated as an error.
		if (data != null && data.sign != null && data.sign.length() > 0) {
			listener.onSucces(data);
		} else {
			listener.onError();
		}
	}
}
