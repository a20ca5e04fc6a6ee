/*
 * Gson target for yesterday's earnings. The status sits under "s" and the float amounts under "r".
 * Inside Data the key "s" means sign_get, separate from the outer "s".
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * 昨日收益bean
 *
 */
public class YestedayEarningBean {
    @SerializedName("s")
    public Code code;

    @SerializedName("r")
    public Data data;

    public class Code {
        public int code;
        public String msg;
    }

    public class Data {
        @SerializedName("s")
        public float sign_get;

        @SerializedName("h")
        public float huo_get;

        @SerializedName("d")
        public float ding_get;

        @SerializedName("q")
        public float other_get;

        @SerializedName("t")
        public float total_get;
    }
}
