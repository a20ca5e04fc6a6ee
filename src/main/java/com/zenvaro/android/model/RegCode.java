/*
 * Parses the "s" block into a code and a message, plus a title and a content text.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class RegCode {
	@SerializedName("s")
	public Data data;
	
	public class Data{
		public int code;
		public String msg;
		public String title;
		public String content;
	}

}
