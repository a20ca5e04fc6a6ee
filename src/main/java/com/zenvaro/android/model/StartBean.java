/*
 * Holds splash-ad data: "s" parses to a Code with a message and number, and "r" to a Data with a
 * url, a webUrl and an int type_q. The outer toString embeds both inner toString results, so
 * printing a StartBean shows every field, with "null" for a missing part.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * 闪屏广告数据
 * 
 * 
 */
public class StartBean {

	@SerializedName("s")
	public Code code;

	@SerializedName("r")
	public Data data;

	public class Code {
		public String msg;
		public int code;

		@Override
		public String toString() {
			return "Code [msg=" + msg + ", code=" + code + "]";
		}

	}

	public class Data {
		@SerializedName("u")
		public String url;
		@SerializedName("l")
		public String webUrl;
		@SerializedName("q")
		public int type_q;

		@Override
		public String toString() {
			return "Data [url=" + url + ", webUrl=" + webUrl + ", type_q="
					+ type_q + "]";
		}

	}

	@Override
	public String toString() {
		return "StartBean [code=" + code + ", data=" + data + "]";
	}

}
