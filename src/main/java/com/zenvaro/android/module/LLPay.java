/*
 * Adds one string, oid, read from the top-level o key next to the status block.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class LLPay extends BaseBean {
	
	@SerializedName("o")
	public String oid;//连连支付订单
	
}
