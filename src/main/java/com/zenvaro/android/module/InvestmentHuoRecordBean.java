/*
 * Maps r into one Huoqi of string values under short keys: invested amount, total and yesterday
 * profit, balance, experience money, two flags kept as strings, links, a rate and button text.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class InvestmentHuoRecordBean extends BaseBean {

	@SerializedName("r")
	public Huoqi huoqi;

	public class Huoqi {
		@SerializedName("i")
		public String invest_money;
		@SerializedName("l")
		public String total_profit;
		@SerializedName("y")
		public String balance;
		@SerializedName("e")
		public String yesterday_profit;
		@SerializedName("p")
		public String experience_money;
		/**
		 * ss and s are distinct keys, and mixing them up swaps the insurance flag with the pay
		 * password flag.
		 */
		@SerializedName("ss")
		public String has_insurance;// 是否加入保险计划 0是否
		@SerializedName("s")
		public String has_pay_password;// 是否设置支付密码 0否
		@SerializedName("hlc_url")
		public String hlc_url;
		@SerializedName("u")
		public String url;
		@SerializedName("rate")
		public String rate;
		@SerializedName("button")
		public String down_button_text;
	}
}
