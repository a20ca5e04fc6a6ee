/*
 * Gson model of the project list response: key r fills Message, which carries paging, user status
 * and amounts, a projects list of Item, a separate novice Item, an ExperienceProject and a Banner.
 * Item is static and can be built on its own; the other nested classes are inner classes of
 * PListBean.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PListBean extends BaseBean{
	@SerializedName("r")
	public Message message;
	
	public class Message{
		/**
		 * jumpto has no annotation and starts at 1, so it stays on the ordinary investment screen
		 * when the response has no jumpto key.
		 */
		public int jumpto = 1;//跳转到哪个界面(1:普通投资界面，2:新手标详情将，默认是1)
		@SerializedName("i")
		public String invest_money;//投资金额
		@SerializedName("projects")
		public List<Item> items;
		
		@SerializedName("next_page")
		public int nextPage;//是否还有下一页
		@SerializedName("u")
		public String fund_url;//项目详情
		@SerializedName("s")
		public int hasInvest;//新用户还是老用户  0新用户1老用户(有过成功投资，含普通投资及体验金投资)
		@SerializedName("experience_project")
		public ExperienceProject experienceProject;//体验项目
		@SerializedName("novice_project")
		public Item noviceProject;//新手标
		@SerializedName("h")
		public String uncollected_revenue;//待收收益
		@SerializedName("e")
		public String yet_get;//已获收益
		
		public String safe_guarantee;//安全保障
		public Banner banner;
		
		/**
		 * is_first_invest is keyed by its own name, and here 1 means not the first top-up, the
		 * reverse of ShortProjectInvest's codes.
		 */
		public int is_first_invest;//1不是第一次充值 0是第一次充值
	}
	
	public class Banner
	{
		public String img_url;
		public String title;
		public String banner_url;
	}
	
	public static class Item{
		
		@SerializedName("d")
		public String fund_days;//投资期限
		@SerializedName("k")
		public double fund_limit;//投标剩余份额
		@SerializedName("a")
		public String fund_from;//项目来源
		@SerializedName("t")
		public String fund_tips;//项目标签
		@SerializedName("n")
		public int fund_num;
		@SerializedName("b")
		public String title_tips;
		@SerializedName("r")
		public String fund_rate;//利率
		/**
		 * fund_type is an int code here, while ShortProjectInvest reads the same y key as a
		 * String.
		 */
		@SerializedName("y")
		public int fund_type;//标的类型1:优选、固定, 2:天天宝, 3:生活宝10:自动投标
		@SerializedName("p")
		public float progress;//进度
		@SerializedName("u")
		public String fund_url;//项目详情链接
		@SerializedName("i")
		public String fund_id;//项目id
		@SerializedName("tips")
		public String tips;//年化收益提示
	}

	public class ExperienceProject {

		public String experienceId;//id
		public String title;//标题
		public String rate;//利率
		public String day;//投资期限
		public String tips;//标签提示
		public String info;//详情内容
		public double availableMoney;//可用金额
		/**
		 * These status codes match those of TransListBean.Item.
		 */
		public int status;//0 未投资 1 可投资 2 未到投资时间 3投完
		public float progress;//投资进度
	}
	
}
