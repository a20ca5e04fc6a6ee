/*
 * Gson model in which key r is itself a list of ProvinceName entries, each holding an i id and an
 * n name.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Province extends BaseBean{
	
	@SerializedName("r")
	public List<ProvinceName> provinceName;
	public class ProvinceName{
		@SerializedName("i")
		public int proId;
		@SerializedName("n")
		public String proName;
	}
}
