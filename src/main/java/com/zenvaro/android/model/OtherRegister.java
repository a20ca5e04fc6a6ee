/*
 * Builds the User/otherRegister request from openid, name, vcode, phone and inviteCode and parses
 * the reply: "s" goes into error and "r" into a User from the module package. getErrorString turns
 * error into a localized toast text.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.module.User;
import com.zenvaro.android.R;

public class OtherRegister implements ErrorInfo {

    @SerializedName("s")
    public int error;

    /**
     * Preset, so user is non-null when the reply has no "r" key.
     */
    @SerializedName("r")
    public User user = new User();

    public static class Input extends BaseInput<OtherRegister> {

        /**
         * Returns a raw BaseInput, which drops the OtherRegister type argument; parameter order
         * differs from field order, with openid first and inviteCode last.
         */
        public static BaseInput buildInput(String openid, String name, String vcode, String phone, String inviteCode) {
            Input i = new Input();
            i.phone = phone;
            i.vcode = vcode;
            i.name = name;
            i.openid = openid;
            i.inviteCode = inviteCode;
            return i;
        }

        @InputKey(name = "n")
        private String name;

        @InputKey(name = "t")
        private String phone;

        @InputKey(name = "v")
        private String vcode;

        @InputKey(name = "r")
        private String inviteCode;

        @InputKey(name = "o")
        private String openid;

        private Input() {

            super("User/otherRegister", 1, OtherRegister.class);
        }

    }

    @Override
    public String getErrorString() {
        // Seven codes have their own texts; 0 and any unlisted code, such as 1000, give the
        // register-success text, so the string alone does not tell success from an unlisted
        // failure code.
        int errorId = R.string.toast_register_success;
        switch (error) {
            case 1001:
                errorId = R.string.toast_register_failed;
                break;
            case 2302:
                errorId = R.string.toast_phone_used;
                break;
            case 2401:
                errorId = R.string.toast_vcode_error;
                break;
            case 2305:
                errorId = R.string.toast_username_alread;
                break;
            case 4000:
                errorId = R.string.toast_argments_error;
                break;
            case 4001:
                errorId = R.string.toast_phone_error;
                break;
            case 2355:
                errorId = R.string.toast_openid_alread;
                break;
        }
        return Init.getApplication().getString(errorId);
    }

    @Override
    public int getErrorCode() {
        return error;
    }
}
