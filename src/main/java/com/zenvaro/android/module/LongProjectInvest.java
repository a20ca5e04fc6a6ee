/*
 * Maps a paged project list: r holds ProjectItem entries, and top-level keys give a jump target,
 * the next page, a novice project of the same shape, a recommend URL and integer flags. Each item
 * carries an id, rate, days, count, a double limit, tips, type, URL, float progress and source
 * under one-letter keys.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LongProjectInvest extends BaseBean {
	@SerializedName("r")
	public List<ProjectItem> items;
	@SerializedName("jumpto")
	public int jumpto;
	@SerializedName("next_page")
	public int nextPage;
	@SerializedName("novice_project")
	public ProjectItem noviceProject;
	@SerializedName("u")
	public String recommendUrl;
	@SerializedName("s")
	public int s;
	//标识是否是购买新手标
	@SerializedName("is_first_invest")
	public int isFirstInvest;

	public class ProjectItem {
		@SerializedName("i")
		public String fundId;
		@SerializedName("r")
		public String fundRate;
		@SerializedName("d")
		public String fundDays;
		@SerializedName("n")
		public int fundNum;
		@SerializedName("k")
		public double fundLimit;
		@SerializedName("t")
		public String fundTips;
		@SerializedName("y")
		public String fundType;
		@SerializedName("u")
		public String fundUrl;
		@SerializedName("p")
		public float progress;
		@SerializedName("b")
		public String titleTips;
		@SerializedName("a")
		public String fundFrom;
	}
}
