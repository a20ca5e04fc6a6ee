/*
 * Gson maps a JSON response onto these fields: "s" gives the status code and message, and "r"
 * gives the flexible-account figures, all kept as strings, including amounts, profits, rate, links
 * and button text.
 */
package com.zenvaro.android.activity.investmentrecord;

import com.google.gson.annotations.SerializedName;

public class InvestmentHuoRecordBean {
	@SerializedName(value = "s")
	public Code code;
	@SerializedName(value = "r")
	public Huoqi huoqi;

	public class Code {
		public int code;
		public String msg;
	}

	public class Huoqi {
		@SerializedName(value = "i")
		public String invest_money;// (string): 投资金额,
		@SerializedName(value = "p")
		public String experience_money;// (string): 体验金投资,
		@SerializedName(value = "y")
		public String balance;// (string): 当前资产,
		@SerializedName(value = "e")
		public String yesterday_profit;// (string): 昨日收益,
		@SerializedName(value = "l")
		public String total_profit;// (string): 累计收益,
		@SerializedName(value = "u")
		public String url;// (string): 合同链接
		/**
		 * This "s" key sits inside the "r" object, so it does not collide with the outer "s" that
		 * fills code.
		 */
		@SerializedName(value = "s")
		public String has_pay_password;
		@SerializedName(value = "ss")
		public String has_insurance;
		@SerializedName(value = "rate")
		public String rate;
		@SerializedName(value = "hlc_url")
		public String hlc_url;
		@SerializedName(value = "button")
		public String down_button_text;// (string):下方按钮文案
	}
}
