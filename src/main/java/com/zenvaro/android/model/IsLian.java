package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * Bind and recharge status; code stays null unless "s" arrives, while info always has an instance.
 */
public class IsLian {

    @SerializedName("s")
    public Code code;

    @SerializedName("r")
    public Info info = new Info();

    public class Code {
        public int code;

        public String msg;
    }

    //s          string //用户银行卡的支付宝序列号（ios 支付使用）
    //c          string //用户绑定的银行卡卡号
    //i          int    //用户是否实名(1 实名,0,未实名)
    //r          int    //用户是否充值(1.已充值 0未充值)

    public static class Info {

        @SerializedName("s")
        public String payno;

        @SerializedName("c")
        public String cardno;

        @SerializedName("i")
        public int isRealName;

        @SerializedName("r")
        public int isRecharge;
    }

}
