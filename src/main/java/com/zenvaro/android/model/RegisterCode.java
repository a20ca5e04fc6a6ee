/*
 * Reads a code string from "r" alongside the "s" status block, whose own code field is numeric.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * 注册是获取倒付码
 * 
 * 
 */
public class RegisterCode {

	@SerializedName("r")
	public String code;
	@SerializedName("s")
	public Data data;

	public class Data {
		public int code;
		public String msg;
	}
}
