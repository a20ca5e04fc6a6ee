/*
 * Models the reply to "Recharge/queryPayResult", which Input.buildInput fills with the user id and
 * an order id. The status comes from "s", a server message from "m" and a pay status string from
 * "r". getErrorString prefers a local string for codes 2000, 2001 and 4000 and otherwise falls
 * back to the server message, which may be null.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

/**
 * 充值-查询支付结果
 *
 */
public class RechargeQueryPayResult implements ErrorInfo {

	@SerializedName("s")
	public int error;
	
	/**
	 * Extra server message under key "m"; getErrorString returns it for codes that have no
	 * local string.
	 */
	@SerializedName("m")
	public String supplementaryError;
	
	@SerializedName("r")
	public Info info = new Info();
	
	@Override
	public String getErrorString() {
		// Stays 0 for any unmapped code, which routes control to the supplementaryError fallback
		// below instead of getString.
		int errorStringId = 0;
		switch (error) {
		case 2000:
			errorStringId = R.string.other_device_loaded_error;
			break;
		case 2001:
			errorStringId = R.string.toast_user_not_exist;
			break;
		case 4000:
			errorStringId = R.string.toast_argments_error;
			break;
		default:
			break;
		}
		
		if (errorStringId == 0) {
			return supplementaryError;
		}
		return Init.getApplication().getString(errorStringId);
	}
	
	public static class Info {
		@SerializedName("s")
		public String payStatusCode;
	}

	@Override
	public int getErrorCode() {
		return error;
	}
	
	public static class Input extends BaseInput<RechargeQueryPayResult> {

		@InputKey(name = "i")
		private int uid; //用户id
		
		@InputKey(name = "o")
		private String orderId;
		
		private Input() {
			super("Recharge/queryPayResult", 1, RechargeQueryPayResult.class);
		}
		
		/**
		 * The orderNumber argument is stored as orderId and sent under key "o", next to the uid
		 * under "i".
		 */
		public static BaseInput<RechargeQueryPayResult> buildInput(int uid, String orderNumber) {
			Input input = new Input();
			input.uid = uid;
			input.orderId = orderNumber;
			return input;
		}
	}
	
}
