/*
 * Models a paged reward-history reply: "r" carries integral and pack-money totals, a nextPage
 * number and a list of RewardHistoryList rows, while "s" carries the status code and message. Keys
 * here are full words rather than single letters.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 记录领取历史
 * 
 * 
 */
public class RewardHistory {

	/**
	 * Neither info nor data is preinitialized, so each is null when its key is missing.
	 */
	@SerializedName("r")
	public Info info;
	@SerializedName("s")
	public Data data;

	public class Info {
		@SerializedName("integral")
		public String integral;
		@SerializedName("packMoney")
		public String packMoney;
		@SerializedName("nextPage")
		public int nextPage;
		@SerializedName("list")
		public List<RewardHistoryList> rewardHistoryList;

	}

	public class Data {
		public int code;
		public String msg;
	}

	public static class RewardHistoryList {
		@SerializedName("date")
		public String signInDate;
		@SerializedName("note")
		public String note;
		@SerializedName("id")
		public int id;
		@SerializedName("integral")
		public String integral;
		@SerializedName("created")
		public String created;
		@SerializedName("unit")
		public String unit;
		@SerializedName("signin_day")
		public String signin_day;
		@SerializedName("uid")
		public int uid;
		/**
		 * signinDay and signin_day bind to two different keys, so each is filled only from its own
		 * spelling.
		 */
		@SerializedName("signinDay")
		public String signinDay;
	}

}
