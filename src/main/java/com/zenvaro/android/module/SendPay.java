/*
 * Payment send result: errcode, errmsg and msg beside an Info holding status, order number, query
 * flag and prize link.
 */
package com.zenvaro.android.module;

public class SendPay {
	public int errcode;
	public String errmsg;
	public String msg;
	public Info result;
	public class Info	{
		public int status;
		public String ordernum;
		public int querypay;
		public String prize_link;
		
	}
}
