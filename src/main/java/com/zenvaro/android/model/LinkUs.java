/*
 * Gson model of a reply whose "s" object gives a status code and message and whose "r" object
 * gives three link strings.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class LinkUs {
    @SerializedName("s")
    public Code code;

    @SerializedName("r")
    public Data data;

    public class Code {
        public int code;

        public String msg;
    }

    //about_us 关于我们链接
    //company_adress_url 公司地址链接
    //partner_url 合作伙伴链接
    public static class Data {

        public String about_us;
        public String company_adress_url;
        public String partner_url;
    }
}
