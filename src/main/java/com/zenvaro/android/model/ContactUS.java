/*
 * Gson model for contact details: status under "s" and contact fields under "r". Service hours and
 * phones use short keys such as "kfs" and "kt". The remaining URL fields are read from keys
 * spelled like the fields.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class ContactUS{
    @SerializedName("s")
    public Data code;

    @SerializedName("r")
    public USInfo usInfo;

    public class Data{
        public int code;

        public String msg;
    }

    public class USInfo{

        @SerializedName("about_us")
        public String about_us;

        @SerializedName("partner_url")
        public String partner_url;

        @SerializedName("company_adress_url")
        public String company_adress_url;

        @SerializedName("kfs")
        public String customerTime;

        @SerializedName("jfs")
        public String borrowConsultingTime;

        @SerializedName("jt")
        public String borrowConsultingPhone;

        @SerializedName("kt")
        public String phone;

        @SerializedName("b")
        public String imgUrl;

        @SerializedName("ke")
        public String email;

    }
}
