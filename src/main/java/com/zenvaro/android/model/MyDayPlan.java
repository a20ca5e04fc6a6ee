package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * Neither code nor info has a default; both may be null.
 */
public class MyDayPlan {

    @SerializedName("s")
    public Code code;

    @SerializedName("r")
    public Info info;

    public class Code {
        public int code;

        public String msg;
    }

    //p        实际出借    → 外露参数
    //y        出借余额    → 外露参数
    //e        已领收益券额 → 外露参数
    //l        奖券总额    → 外露参数
    //i        昨日互联网金融指数 → 外露参数
    //u        h5 填写个人收入/资产等豁免信息的网页
    //s        是否需要填写 ，1，需要填写，0，不用填写

    public class Info {

        /**
         * "p" and "i" are floats, while the other amounts here arrive as strings.
         */
        @SerializedName("p")
        public float money_p;

        @SerializedName("y")
        public String money_limit;

        @SerializedName("e")
        public String yet_get;

        @SerializedName("l")
        public String total_get;

        @SerializedName("i")
        public float money_online;

        @SerializedName("u")
        public String url;

        @SerializedName("s")
        public int has_pwd;

        /**
         * "ss" has no note above; it stays 0 when absent.
         */
        @SerializedName("ss")
        public int has_sunshine = 0;
    }
}
