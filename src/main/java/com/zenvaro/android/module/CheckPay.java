/*
 * Maps errcode, errmsg and a result block by plain field names, without BaseBean.
 */
package com.zenvaro.android.module;

public class CheckPay {
	public int errcode;
	public String errmsg;
	public Info result;
	
	public class Info {
		public int status;
		public String prize_money;
		public String prize_link;
	}
}
