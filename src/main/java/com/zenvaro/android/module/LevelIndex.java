/*
 * Maps r into a Data with level, sex, phone, money and tip fields under one-letter keys and two
 * Item lists: all privileges under a and the user's own under m. Each Item holds an id, an icon
 * name and two URLs.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LevelIndex extends BaseBean {
	@SerializedName("r")
	public Data data;
	
	public class Data{
		@SerializedName("i")
		public String level;
		@SerializedName("x")
		public int sex;
		@SerializedName("e")
		public String data;
		@SerializedName("p")
		public String phone;
		@SerializedName("c")
		public String money;
		@SerializedName("a")
		public List<Item> allPrivilege;
		@SerializedName("m")
		public List<Item> myPrivilege;
		@SerializedName("u")
		public String allLevel;
		@SerializedName("s")
		public String wayUpdate;
		@SerializedName("v")
		public int levelVip;
		@SerializedName("n")
		public String tips;
	}
	
	public class Item{
		public String id;
		public String icon_name;
		public String icon_url;
		public String back_url;
	}
}
