/*
 * Sends the user id and a values string to "Message/setProjectSwitch" and reads back only an
 * integer status from "s". getErrorString starts from toast_load_success and overrides it for
 * codes 1001, 2000, 2001 and 4000, so every code yields some localized text.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

/**
 * 设置消息推送权限
 *
 */
public class SetProjectSwitch implements ErrorInfo {

	@SerializedName("s")
	public int error;

	@Override
	public String getErrorString() {
		int errorStringId = R.string.toast_load_success;
		switch (error) {
		case 1001:
			errorStringId = R.string.toast_push_error;
			break;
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

		return Init.getApplication().getString(errorStringId);
	}

	@Override
	public int getErrorCode() {
		return error;
	}

	public static class Input extends BaseInput<SetProjectSwitch> {

		@InputKey(name = "i")
		private int uid; //用户id
		
		@InputKey(name = "t")
		private String values; 

		private Input() {
			super("Message/setProjectSwitch", 1, SetProjectSwitch.class);
		}
		
		/**
		 * Sets both request fields and returns the instance typed as a raw BaseInput.
		 */
		public static BaseInput buildInput(int uid, String values) {
			Input input = new Input();
			input.uid = uid;
			input.values = values;
			return input;
		}
	}

}
