/*
 * Maps a project reply whose r key holds one ProjectInfo: title and id, the investable amount as a
 * double, rate and term as strings, industry name and id, an integer can_invest flag and a float
 * percentage.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class CalculateProject extends BaseBean {

	@SerializedName("r")
	public ProjectInfo info;

	public class ProjectInfo {
		@SerializedName("title")
		public String title;
		public String project_id;
		@SerializedName("can_invest_money")
		public double left_money;
		@SerializedName("annual_rate")
		public String annual_rate;
		@SerializedName("project_days")
		public String project_days;
		@SerializedName("industry_name")
		public String item_name;
		@SerializedName("industry_id")
		public int item_type;
		@SerializedName("can_invest")
		public int can_invest;
		/**
		 * 进度
		 */
		@SerializedName("percentage")
		public float percentage;
	}
}
