/*
 * Requests further event status for a user id and an eid string, choosing the command path from a
 * tab number, and maps the reply's status code to message text.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

public class EventStatusMore implements ErrorInfo {
    @Override
    public String getErrorString() {
        int msgId = R.string.redeem_succeed;

        // Reads the code only from the top-level "s" field; 1005 gives dialog_error, and 0 or any
        // unlisted code gives the redeem success text.
        switch (error) {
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
        return error;
    }

    public static class Input extends BaseInput<EventStatusMore> {
        @InputKey(name = "i")
        private int uid;

        @InputKey(name = "e")
        private String eid;//框体

        private Input(String cmd) {
            super(cmd, 1, EventStatusMore.class);
        }

        /**
         * Here tab 0 selects "Active/eventStatusMore"; 1 and every other value select
         * "Shadow/eventStatusMore".
         */
        public static BaseInput<EventStatusMore> buildInput(int uid, String eid, int tab) {
            String url = "";
            if(tab == 0){
                url = "Active/eventStatusMore";
            }else {
                url = "Shadow/eventStatusMore";
            }
            Input input = new Input(url);
            input.uid = uid;
            input.eid = eid;
            return input;
        }
    }

    @SerializedName("s")
    public int error;

    /**
     * Starts non-null, so profit and money can be read, as null, when the reply has no "r".
     */
    @SerializedName("r")
    public Info info = new Info();


    public static class Info{

        @SerializedName("e")
        public String profit;

        @SerializedName("a")
        public String money;
    }
}
