/*
 * Models the transferMore reply for two endpoints: Input.buildInput sends to "Active/transferMore"
 * when type is 0 and "Shadow/transferMore" otherwise, with the user id, amount and a project id
 * string. The reply gives an integer status from "s" and an id string under "e" inside "r".
 * getErrorString defaults to redeem_succeed, so any code other than 2000, 2001, 2002, 2005, 2006
 * and 4000 shows the success text.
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
public class TransferMore implements ErrorInfo {

	@SerializedName("s")
	public int error;
	
	@SerializedName("r")
	public Info info = new Info();
	
	@Override
	public String getErrorString() {
		int errorStringId = R.string.redeem_succeed;
		switch (error) {
		case 2000:
			errorStringId = R.string.other_device_loaded_error;
			break;
		case 2001:
			errorStringId = R.string.toast_user_not_exist;
			break;
		case 2002:
			errorStringId = R.string.toast_money_error_redeem;
			break;
		case 2005:
			errorStringId = R.string.redeem_fail;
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
	
	public static class Info {
		@SerializedName("e")
		public String id;
	}

	@Override
	public int getErrorCode() {
		return error;
	}
	
	public static class Input extends BaseInput<TransferMore> {

		@InputKey(name = "i")
		private int uid; //用户id
		
		/**
		 * The project id travels as a string under key "y", unlike RedeemTransfer, which sends an
		 * int under "id".
		 */
		@InputKey(name = "y")
		private String pid; //项目id
		
		@InputKey(name = "m")
		private String money; //金额
		
		private Input(String cmd) {
			super(cmd, 1, TransferMore.class);
		}
		
		public static BaseInput<TransferMore> buildInput(int uid, String money, String id, int type) {
			// The selector here is 0, whereas RedeemTransfer picks its Active path for 1; e.g.
			// type 1 routes to "Shadow/transferMore".
			String command =  type == 0 ? "Active/transferMore" : "Shadow/transferMore";
			Input input = new Input(command);
			input.uid = uid;
			input.money = money;
			input.pid = id;
			return input;
		}
	}
	
}
