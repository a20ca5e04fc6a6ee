/*
 * Maps a paged project list with the same keys and item shape as LongProjectInvest. The r key
 * holds ProjectItem entries, alongside jumpto, next_page, a novice project, a recommend URL under
 * u and an is_first_invest flag. Items give rate and days as strings, fundLimit as a double and
 * progress as a float, so a change to one bean's item shape must be matched in the other.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MidProjectInvest extends BaseBean {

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
	//标识是否是购买新手标
	@SerializedName("is_first_invest")
	public int isFirstInvest;
	@SerializedName("s")
	public int sIn;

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
