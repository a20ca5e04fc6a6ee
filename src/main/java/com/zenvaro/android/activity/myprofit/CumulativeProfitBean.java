/*
 * Holds the cumulative-profit response as Gson reads it. The "s" object carries a numeric status
 * and message, and the "r" object carries four earnings amounts kept as strings, which
 * CumulativeProfitActivity formats for display.
 */
package com.zenvaro.android.activity.myprofit;

import com.google.gson.annotations.SerializedName;

public class CumulativeProfitBean {
	@SerializedName("s")
	public Code code;
	@SerializedName("r")
	public Data data;

	public class Code {
		public int code;
		public String msg;
	}

	public class Data {
		/**
		 * 累计收益
		 */
		@SerializedName("total_earning")
		public String totalEarning;
		/**
		 * 活期收益
		 */
		@SerializedName("active_earn")
		public String activeEarn;
		/**
		 * 定期收益
		 */
		@SerializedName("oridinary_earn")
		public String oridinaryEarn;
		/**
		 * 其他收益
		 */
		@SerializedName("other_earning")
		public String otherEarning;
	}

}
