/*
 * Maps a JSON reply whose r key is an array of Info entries, each with an account, money, word and
 * time string and an integer state under one-letter keys.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountLog extends BaseBean{
	public int error;
	public static class Info{
		@SerializedName("a")
		public String account;
		@SerializedName("m")
		public String money;
		@SerializedName("d")
		public String word;
		@SerializedName("t")
		public String time;
		@SerializedName("o")
		public int state;
		
		/**
		 * The strings start empty rather than null, so keys missing from an entry still read as
		 * empty text.
		 */
		public Info(){
			account = "";
			money = "";
			word = "";
		}
	}
	@SerializedName("r")
	public List<Info> listInfo;
	
	public AccountLog(){
		 listInfo = new ArrayList<>();
	}
}
