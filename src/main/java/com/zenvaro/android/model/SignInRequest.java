/*
 * Parses a sign-in claim reply: integral and packMoney strings from "r" and the code and message
 * from "s"; both are null if their key is missing.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * 每日签到领取
 * 
 * 
 */
public class SignInRequest {

	@SerializedName("r")
	public Info info;
	@SerializedName("s")
	public Data data;

	public class Info {
		@SerializedName("integral")
		public String integral;
		@SerializedName("packMoney")
		public String packMoney;
	}

	public class Data {
		public int code;
		public String msg;
	}

}
