/*
 * Parses sign-in status: "r" holds isSigned as an int and days, integral, packMoney, leftDays,
 * exIntegral and signtip as strings, while "s" holds the status code and message.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * 拿礼包--签到
 * 
 * 
 */
public class SignInfo {

	@SerializedName("r")
	public Info info;
	@SerializedName("s")
	public Data data;

	public class Info {
		@SerializedName("isSigned")
		public int isSigned;
		@SerializedName("days")
		public String days;
		@SerializedName("integral")
		public String integral;
		@SerializedName("packMoney")
		public String packMoney;
		@SerializedName("leftDays")
		public String leftDays;
		@SerializedName("exIntegral")
		public String exIntegral;
		@SerializedName("signtip")
		public String signtip;
	}

	public class Data {
		public int code;
		public String msg;
	}

}
