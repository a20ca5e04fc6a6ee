/*
 * Holds only the status block parsed from "s": an integer code and a message.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class RegCheck {
	@SerializedName("s")
	public Data data;

	public class Data {
		public int code;
		public String msg;
	}

}
