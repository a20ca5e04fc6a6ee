/*
 * Builds the User/login request from account and password and parses its reply: "s" gives a status
 * object and "r" fills the User. The code returned by getErrorCode selects the localized toast
 * text.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

public class Login implements ErrorInfo {

    //i       int    //用户id
    //e       string //邀请码
    //p       string //手机号
    //k       string //key

    public static class Input extends BaseInput<Login> {

        /**
         * Argument order is password then account; swapping them at a call site sends each value
         * under the other key.
         */
        public static BaseInput<Login> buildInput(String password, String account) {
            Input i = new Input();
            i.username = account;
            i.password = password;
            return i;
        }

        @InputKey(name = "p")
        private String password;

        @InputKey(name = "a")
        private String username;

        private Input() {
            super("User/login", 1, Login.class);
        }

    }

    public int error;

    @SerializedName("s")
    public Data code;

    @SerializedName("r")
    public User user = new User();

    public class Data {
        public int code;
        public String msg;
    }

    @Override
    public String getErrorString() {
        int errorCode = R.string.toast_login_success;
        switch (getErrorCode()) {
            case 1001:
                errorCode = R.string.toast_login_failed;
                break;
            case 2007:
                errorCode = R.string.toast_password_account_error;
                break;
            case 4000:
                errorCode = R.string.toast_argments_error;
                break;
        }
        return Init.getApplication().getString(errorCode);
    }

    @Override
    public int getErrorCode() {
        // Prefers the nested status: {"s":{"code":2007}} yields 2007 and the password-account
        // text, while a reply with no "s" falls back to error, which defaults to 0 and gives the
        // success text.
        return code != null ? code.code : error;
    }
}
