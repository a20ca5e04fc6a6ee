/*
 * Maps r into a static Info that holds two integer flags and two strings. The constructor builds
 * the Info, so it is non-null when r is absent.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class IsLian extends BaseBean {

	@SerializedName("r")
	public Info info;

	public IsLian() {
		info = new Info();
	}

	public static class Info {
		@SerializedName("i")
		public int isRealName;
		@SerializedName("c")
		public String cardno;
		@SerializedName("r")
		public int isRecharge;
		@SerializedName("s")
		public String payno;
	}
}
