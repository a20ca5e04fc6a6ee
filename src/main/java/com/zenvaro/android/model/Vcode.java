/*
 * Models the verification-code request and its reply. Input builds a POST to "User/vcode" that
 * carries the phone under key "t". The reply's "r" and "s" keys fill vcode and error.
 * getErrorString turns error into a localized message through the application context.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

public class Vcode implements ErrorInfo{

	@SerializedName("r")
	public String vcode;
	@SerializedName("s")
	public int error;

	@Override
	public String getErrorString() {
		// Default for codes not listed below. For example, 9999 falls to default and keeps this
		// send-success text.
		int codeString = R.string.toast_vcode_send_success;
		switch (error) {
		case 0:
			codeString = R.string.toast_vcode_send_success;
			break;
		case 1001:
			codeString = R.string.toast_vcode_send_failed;
			break;
		case 2302:
			codeString = R.string.toast_phone_used;
			break;
		case 2500:
			codeString = R.string.toast_code_wait;
			break;
		case 4000:
			codeString = R.string.toast_argments_error;
			break;
		case 4001:
			codeString = R.string.toast_phone_error;
			break;
		default:
			break;
		}
		
		return Init.getApplication().getString(codeString);
	}

	@Override
	public int getErrorCode() {
		return error;
	}

	public static class Input extends BaseInput<Vcode> {
		/**
		 * Sent under the key "t" in the parameters that GsonRequest encrypts.
		 */
		@InputKey(name = "t")
		private String phone;

		/**
		 * Private, so buildInput is the only way to create an Input with a phone set.
		 */
		private Input() {
			// 1 = POST
			super("User/vcode", 1, Vcode.class);
		}

		public static BaseInput buildInput(String phone) {
			Input input = new Input();
			input.phone = phone;
			return input;
		}
	}
}
