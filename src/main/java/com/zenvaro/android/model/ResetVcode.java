/*
 * Holds the "s" status block; error has no @SerializedName, so Gson matches it by its field name.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class ResetVcode {

	@SerializedName("s")
	public Data data;

	public class Data {
		public int code;
		public String msg;
	}

	public int error;

}
