/*
 * Response model for the integral add request. Unlike most models here, "s" holds the numeric code
 * directly and "r" holds the points as a string. Input builds the request from a user id alone.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

public class AddIntegral implements ErrorInfo {
    @SerializedName("s")
    public int error;

    @SerializedName("r")
    public String point;

    public static class Input extends BaseInput<AddIntegral> {

        @InputKey(name = "i")
        private int uid;

        private Input() {
            super("Integral/addIntegral", 1, AddIntegral.class);
        }

        public static BaseInput<AddIntegral> buildInput(int uid) {
            Input input = new Input();
            input.uid = uid;
            return input;
        }
    }

    @Override
    public String getErrorString() {
        // Adds codes 2005 and 1001 to the shared mapping. For example 2005 gives
        // toast_user_already_sign, and unlisted codes give the success text.
        int errorId = R.string.toast_load_success;
        switch (error){
            case 2000:
                errorId = R.string.other_device_loaded_error;
                break;
            case 2001:
                errorId = R.string.toast_user_not_exist;
                break;
            case 2005:
                errorId = R.string.toast_user_already_sign;
                break;
            case 1001:
                errorId = R.string.toast_user_sign_error;
                break;
            case 4000:
                errorId = R.string.toast_argments_error;
                break;
        }
        return Init.getApplication().getString(errorId);
    }

    @Override
    public int getErrorCode() {
        return error;
    }
}
