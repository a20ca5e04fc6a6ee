/*
 * Holds share content from "r" (title, text, image URL, link) and the status block from "s". Both
 * fields start non-null, so they stay usable when a reply lacks either key.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * 分享
 * 
 * 
 */
public class ShareBean {

	@SerializedName("s")
	public Data code = new Data();

	@SerializedName("r")
	public ShareBeanInfo share = new ShareBeanInfo();

	public class Data {
		public int code;
		public String msg;
	}

	public class ShareBeanInfo {
		@SerializedName("t")
		public String shareTitle;
		@SerializedName("c")
		public String shareContent;
		@SerializedName("m")
		public String shareImageUrl;
		@SerializedName("u")
		public String shareUrl;
	}
}
