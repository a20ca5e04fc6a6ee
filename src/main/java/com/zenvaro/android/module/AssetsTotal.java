/*
 * Maps an asset summary reply whose r key holds one Asset of string amounts under snake_case keys,
 * the value under pp, and three unannotated fields that are matched by their own names.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class AssetsTotal extends BaseBean {

	@SerializedName("r")
	public Asset info;

	public class Asset {
		/**
		 * 账户金额，活期项目合计
		 */
		@SerializedName("user_money")
		public String user_money;
		/**
		 * 定期项目
		 */
		@SerializedName("oridinary_money")
		public String oridinary_money;
		/**
		 * 活动项目
		 */
		@SerializedName("activity_money")
		public String activity_money;
		@SerializedName("pp")
		public String setPayWd;

		/**
		 * 活期我的资产总计
		 */
		@SerializedName("user_taotal_money")
		public String user_taotal_money;
		public String card;
		public String frozen_money;
		public String deposit_account;
	}
	
}
