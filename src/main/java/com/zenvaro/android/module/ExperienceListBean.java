/*
 * Maps r into a Data whose packArr lists Experiance entries, each with an id, amount, expiry,
 * usage text and source text under snake_case keys.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExperienceListBean extends BaseBean {
	@SerializedName("r")
	public Data item;
	
	public class Data{
		public List<Experiance> packArr;
	}
	
	public class Experiance{
		@SerializedName("coupon_id")
		public String experienceId;
		@SerializedName("money")
		public String experienceMoney;
		@SerializedName("expire_date")
		public String expireTime;
		@SerializedName("use_tip")
		public String explain;
		@SerializedName("source_tip")
		public String origin;
		/**
		 * selected starts false and is overwritten only if the JSON carries a selected key.
		 */
		public boolean selected=false;
	}
}
