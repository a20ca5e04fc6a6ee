/*
 * Sends a user id and project id to "User/transAdd" and reads back an integer status from "s".
 * getErrorString starts from toast_transfer_success and swaps in a specific text for known codes,
 * with 3403 through 3406 sharing toast_transfer_money_error; any other code gives the success
 * text. Requests are built through buInput.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

/**
 * 成功投资债券
 *
 */
public class Transfer implements ErrorInfo {

	@SerializedName("s")
	public int error;
	
	@Override
	public String getErrorString() {
		int errorStringId = R.string.toast_transfer_success;
		switch (error) {
		case 1001:
			errorStringId = R.string.toast_transfer_failed;
			break;
		case 2000:
			errorStringId = R.string.other_device_loaded_error;
			break;
		case 2001:
			errorStringId = R.string.toast_user_not_exist;
			break;
		case 3401:
			errorStringId = R.string.toast_project_not_exist;
			break;
		case 3402:
			errorStringId = R.string.toast_trans_date_error;
			break;
		case 3403:
		// Example: 3405 falls through to the shared money-error text, like 3403, 3404 and 3406.
		case 3404:
		case 3405:
		case 3406:
			errorStringId = R.string.toast_transfer_money_error;
			break;
		case 4000:
			errorStringId = R.string.toast_argments_error;
			break;
		case 4201:
			errorStringId = R.string.toast_argments_integer;
			break;

		default:
			break;
		}
		
		return Init.getApplication().getString(errorStringId);
	}

	@Override
	public int getErrorCode() {
		return error;
	}
	
	public static class Input extends BaseInput<Transfer> {

		@InputKey(name = "i")
		private int uid; //用户id
		
		@InputKey(name = "p")
		private int pid; //项目id
		
		/**
		 * Protected, so code in this package or a subclass can construct it directly instead of
		 * going through buInput.
		 */
		protected Input() {
			super("User/transAdd", 1, Transfer.class);
		}
		
		public static BaseInput<Transfer> buInput(int uid, int pid) {
			Input input = new Input();
			input.uid = uid;
			input.pid = pid;
			return input;
		}
	}

}
