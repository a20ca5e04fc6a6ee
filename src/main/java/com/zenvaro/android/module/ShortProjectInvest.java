/*
 * Gson model of an investment project list; unlike PListBean, the paging, novice project and flags
 * sit at the top level, and r is directly the ProjectItem list.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 投资理财项目列表
 */
public class ShortProjectInvest extends BaseBean{

	@SerializedName("r")
	public List<ProjectItem> items ;


	@SerializedName("next_page")
	public int nextPage;
	@SerializedName("jumpto")
	public int jumpto;

	@SerializedName("novice_project")
	public ProjectItem noviceProject;//新手标

	@SerializedName("s")
	public int s;

	@SerializedName("u")
	public String recommendUrl;//活动链接

	/**
	 * These codes differ from PListBean: here 1 means a first top-up with a reward and 2 means not
	 * the first.
	 */
	@SerializedName("is_first_invest")
	public int isFirstInvest;//是否第一次充值 1-第一次有奖励 2-不是第一次无奖励

	public class ProjectItem{
		@SerializedName("t")
		public String fundTips;
		@SerializedName("a")
		public String fundFrom;
		@SerializedName("b")
		public String titleTips;
		@SerializedName("i")
		public String fundId;
		@SerializedName("d")
		public String fundDays;
		@SerializedName("k")
		public double fundLimit;
		@SerializedName("r")
		public String fundRate;
		/**
		 * fundType is a String here, so compare its codes as text.
		 */
		@SerializedName("y")
		public String fundType;
		@SerializedName("n")
		public int fundNum;
		@SerializedName("p")
		public float progress;
		@SerializedName("u")
		public String fundUrl;
	}
	

}
