/*
 * Maps a user profile reply: BaseBean supplies the status block, and the r key holds one UserInfo
 * whose fields come from snake_case JSON keys. Amounts such as earnings, cash and points stay as
 * strings, while sex, level, the two counts and the flags are integers, so these read 0 when their
 * keys are missing.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class AccountUserInfo extends BaseBean {

	@SerializedName("r")
	public UserInfo info;

	public static class UserInfo {

		@SerializedName("real_name")
		public String real_name;
		@SerializedName("phone")
		public String phone;
		@SerializedName("encrypt_phone")
		public String encytPhone;
		@SerializedName("sex")
		public int sex;
		@SerializedName("bankcard")
		public String bankcard;
		@SerializedName("level")
		public int level;
		@SerializedName("yesterday_earnings")
		public String yesterday_earnings;
		@SerializedName("has_earnings")
		public String has_earnings;
		@SerializedName("integral")
		public String points;
		@SerializedName("usercash")
		public String usercash;
		@SerializedName("usercash_earnings")
		public String usercash_earnings;
		@SerializedName("invite_code")
		public String invite_code;
		@SerializedName("all_money")
		public String all_money;
		@SerializedName("gift_count")
		public int gift_count;
		@SerializedName("ticket_count")
		public int ticket_count;
		/**
		 * The has_pay_password key arrives as an integer flag and lands in setPayPwd.
		 */
		@SerializedName("has_pay_password")
		public int setPayPwd;
		@SerializedName("zero_mark")
		public int zero_mark;

		@SerializedName("invest_prefer_url")
		public String invest_prefer_url;
		/**
		 * The my_coupon_url key fills baoquan_url.
		 */
		@SerializedName("my_coupon_url")
		public String baoquan_url;
	}

}
