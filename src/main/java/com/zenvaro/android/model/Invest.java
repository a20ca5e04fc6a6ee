/*
 * Gson model of a response whose "b" object fills Info, whose "s" object fills Data with a code
 * and message, and whose integer "r" fills event_id.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class Invest {

    @SerializedName("b")
    public Info info;
    @SerializedName("s")
    public Data data;
    @SerializedName("r")
    public int event_id;

    public class Data {
        public int code;
        public String msg;
    }

    public class Info {
        public long b;
        public long e;
        public long f;
        public String m;
        public String ru;
        public String rm;
    }
}
