/*
 * Response whose r fills a static Info that reads key e into the string id.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class RedeemTransfer extends BaseBean{

	@SerializedName("r")
	public Info info = new Info();
	public static class Info{
		@SerializedName("e")
		public String id;//委托id

	}

}
