/*
 * Maps an earnings reply: r holds one Info with the totals as strings under one-letter keys and a
 * list of InvestList rows under f. The outer constructor builds an Info, and Info builds an empty
 * list, so an object created directly has no null list.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActiveEarning extends BaseBean {

	@SerializedName("r")
	public Info info;
	
	public ActiveEarning(){
		info = new Info();
	}

	public class Info {
		@SerializedName("f")
		public List<InvestList> list;
		@SerializedName("i")
		public String investMoney;
		@SerializedName("h")
		public String hadProfit;
		@SerializedName("e")
		public String lastProfit;
		@SerializedName("d")
		public String willProfit;
		
		public Info(){
			list = new ArrayList<>();
		}
	}

	public class InvestList {
		@SerializedName("i")
		public int id;
		@SerializedName("t")
		public String title;
		@SerializedName("a")
		public String invest_money;
		@SerializedName("m")
		public int type;
		@SerializedName("d")
		public String date;
		@SerializedName("r")
		public String profit;
		@SerializedName("c")
		public int state;
		@SerializedName("h")
		public String mei;
	}
}
