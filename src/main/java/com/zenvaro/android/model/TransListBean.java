/*
 * Parses a list reply: "s" gives the status code and message, and "r" gives a Data with an
 * optional banner, a list of Item rows under "p", a string s and an about string under "u".
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 债券列表
 * 
 * 
 */
public class TransListBean {

	@SerializedName("s")
	public Code code;
	@SerializedName("r")
	public Data data;

	public class Data {
		/**
		 * Banner, s and every Item field carry no renames, so they bind to keys of the same name.
		 */
		public Banner banner;
		@SerializedName("p")
		public List<Item> items;
		public String s;
		@SerializedName("u")
		public String about;
	}

	public class Banner {
		public String img_url;
		public String banner_url;
		public String title;

	}

	public class Item {
		public int id;
		public String title;
		public String pro_rate;
		public String int_pro_rate;
		public String days;
		public int status;
		public double invest_money;
		public float fund_process;
		public String link;
		public int pro_type;
		public String tips;
	}

	public class Code {
		public int code;
		public String msg;
	}
}
