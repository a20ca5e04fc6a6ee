/*
 * Gson model of a reply where "s" gives the status and "r" is an array of provinces, each with an
 * integer id and a name.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Province {

    @SerializedName("s")
    public Data code;

    @SerializedName("r")
    public List<ProvinceName> provinceName;

    public class Data {
        public int code;

        public String msg;
    }

    public class ProvinceName {
        @SerializedName("i")
        public int proId;

        @SerializedName("n")
        public String proName;
    }
}
