/*
 * Links a device token to a user id and reports the reply's status code as message text.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

/**
 * 设备注册
 */
public class DeviceRegister implements ErrorInfo{

    @SerializedName("s")
    public int error;

    @Override
    public String getErrorString() {
        // Only 4000 changes the text; every other code, 0 and unknown ones alike, returns the
        // register success message.
        int msgId = R.string.toast_register_success;
        switch (error){
            case 4000:
                msgId = R.string.toast_argments_error;
                break;
        }
        return Init.getApplication().getString(msgId);
    }

    @Override
    public int getErrorCode() {
        return error;
    }

    public static class Input extends BaseInput<DeviceRegister>{

        /**
         * The user id goes out as a string here, and both fields are private, so only buildInput
         * sets them.
         */
        @InputKey(name = "i")
        private String uid;
        @InputKey(name = "t")
        private String token;

        private Input() {
            super("Device/link", 1, DeviceRegister.class);
        }

        public static BaseInput<DeviceRegister> buildInput(String uid,String token){
            Input input = new Input();
            input.uid = uid;
            input.token = token;
            return input;
        }
    }
}
