/*
 * Maps r into an Info with money and profit strings and an integer day. The constructor creates
 * the Info, so info stays non-null unless the reply sets r to null.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class DialogInfo extends BaseBean {

	@SerializedName("r")
	public Info info;
	
	public DialogInfo(){
		info = new Info();
	}
	
	public static class Info{
		@SerializedName("a")
		public String money;
		@SerializedName("e")
		public String profit;
		@SerializedName("d")
		public int day;
	}
}
