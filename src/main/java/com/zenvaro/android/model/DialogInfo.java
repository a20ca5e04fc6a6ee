/*
 * Requests an event's status for a user id and an eid string, choosing the command path from a tab
 * number, and turns the reply into a status code, message text and profit details.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

/**
 * 获取转盘的信息
 */
public class DialogInfo implements ErrorInfo {

    public static class Input extends BaseInput<DialogInfo> {
        @InputKey(name = "i")
        private int uid;

        @InputKey(name = "e")
        private String eid;//框体

        private Input(String cmd) {
            super(cmd, 1, DialogInfo.class);
        }

        /**
         * tab 1 selects "Active/eventStatus"; 0 and every other value select "Shadow/eventStatus".
         */
        public static BaseInput<DialogInfo> buildInput(int uid, String eid, int tab) {
            String url = "";
            if(tab == 1){
                url = "Active/eventStatus";
            }else {
                url = "Shadow/eventStatus";
            }
            Input input = new Input(url);
            input.uid = uid;
            input.eid = eid;
            return input;
        }
    }

    /**
     * Has no SerializedName, so Gson fills it only from a key named "error"; it is the fallback
     * code when "s" is missing.
     */
    public int error;

    @SerializedName("s")
    public Data data;

    /**
     * Starts non-null, so its fields can be read when the reply has no "r".
     */
    @SerializedName("r")
    public Info info = new Info();

    @Override
    public String getErrorString() {
        int msgId = R.string.redeem_succeed;

        // Goes through getErrorCode, so the code inside "s" wins: {"s":{"code":1005}} gives
        // dialog_error, while a reply with neither "s" nor "error" gives 0 and the redeem success
        // text.
        switch (getErrorCode()) {
            case 1005:
                msgId = R.string.dialog_error;
                break;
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
        return data != null ? data.code : error;
    }

    public class Data {
        public String msg;
        public int code;


    }

    public static class Info {

        @SerializedName("e")
        public String profit;
        @SerializedName("d")
        public int day; //天数
        @SerializedName("a")
        public String money;//收益
    }
}
