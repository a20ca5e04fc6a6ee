/*
 * Response holder; ChinaPay reads only appSysId and sign from it.
 */
package com.zenvaro.android.chinapay;

/**
 * 基本信息
 */
public class RequestBaseData {

	public String appSysId;
	public int status;
	/***签名信息**/
	public String sign;
	/***信息**/
	public String msg;
}
