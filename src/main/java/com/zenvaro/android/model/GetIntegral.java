/*
 * Requests a user's points summary by user id and binds the reply: "s" is the status code, and "r"
 * holds the points, days to birthday, name, photo name and a state flag.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

public class GetIntegral implements ErrorInfo {

    public static class Input extends BaseInput<GetIntegral> {
        @InputKey(name = "i")
        private int uid;

        private Input() {
            super("Integral/getIntegral", 1, GetIntegral.class);
        }

        /**
         * Keeps the typed BaseInput<GetIntegral> return, unlike the raw returns of some other
         * builders.
         */
        public static BaseInput<GetIntegral> buildInput(int uid) {
            Input input = new Input();
            input.uid = uid;
            return input;
        }
    }

    @SerializedName("s")
    public int error;

    /**
     * Starts non-null, so info can be read when the reply lacks "r".
     */
    @SerializedName("r")
    public Info info = new Info();



    @Override
    public String getErrorString() {
        // Only 2000, 2001 and 4000 change the text; 0 and any other code give the load success
        // message.
        int msgId = R.string.toast_load_success;

        switch (error) {
            case 2000:
                msgId = R.string.other_device_loaded_error;
                break;
            case 2001:
                msgId = R.string.toast_user_not_exist;
                break;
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

    /**
     * Every value but state arrives as a string, the day count included, so parse before comparing
     * numbers.
     */
    public class Info{
        @SerializedName("c")
        public String account; //'账户积分',


        @SerializedName("d")
        public String day; //'距离生日天数',


        @SerializedName("t")
        public String integration; //'sign表的integration',


        @SerializedName("n")
        public String realName;// '用户真实姓名',


        @SerializedName("f")
        public String photoName;//头像的名称

        @SerializedName("s")
        public int state;
    }
}
