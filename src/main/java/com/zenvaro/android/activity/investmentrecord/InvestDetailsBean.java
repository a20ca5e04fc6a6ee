/*
 * Gson fills these fields from a JSON response: the "s" object gives a status code and message,
 * and the "r" object gives one investment's annual rate, confirmed amount, earnings, three time
 * values, project id and day count.
 */
package com.zenvaro.android.activity.investmentrecord;

import com.google.gson.annotations.SerializedName;

public class InvestDetailsBean {

	@SerializedName(value = "s")
	public Code code;
	@SerializedName(value = "r")
	public Data data;

	public class Code {
		public int code;
		public String msg;
	}

	public class Data {
		@SerializedName(value = "annual_rate")
		public String annualRate;
		@SerializedName(value = "affirm_money")
		public float affirmMoney;
		@SerializedName(value = "earnings")
		public float earnings;
		@SerializedName(value = "buy_time")
		public long buyTime;
		@SerializedName(value = "pro_deadline_end")
		public long deadlineEnd;
		@SerializedName(value = "refund_end")
		public long refundEnd;
		@SerializedName(value = "project_id")
		public int projectId;
		@SerializedName(value = "invest_days")
		public int investDays;
	}
}
