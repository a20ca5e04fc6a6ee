/*
 * Gson model for a company list: each entry has a title under "t" and an address under "a".
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Company {
    @SerializedName("s")
    public Data code;

    @SerializedName("r")
    public List<CompanyName> companyName;

    public class Data{
        public int code;
        public String msg;
    }

    public class CompanyName{
        @SerializedName("t")
        public String companyTitle;

        @SerializedName("a")
        public String companyAddress;
    }
}
