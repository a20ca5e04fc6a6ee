/*
 * Holds the status block from "s", a numeric code with its message, for this reply.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class ResetPassword {
	@SerializedName("s")
	public Data data;

	public class Data {
		public int code;
		public String msg;
	}

}
