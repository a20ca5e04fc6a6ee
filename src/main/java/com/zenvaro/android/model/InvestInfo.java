/*
 * Pairs a request builder with the reply it parses, used to check whether a user may invest in a
 * project or a transfer. buildInput picks the endpoint by tab. The reply's integer "s" becomes
 * error and its "r" object fills Info. getErrorString turns error into a localized toast text
 * through the ErrorInfo contract.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

public class InvestInfo implements ErrorInfo {

    @SerializedName("s")
    public int error;


    public static class Input extends BaseInput<InvestInfo> {

        @InputKey(name = "i")
        private int uid;

        @InputKey(name = "p")
        private int id;

        @InputKey(name = "t")
        private int transferid;

        /**
         * Private, so instances come only from buildInput; id and transferid start at zero and are
         * overwritten there.
         */
        private Input(String method) {
            super(method, 1, InvestInfo.class);
            id = 0;
            transferid = 0;
        }

        // tab 0 checks a regular project, any other tab a transfer
        public static BaseInput<InvestInfo> buildInput(int uid, int pid, int tab) {
            // Tab 0 selects Project/puser; any other value, such as 1 or -1, selects
            // Project/transCheck.
            String method = tab == 0 ? "Project/puser" : "Project/transCheck";
            Input input = new Input(method);
            input.uid = uid;
            input.id = pid;
            // pid goes into both id and transferid whatever the tab, so one call fills the fields
            // for either endpoint.
            input.transferid = pid;
            return input;
        }
    }

    /**
     * Preset, so info is non-null when the reply has no "r" key.
     */
    @SerializedName("r")
    public Info info = new Info();

    public static class Info {

        @SerializedName("i")
        public int id;

        @SerializedName("h")
        public String title;

        @SerializedName("a")
        public float investedMoney;

        @SerializedName("m")
        public float max;

        @SerializedName("n")
        public float min;

        @SerializedName("c")
        public String leftMoney;

        @SerializedName("l")
        public String limit;

        @SerializedName("k")
        public String payDate;

        @SerializedName("u")
        public int uid;

        @SerializedName("p")
        public boolean isVisible = false;

        @SerializedName("r")
        public String interest;

    }

    @Override
    public String getErrorString() {
        // Starts from the success text, so 0 and any unlisted code, such as 1000, give the success
        // toast; 3001 and 3451 share the project-not-exist text.
        int errorId = R.string.toast_invest_success;
        switch (error) {
            case 1001:
                errorId = R.string.toast_invest_failed;
                break;
            case 2001:
                errorId = R.string.toast_user_not_exist;
                break;
            case 2002:
                errorId = R.string.toast_balance_not_enough;
                break;
            case 3001:
            case 3451:
                errorId = R.string.toast_project_not_exist;
                break;
            case 4000:
                errorId = R.string.toast_argments_error;
                break;
            case 2000:
                errorId = R.string.other_device_loaded_error;
                break;
        }
        return Init.getApplication().getString(errorId);
    }

    @Override
    public int getErrorCode() {
        return error;
    }
}
