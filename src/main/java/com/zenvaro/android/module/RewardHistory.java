/*
 * Gson model of a reward history page: r fills Info with nextPage, integral and packMoney plus a
 * list of RewardHistoryList rows. Each key is spelled out in full rather than abbreviated.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardHistory extends BaseBean{

	@SerializedName("r")
	public Info info;
	public class Info{
		@SerializedName("nextPage")
		public int nextPage;
		@SerializedName("integral")
		public String integral;
		@SerializedName("packMoney")
		public String packMoney;
		@SerializedName("list")
		public List<RewardHistoryList> rewardHistoryList;
	}

	public static class RewardHistoryList{
		@SerializedName("id")
		public int id;//id
		@SerializedName("uid")
		public int uid;//uid
		@SerializedName("unit")
		public String unit;
		/**
		 * signin_day and signinDay are separate keys and both are kept; key date goes to
		 * signInDate.
		 */
		@SerializedName("signin_day")
		public String signin_day;
		@SerializedName("integral")
		public String integral;
		@SerializedName("note")
		public String note;
		@SerializedName("created")
		public String created;
		@SerializedName("signinDay")
		public String signinDay;
		@SerializedName("date")
		public String signInDate;

	}
}
