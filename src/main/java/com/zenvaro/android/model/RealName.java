/*
 * Builds the User/realName request from a uid and two strings and parses the reply's "s" status
 * and "r" User. getErrorCode prefers the nested status code, and getErrorString turns that code
 * into a toast text.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

public class RealName implements ErrorInfo {
    public static class Input extends BaseInput<RealName> {

        private Input() {
            super("User/realName", 1, RealName.class);
        }

        /**
         * The second argument, name, is stored in number under key "n"; the third, r, is stored in
         * realname under key "r".
         */
        public static BaseInput<RealName> buildInput(int uid, String name, String r) {
            Input i = new Input();
            i.uid = uid;
            i.number = name;
            i.realname = r;
            return i;
        }

        @InputKey(name = "i")
        private int uid;

        @InputKey(name = "n")
        private String number;

        @InputKey(name = "r")
        private String realname;

    }


    //实名统一无返回值
    //相关的错误代码
    //2001 用户不存在
    //2005 您已实名,无需重复填写
    //2009 认证次数已达上限
    //2010 账户已被锁定,认证失败
    //2008 认证异常，请与本月底联系
    //名字 4 个字符以内
    //身份证号数字+字符+问号:/:-:\:?组成


    @SerializedName("s")
    public Code code;

    @SerializedName("r")
    public User user = new User();

    public class Code {
        public int code;
        public String msg;
    }

    /**
     * Not annotated, so Gson fills it only from a key named "error"; it matters only when "s" is
     * absent.
     */
    public int error;

    @Override
    public String getErrorString() {
        // For example, {"s":{"code":2009}} gives the count-more text and 2001 gives login_first,
        // while 0 or any unlisted code gives the identify-success text.
        int errorCode = R.string.toast_indetify_success;
        switch (getErrorCode()) {
            case 2000:
                errorCode = R.string.other_device_loaded_error;
                break;
            case 2001:
                errorCode = R.string.login_first;
                break;
            case 2005:
                errorCode = R.string.toast_indetify_already;
                break;
            case 2009:
                errorCode = R.string.toast_count_more;
                break;
            case 2010:
                errorCode = R.string.toast_user_error;
                break;
            case 4000:
                errorCode = R.string.toast_argments_error;
                break;
            case 2008:
                errorCode = R.string.toast_more;
                break;
        }
        return Init.getApplication().getString(errorCode);

    }

    @Override
    public int getErrorCode() {
        return code != null ? code.code : error;
    }
}
