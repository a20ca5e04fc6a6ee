/*
 * Base reply bean: the s key fills a Code that holds a numeric code and a message.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class BaseBean {

	@SerializedName("s")
	public Code code;
	public boolean isCache;

	public class Code {
		public int code;
		public String msg;
	}
}
