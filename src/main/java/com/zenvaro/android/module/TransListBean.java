/*
 * Gson model of a transfer project list: r fills Data with a Banner, an about link, Item list p,
 * and s, a string that is 0 when no project can be invested in and 1 when one can.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransListBean extends BaseBean{
	@SerializedName("r")
	public Data data;
	
	public class Data{
		public Banner banner;
		@SerializedName("u")
		public String about;//关于天天转
		@SerializedName("p")
		public List<Item> items;
		public String s;//0当前没有天天转可投项目,1有
	}
	
	public class Banner{
		public String img_url;
		public String title;
		public String banner_url;
	}
	
	public class Item{
		public String int_pro_rate;
		public float fund_process;
		public String pro_rate;
		public String title;
		public String tips;
		public int status;//条状态：0 未投资 1 可投资 2 未到投资时间 3投完
		public String id;
		/**
		 * invest_money is a double, while pro_rate, days and the other rates stay strings.
		 */
		public double invest_money;//最低投资金额
		public String days;
		public int pro_type;
		public String link;
	}
}
