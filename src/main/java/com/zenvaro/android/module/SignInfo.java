/*
 * Sign-in status response: r fills Info with day counts, integral totals, packMoney and a tip as
 * strings, and with isSigned, the only int field.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class SignInfo extends BaseBean{

	@SerializedName("r")
	public Info info;
	public class Info{
		@SerializedName("days")
		public String days;
		@SerializedName("exIntegral")
		public String exIntegral;
		@SerializedName("integral")
		public String integral;
		@SerializedName("isSigned")
		public int isSigned;
		@SerializedName("leftDays")
		public String leftDays;
		@SerializedName("packMoney")
		public String packMoney;
		@SerializedName("signtip")
		public String signtip;
	}
}
