/*
 * Maps an earnings total reply whose r key holds three float amounts, and formats each one on
 * demand as text with two digits through ConversionBaseUtils.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;

public class AddUp extends BaseBean {

	@SerializedName("r")
	public Info info;
	
	public AddUp(){
		// info starts null, so callers must check it when the reply has no r object.
		info = null;
	}
	
	public class Info{
		public float total_earning;
		public float invest_earning;
		public float other_earning;
		
		public String getTotal_earning(){
			return ConversionBaseUtils.getStringByFloat(total_earning, 2);
		}
		
		public String getInvest_earning(){
			return ConversionBaseUtils.getStringByFloat(invest_earning, 2);
		}
		
		public String getOther_earning(){
			return ConversionBaseUtils.getStringByFloat(other_earning, 2);
		}
	}
}
