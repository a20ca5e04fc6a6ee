/*
 * Models the "Active/redeemLists" reply: Input sends the user id, and Gson fills the integer
 * status from "s" and a list of Redeem entries from "r". getErrorString always returns a localized
 * string, defaulting to toast_load_success, with 2000 and 4000 sharing the other-device text and
 * 2001 giving toast_user_not_exist.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现 -列表
 *
 */
public class RedeemList implements ErrorInfo {

	@SerializedName("s")
	public int error;
	
	@SerializedName("r")
	public List<Redeem> redeems = new ArrayList<Redeem>();
	
	@Override
	public String getErrorString() {
		// Any code not listed below, e.g. 0 or 1001, keeps this success text.
		int errorStringId = R.string.toast_load_success;
		switch (error) {
		case 2000:
		case 4000:
			errorStringId = R.string.other_device_loaded_error;
			break;
		case 2001:
			errorStringId = R.string.toast_user_not_exist;
			break;
		default:
			break;
		}
		
		return Init.getApplication().getString(errorStringId);
	}
	
	public static class Redeem {
		@SerializedName("w")
		public String premoney;
		@SerializedName("a")
		public String account;
		@SerializedName("c")
		public int isredeem;
		@SerializedName("i")
		public int id;
		@SerializedName("t")
		public String title;
		@SerializedName("r")
		public String profit;
	}

	@Override
	public int getErrorCode() {
		return error;
	}
	
	public static class Input extends BaseInput<RedeemList> {

		@InputKey(name = "i")
		private int uid; //用户id
		
		private Input() {
			super("Active/redeemLists", 1, RedeemList.class);
		}
		
		/**
		 * Sets the uid sent under "i" and returns the request as a raw BaseInput.
		 */
		public static BaseInput buildInput(int uid) {
			Input input = new Input();
			input.uid = uid;
			return input;
		}
	}

	
}
