/*
 * Sends a push switch change to Message/setPushSwitch for a user and parses only the integer
 * status "s" from the reply, which getErrorString maps to a toast text.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

public class PushSwitch implements ErrorInfo {

    public static class Input extends BaseInput<PushSwitch> {


        /**
         * tp and toSwitch are stored unchecked as switchType and isOpen; the raw BaseInput return
         * type drops the PushSwitch type argument.
         */
        public static BaseInput buildInput(int uid, int tp, int toSwitch) {
            Input input = new Input();
            input.uid = uid;
            input.switchType = tp;
            input.isOpen = toSwitch;
            return input;
        }

        @InputKey(name = "i")
        private int uid;

        @InputKey(name = "t")
        private int switchType;

        @InputKey(name = "s")
        private int isOpen;

        private Input() {
            super("Message/setPushSwitch", 1, PushSwitch.class);
        }

    }

    @SerializedName("s")
    public int error = 0;

    @Override
    public String getErrorString() {
        // The default text is load-success, so 0 and unlisted codes read as success; 1001 gives
        // the push-error text.
        int errorId = R.string.toast_load_success;
        switch (error) {
            case 1001:
                errorId = R.string.toast_push_error;
                break;
            case 2001:
                errorId = R.string.toast_user_not_exist;
                break;
            case 2000:
                errorId = R.string.other_device_loaded_error;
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
