/*
 * Serializable startup response: r fills Data with update links, update mode, service phone,
 * service hours, support status and a chat account.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StartBean extends BaseBean implements Serializable{

	@SerializedName("r")
	public Data data;

	@Override
	public String toString() {
		// Prints the inherited code and delegates to Data.toString; a null data prints as null.
		return "StartBean [code=" + code + ", data=" + data + "]";
	}


	/**
	 * Data is Serializable as well, so a StartBean can be serialized together with its data; its
	 * toString shows only url, webUrl and type_q.
	 */
	public class Data implements Serializable{
		@SerializedName("u")
		public String url;
		@SerializedName("l")
		public String webUrl;
		@SerializedName("q")
		public String type_q;//0:关闭更新 1:可选更新 2强制更新 【必须小写q】
		public String tel_400;
		public String fix_time_max;//客服时间 xx:xx 格式
		public String fix_time_min;
		public int is_in_support;//1在服务时间内 0不在服务时间内
		public String weixin;//微信客服账号

		@Override
		public String toString() {
			return "Data [url=" + url + ", webUrl=" + webUrl + ", type_q=" + type_q + "]";
		}
	}

}
