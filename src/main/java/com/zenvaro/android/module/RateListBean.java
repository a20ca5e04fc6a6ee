/*
 * Gson model of a rate list: r wraps Data, whose v is an ItemBase with balance strings and whose
 * own r is the Item list.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RateListBean extends BaseBean {
	@SerializedName("r")
	public Data data;

	public class Data {
		@SerializedName("v")
		public ItemBase info;
		@SerializedName("r")
		public List<Item> items;
	}

	public class ItemBase {
		@SerializedName("t")
		public String tiyan_money;// 体验金
		@SerializedName("i")
		public String total_invest;// 累计投资积分
	}

	public static class Item {
		/**
		 * Lets callers build Item rows locally from time and rate text; id then stays 0.
		 */
		public Item(String time, String nianhua) {
			this.time = time;
			this.nianhua = nianhua;
		}
		@SerializedName("t")
		public String time;// 时间
		@SerializedName("o")
		public String nianhua;// 年化
		@SerializedName("r")
		public int id;// 加息id
	}
}
