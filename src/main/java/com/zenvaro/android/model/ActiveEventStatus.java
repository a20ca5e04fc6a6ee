/*
 * Gson model for an event status response. The status sits under "s", and "r" holds e, rm and ru,
 * read from keys spelled like the fields.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class ActiveEventStatus {

    @SerializedName("s")
    public Data data;

    @SerializedName("r")
    public Info info;

    public class Data{
        public int code;

        public String msg;


    }

    public class Info{
        public long e;
        public String rm;
        public String ru;
    }
}
