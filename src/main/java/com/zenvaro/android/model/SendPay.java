/*
 * Fields carry no key renames, so Gson matches errcode, errmsg, msg and result by their own names.
 */
package com.zenvaro.android.model;

/**
 * 确认充值 解析数据
 * 
 * 
 */
public class SendPay {

	public int errcode;
	public String errmsg;
	public String msg;
	public Info result;

	public class Info {
		public String ordernum;
		public int status;
		public int querypay;
	}
}
