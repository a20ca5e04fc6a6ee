/*
 * Maps a transfer setup reply: r holds one Tans with rate, days left, transferable amount and fee
 * as numbers, and a nested AllowRate giving min_rate and max_rate bounds.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class AddTrans extends BaseBean {
	@SerializedName("r")
	public Tans trans;
	
	public AddTrans(){
		trans = new Tans();
	}
	
	public class Tans{
		@SerializedName("i")
		public String id;
		@SerializedName("title")
		public String title;
		@SerializedName("project_rate")
		public float rate;
		@SerializedName("left_days")
		public int left;
		@SerializedName("can_transfer_money")
		public float transMoney;
		@SerializedName("fee")
		public float fee;
		/**
		 * Fields without annotations match JSON keys of the same name under Gson's default naming.
		 */
		public String intro_url;
		public AllowRate allow_rates;
		public String tip_text;
	}
	
	public class AllowRate {
		public float min_rate;
		public float max_rate;
	}
}
