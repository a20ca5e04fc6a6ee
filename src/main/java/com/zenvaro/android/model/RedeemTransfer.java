/*
 * Models the transfer reply for two endpoints: Input.buildInput picks "Active/transfer" when type
 * is 1 and "Shadow/transfer" otherwise, sending the user id, project id and amount. Here "s" is
 * parsed as an object with code and msg, so getErrorString and getErrorCode read data.code when
 * data exists and fall back to error otherwise. Codes outside 2001, 2006 and 4000 give
 * toast_load_success.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

/**
 * 复合提现
 *
 */
public class RedeemTransfer implements ErrorInfo {

	@SerializedName("s")
	public Data data;
	
	/**
	 * Unannotated, so it is not filled from the response; getErrorString and getErrorCode read data.code when data is present.
	 */
	public int error; 
	
	@SerializedName("r")
	public Info info = new Info();
	
	@Override
	public String getErrorString() {
		int errorStringId = R.string.toast_load_success;
		// Example: data.code 2006 selects toast_user_redeem_over; with data null the switch reads
		// error instead.
		switch (data != null ? data.code : error) {
		case 2001:
			errorStringId = R.string.toast_user_not_exist;
			break;
		case 2006:
			errorStringId = R.string.toast_user_redeem_over;
			break;
		case 4000:
			errorStringId = R.string.toast_argments_error;
			break;

		default:
			break;
		}
		
		return Init.getApplication().getString(errorStringId);
	}
	
	public class Data {
		public int code;
		public String msg;
	}
	
	public static class Info {
		@SerializedName("e")
		public String id;
	}

	@Override
	public int getErrorCode() {
		return data != null ? data.code : error;
	}
	
	public static class Input extends BaseInput<RedeemTransfer> {

		@InputKey(name = "i")
		private int uid; //用户id
		
		/**
		 * The project id is sent under the two-letter key "id", beside the single-letter keys "i"
		 * and "a".
		 */
		@InputKey(name = "id")
		private int pid; //项目id
		
		@InputKey(name = "a")
		private String money; //金额
		
		private Input(String cmd) {
			super(cmd, 1, RedeemTransfer.class);
		}
		
		public static BaseInput<RedeemTransfer> buildInput(int uid, String money, int id, int type) {
			// Any type other than 1, e.g. 0 or 2, routes to "Shadow/transfer".
			String command =  type == 1 ? "Active/transfer" : "Shadow/transfer";
			Input input = new Input(command);
			input.uid = uid;
			input.money = money;
			input.pid = id;
			return input;
		}
	}
	
}
