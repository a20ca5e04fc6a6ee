/*
 * Posts a purchase to "Project/transBuy" with the user id, a money amount and a target id tid,
 * then reads an integer status from "s". getErrorString defaults to toast_invest_success and
 * replaces it for eight known codes covering failure, login, user, balance, transfer and project
 * problems and bad arguments, so an unmapped code shows the success text.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

/**
 * 成功债券购买
 *
 */
public class TransBuy implements ErrorInfo {

	@SerializedName("s")
	public int error;
	
	@Override
	public String getErrorString() {
		int errorStringId = R.string.toast_invest_success;
		switch (error) {
		case 1001:
			errorStringId = R.string.toast_invest_failed;
			break;
		case 2000:
			errorStringId = R.string.other_device_loaded_error;
			break;
		case 2001:
			errorStringId = R.string.toast_user_not_exist;
			break;
		case 2002:
			errorStringId = R.string.toast_balance_not_enough;
			break;
		case 3006:
			errorStringId = R.string.toast_transfer_not_right;
			break;
		case 3451:
			errorStringId = R.string.toast_project_not_exist;
			break;
		case 3452:
			errorStringId = R.string.toast_project_balance_not_enough;
			break;
		case 4000:
			errorStringId = R.string.toast_argments_error;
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
	
	public static class Input extends BaseInput<TransBuy> {

		@InputKey(name = "i")
		private int uid; //用户id
		
		@InputKey(name = "m")
		private String money;
		
		@InputKey(name = "t")
		private int tid;
		
		private Input() {
			super("Project/transBuy", 1, TransBuy.class);
		}
		
		/**
		 * Parameters come as uid, tid, money while the fields are declared uid, money, tid; each
		 * value still goes to its named field.
		 */
		public static BaseInput<TransBuy> buildInput(int uid, int tid, String money) {
			Input input = new Input();
			input.uid = uid;
			input.tid = tid;
			input.money = money;
			return input;
		}
	}
	
}
