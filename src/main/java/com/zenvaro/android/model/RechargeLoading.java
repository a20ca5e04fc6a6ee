/*
 * Models the reply to the "Recharge/loading" request, which the nested Input sends with the user
 * id under key "i". Gson fills the integer status from "s" and the Info strings from "r":
 * encrypted card, encrypted mobile number, balance and card number. getErrorString maps three
 * known codes to localized text and returns null for every other code.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

public class RechargeLoading implements ErrorInfo {

	@SerializedName("s")
	public int error;
	
	@SerializedName("r")
	public Info info = new Info();
	
	@Override
	public String getErrorString() {
		// Zero means no local string was chosen; e.g. error 2001 picks toast_user_not_exist, while
		// 0 or 1000 leaves it 0, so null is returned.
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
		
		return errorStringId == 0 ? null : Init.getApplication().getString(errorStringId);
	}
	
	public static class Info {
		@SerializedName("e")
		public String CardEncryptionString;
		@SerializedName("m")
		public String mobileNumberEncryptionString;
		@SerializedName("a")
		public String accountBalance;
		@SerializedName("c")
		public String cardNumber;
	}

	@Override
	public int getErrorCode() {
		return error;
	}
	
	public static class Input extends BaseInput<RechargeLoading> {

		@InputKey(name = "i")
		private int uid;
		
		/**
		 * Private, so requests can only be made through buildInput.
		 */
		private Input() {
			super("Recharge/loading", 1, RechargeLoading.class);
		}
		
		/**
		 * Sets the uid that is sent under "i" and returns the request typed as BaseInput.
		 */
		public static BaseInput<RechargeLoading> buildInput(int uid) {
			Input input = new Input();
			input.uid = uid;
			return input;
		}
	}
	

}
