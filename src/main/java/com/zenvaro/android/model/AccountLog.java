/*
 * Response model for the account log request. It holds a status under "s", log entries under "r"
 * and a numeric error code. The nested Input builds the request, and getErrorString turns the code
 * into a localized message.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

import java.util.ArrayList;
import java.util.List;

public class AccountLog implements ErrorInfo{

    /**
     * No SerializedName, so Gson fills it from a JSON key named "error".
     */
    public int error;

    @SerializedName("s")
    public Code code;

    @SerializedName("r")
    public List<Info> listInfo = new ArrayList<Info>();

    public class Code{
        public int code;
        public String msg;
    }

    public static class Info{

        @SerializedName("a")
        public String account = "";

        @SerializedName("m")
        public String money = "";

        @SerializedName("d")
        public String word = "";

        @SerializedName("t")
        public String time;

        @SerializedName("o")
        public int state;

    }

    public static class Input extends BaseInput<AccountLog>{
        @InputKey(name = "i")
        private int uid;

        @InputKey(name = "b")
        private long begin;

        @InputKey(name = "e")
        private long end;

        @InputKey(name = "t")
        private String type;

        @InputKey(name = "p")
        private int page;

        /**
         * Private so that instances come only from buildInput with every field set.
         */
        private Input() {
            super("Home/accountLog", 1, AccountLog.class);
        }

        /**
         * Each argument lands in the field whose InputKey name is shown above it, for example page
         * under "p".
         */
        public static BaseInput<AccountLog> buildInput(int uid, long begin, long end, String type, int page){
            Input input = new Input();
            input.uid = uid;
            input.begin = begin;
            input.end = end;
            input.type = type;
            input.page = page;
            return input;
        }
    }

    @Override
    public String getErrorString() {
        // Codes other than those listed, including 0, fall back to the success text. For example
        // 2001 gives toast_user_not_exist.
        int errorId = R.string.toast_load_success;
        switch (error){
            case 2000:
                errorId = R.string.other_device_loaded_error;
                break;
            case 2001:
                errorId = R.string.toast_user_not_exist;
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
