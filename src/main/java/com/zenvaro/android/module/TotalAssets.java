/*
 * Gson model of account totals: r fills Info with four float amounts and a deposit account string,
 * and the getters turn each amount into text.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;

public class TotalAssets extends BaseBean {
	/**
	 * info stays null when r is missing, so it needs a null check before the getters are called.
	 */
	@SerializedName("r")
	public Info info = null;

	public class Info {
		public float account_money;
		public float total_money;
		public float investing_money;
		public float frozen_money;
		public String deposit_account;

		public String getTotal_money() {
			// Each getter passes 2 to ConversionBaseUtils.getStringByFloat, so all four amounts
			// are formatted the same way.
			return ConversionBaseUtils.getStringByFloat(total_money, 2);
		}

		public String getAccount_money() {
			return ConversionBaseUtils.getStringByFloat(account_money, 2);
		}

		public String getInvesting_money() {
			return ConversionBaseUtils.getStringByFloat(investing_money, 2);
		}

		public String getFrozen_money() {
			return ConversionBaseUtils.getStringByFloat(frozen_money, 2);
		}
	}
}
