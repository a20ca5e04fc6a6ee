/*
 * Maps r into a Data with the total invested string under t and a list of Items under l, each
 * holding an id, a double amount and a date string.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EListBean extends BaseBean {

	@SerializedName("r")
	public Data data;
	
	public class Data{
		@SerializedName("t")
		public String total_invest;
		@SerializedName("l")
		public List<Item> items;
	}
	
	public class Item{
		@SerializedName("i")
		public int id;
		@SerializedName("m")
		public double money;
		@SerializedName("d")
		public String date;
	}
}
