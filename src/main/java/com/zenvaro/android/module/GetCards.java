/*
 * Maps r into an Info with a list of Cards under b, an account string, an amount string, an
 * integer state, and a notice flag with its message. Each Card has an id, city, bank and number
 * under one-letter keys.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCards extends BaseBean {
	@SerializedName("r")
	public Info info;
	
	public class Info {
		@SerializedName("b")
		public List<Card> cards;
		@SerializedName("c")
		public String account;
		@SerializedName("d")
		public String dayPlanMoney;
		@SerializedName("s")
		public int state;
		//是否提醒
		@SerializedName("q")
		public int is_notice;
		//提示文字语
		@SerializedName("m")
		public String notice_msg;
	}
	
	public class Card{
		@SerializedName("i")
		public String id;
		@SerializedName("o")
		public String city;
		@SerializedName("b")
		public String bank;
		@SerializedName("n")
		public String number;
		//是否维护
		public int is_maintain;
		public String order_limit;
		//维护信息
		public String  maintain_content;
	}
}
