/*
 * Requests a user's earnings summary from Earning/myEarning and parses it. "s" sets error, and "r"
 * fills Info with totals and three ProfitInfo pairs, each holding an invested amount and a profit.
 * getErrorString maps error to a toast text through the ErrorInfo contract.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

public class MyEarning implements ErrorInfo {

    //{"s":{"code":1000,"msg":"请求成功"},"r":{"h":"投资总收益","l":"52.87","t":"投资总收益:7.44","o":{"i":"130000.00","e":"156.00"},"a":{"i":"400.00","e":"1.20"},"d":{"i":"10000.00","e":"30.00"},"i":"1442400.00","c":"70488.42"}}
    @SerializedName("s")
    public int error = 0;


    public static class Input extends BaseInput<MyEarning> {

        /**
         * The only way to create an Input, since the constructor is private; uid is the one field
         * set.
         */
        public static BaseInput<MyEarning> buildInput(int uid) {
            Input i = new Input();
            i.uid = uid;
            return i;
        }

        @InputKey(name = "i")
        private int uid;

        private Input() {
            super("Earning/myEarning", 1, MyEarning.class);
        }

    }


    /**
     * Created up front, like the three ProfitInfo fields, so a reply missing "r", "d", "a" or "o"
     * still leaves non-null objects whose strings are null.
     */
    @SerializedName("r")
    public Info info = new Info();

    public static class Info {
        //        "h": "2016-04-15 过往总收益", //标题
//        "t": 7.44, //上次收益金额
//        "l": "52.87", //上次收益每天七格在的宽度
//        "c": "70488.42", //过往收益，动画改
//        "i": "1442400.00", //正在投资，动画改
//        "o": { //外部投资收益
//            "i": "130000.00", //投资额
//            "e": "156.00", //收益额
//        },
//        "a": { //海星口袋收益
//            "i": "400.00", //  投资额
//            "e": "1.20" //收益额
//        },
//        "d": { //定投计划收益
//            "i": "10000.00", //投资额
//            "e": "30.00", //收益额
//        }
        //h 第一条
        //o 其他投资
        //a 自由投资
        //d 基金定投
        //e 收益
        //i 出借金额


        @SerializedName("h")
        public String history;

        @SerializedName("i")
        public String money_ing;

        @SerializedName("t")
        public String lastProfit;

        @SerializedName("c")
        public String totalProfit;

        /**
         * Fields do not follow the key order of the comment above: "d" fills compound, "a" fills
         * active and "o" fills ding.
         */
        @SerializedName("d")
        public ProfitInfo compound = new ProfitInfo();

        @SerializedName("a")
        public ProfitInfo active = new ProfitInfo();

        @SerializedName("o")
        public ProfitInfo ding = new ProfitInfo();

    }


    /**
     * Both values stay strings as received, such as "130000.00" and "156.00" in the sample reply,
     * so callers must parse them to do arithmetic.
     */
    public static class ProfitInfo {

        @SerializedName("i")
        public String invest;

        @SerializedName("e")
        public String profit;

    }


    @Override
    public String getErrorString() {
        int errorId = R.string.toast_load_success;
        // Only 2001, 2000 and 4000 change the text, and 2000 and 4000 share one message; 0, 1001
        // and all other codes give the load-success text.
        switch (error) {
            case 2001:
                errorId = R.string.toast_user_not_exist;
                break;
            case 2000:
            case 4000:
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
