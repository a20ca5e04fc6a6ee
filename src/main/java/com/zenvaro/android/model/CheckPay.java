/*
 * Gson model read from the keys errcode, errmsg and result instead of the short "s" and "r" keys.
 */
package com.zenvaro.android.model;

public class CheckPay {
    public int errcode;
    public String errmsg;
    public Info result;

    public class Info{
        public int status;
        public String prize_money;
        public String prize_link;
    }
}
