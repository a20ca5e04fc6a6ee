/*
 * Parses a registration-page reply: "s" gives a status code and message, and "r" gives an ad URL
 * under "u".
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

/*************
 * 注册页面数据
 *
 *************/
public class RegisterAd {
	@SerializedName("s")
	public Data data;

	@SerializedName("r")
	public AdImage ad;

	public class AdImage {
		@SerializedName("u")
		public String adUrl;
	}

	public class Data {
		public int code;
		public String msg;
	}

}
