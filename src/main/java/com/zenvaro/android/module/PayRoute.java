/*
 * Result wrapper whose Info holds platform and kf_phone beside errcode and errmsg.
 */
package com.zenvaro.android.module;

public class PayRoute {
	public int errcode;
	public String errmsg;
	public Info result;
	public class Info	{
		public String platform;
		public String kf_phone;
	}
}
