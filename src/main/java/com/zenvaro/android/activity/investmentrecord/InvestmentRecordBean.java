/*
 * Maps the investment-record JSON response for Gson, where the short keys "s" and "r" carry the
 * status code with its message and the payload. The payload holds totals, one Huoqi plan and the
 * list of Dingqi purchases that InvestmentRecordAdapter shows.
 */
package com.zenvaro.android.activity.investmentrecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvestmentRecordBean {
	
	@SerializedName("s")
	public Code code;
	
	@SerializedName("r")
	public Data data;
	
	public class Code {
		public int code;
		public String msg;
	}
	
	/**
	 * A key missing from the JSON leaves a numeric field at 0 and an object or list field null.
	 */
	public class Data {
		@SerializedName("invest_money")
		public float investMoney;
		
		@SerializedName("other_invest")
		public int otherInvest;
		
		@SerializedName("dayplan")
		public Huoqi huoqi;
		
		@SerializedName("buy_list")
		public List<Dingqi> dingqiList;
	}
	
	public class Huoqi {
		@SerializedName("annual_rate")
		public String annualRate;
		
		@SerializedName("invest_money")
		public float investMoney;
		
		public String url;
	}
	
	/**
	 * buyTime and refundEnd hold epoch seconds; the adapter multiplies them by 1000 before
	 * converting to a date or comparing with the current time in milliseconds.
	 */
	public class Dingqi {
		@SerializedName("buy_id")
		public int buyId;
		
		@SerializedName("annual_rate")
		public String annualRate;
		
		@SerializedName("affirm_money")
		public float affirmMoney;
		
		@SerializedName("invest_days")
		public long investDays;
		
		@SerializedName("buy_time")
		public long buyTime;
		
		@SerializedName("project_status")
		public int projectStatus;
		
		@SerializedName("refund_end")
		public long refundEnd;
		
		@SerializedName("type_name")
		public String typeName;
		
		@SerializedName("title")
		public String title;
		
		@SerializedName("industry_id")
		public int industryId;
		
		@SerializedName("user_id")
		public int userId;
		
		@SerializedName("project_id")
		public int projectId;
		
		@SerializedName("pro_deadline_end")
		public long proDeadlineEnd;
		
		@SerializedName("is_principal_back")
		public int isPrincipalBack;
	}
}
