/*
 * Response model for the earnings request. Totals and an investment list sit under "r" and the
 * status under "s". The static Input builds the request from a user id, page and type, and
 * getErrorString maps the error field to a localized message. Key letters are scoped to each JSON
 * object, so "d" means willProfit in Info and date in InvestList.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

import java.util.ArrayList;
import java.util.List;

public class ActiveEarning implements ErrorInfo{
    /**
     * No SerializedName, so Gson reads it from a key named "error".
     */
    public int error;

    @SerializedName("s")
    public Code code;

    @SerializedName("r")
    public Info info = new Info();

    public class Code{
        public int code;
        public String msg;
    }

    public class Info{
        @SerializedName("h")
        public String hadProfit;

        @SerializedName("i")
        public String investMoney;

        @SerializedName("e")
        public String lastProfit;

        @SerializedName("d")
        public String willProfit;

        @SerializedName("f")
        public List<InvestList> list = new ArrayList<InvestList>();
    }

    public class InvestList{

        @SerializedName("t")
        public String title;

        @SerializedName("d")
        public String date;

        @SerializedName("a")
        public String invest_money;

        @SerializedName("h")
        public String mei;

        @SerializedName("c")
        public int state;

        @SerializedName("i")
        public int id;

        @SerializedName("m")
        public int type;

        @SerializedName("r")
        public String profit;
    }

    public static class Input extends BaseInput<ActiveEarning> {

        @InputKey(name = "i")
        private int uid;

        @InputKey(name = "f")
        private int page;

        @InputKey(name = "t")
        private String type;

        private Input() {
            super("Earning/activeEarning", 1, ActiveEarning.class);
        }

        /**
         * Argument order is uid, page, type, which map to keys "i", "f" and "t".
         */
        public static BaseInput<ActiveEarning> buildInput(int uid, int page, String type){
            Input input = new Input();
            input.uid = uid;
            input.page = page;
            input.type = type;
            return input;
        }
    }

    @Override
    public String getErrorString() {
        // Same mapping as AccountLog. For example 4000 gives toast_argments_error, and unlisted
        // codes give the success text.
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
