/*
 * Gson model of a reply with errcode, errmsg and a result object; every field matches its JSON key
 * by name, and is_real_name and is_bind_card are ints.
 */
package com.zenvaro.android.model;

public class PayLoading {

    public int errcode;
    public String errmsg;
    public Info result;
    public class Info{
        public String balance;
        public String cardno;
        //用户实名 1 是 0 否
        public int is_real_name;
        //1 是 0 否
        public int is_bind_card;
        //空为原方式 否则使用新支付方式
        public String is_show_other_card;
        public String first_prize_money;

        public String is_show_prize_link;
        public String encrypt_mobile;
        public String encrypt_cardno;
        public String locked_black_font;
        public String locked_blue_font;

    }
}
