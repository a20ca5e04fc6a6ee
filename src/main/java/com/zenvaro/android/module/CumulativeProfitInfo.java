/*
 * Maps r into four earnings totals that are kept as strings and matched by field names.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class CumulativeProfitInfo extends BaseBean {
	@SerializedName("r")
	public Info info;

	public class Info{
		public String total_earning;
		public String other_earning;
		public String active_earn;
		public String oridinary_earn;
	}
}
