/*
 * Sign-in response whose r holds an Info with integral and packMoney strings.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class SignInRequest extends BaseBean{
	@SerializedName("r")
	public Info info;
	public  class Info{
		@SerializedName("integral")
		public String integral;
		@SerializedName("packMoney")
		public String packMoney;
	}
}
