/*
 * Maps r into one Data, which is Serializable, holding affirm_money as a string and three long
 * values keyed by their field names.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExperienceInvestBean extends BaseBean {
	@SerializedName("r")
	public Data data;
	
	public class Data implements Serializable{
		public String affirm_money;
	    public long invest_at;
	    public long start_payout;
	    public long payout_at;
	}
}
