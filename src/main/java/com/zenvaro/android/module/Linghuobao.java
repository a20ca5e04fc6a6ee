/*
 * Maps r into three string amounts matched by field names: the account money, the total earning
 * and wan_earning.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class Linghuobao extends BaseBean {
	@SerializedName("r")
	public Linghuo info;
	
	public class Linghuo{
		public String account_money;//活期账户总金额
		public String total_earning;//总收益
		public String wan_earning;//万分收益=昨日收益
	}
}
