package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

/**
 * 体验项目信息
 */
public class ExperienceProject extends BaseBean {
	@SerializedName("r")
	public ExerProject projectInfo;
	
	/**
	 * All fields are unannotated, so the Java names are the keys. getExperienceMoney is a float
	 * field, not a method.
	 */
	public class ExerProject{
		public String id;//项目id
		public String title;//标题
		public float getExperienceMoney;//体验总金额
		public String rate;//利率
		public String day;//天数
		public String availableMoney;//可投金额
		public int experienceCouponNum;//可用券，体验总数
		public String hasInvestedToday;//今日投资体验标
		public String couponUrl;//立即使用地址
		public String projectInfoUrl;//项目详情地址
	}
}
