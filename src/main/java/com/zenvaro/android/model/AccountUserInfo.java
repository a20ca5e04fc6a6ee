/*
 * Gson model for the user profile response: status under "s" and the profile under "r". Fields
 * without SerializedName are read from JSON keys spelled like the field, for example
 * safe_guarantee_href.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class AccountUserInfo {

    @SerializedName("s")
    public Data code;

    @SerializedName("r")
    public UserInfo info;

    public class Data{

        public int code;

        public String msg;

    }

    public static class UserInfo{

        @SerializedName("h")
        public String serviceURL;

        @SerializedName("b")
        public String baoquan_url;

        @SerializedName("j")
        public String point_mall_url;

        @SerializedName("a")
        public String about_us_ul;

        public String safe_guarantee_href;

        @SerializedName("s")
        public String investFlag;

        @SerializedName("y")
        public int use;

        /**
         * "p" fills phone and the separate key "phone" fills encytPhone, so one response may carry
         * two phone values.
         */
        @SerializedName("p")
        public String phone;

        public String quest;

        /**
         * Read as an int from "is_real".
         */
        @SerializedName("is_real")
        public int auth;

        @SerializedName("cc")
        public String card;

        @SerializedName("real_name")
        public String nickName;

        public String all_money;

        @SerializedName("integral")
        public String points;

        public int sex;

        @SerializedName("phone")
        public String encytPhone;

        public int level;

        public String has_earnings;

        public String usercash;

        public String my_invite;

        @SerializedName("c")
        public String balance;

        public String bex;

        @SerializedName("pp")
        public String setPayPwd;

    }

}
