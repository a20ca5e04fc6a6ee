/*
 * Gson model of a message list reply, where "r" holds the item list and a read flag.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageMList {

    @SerializedName("r")
    public Info info;

    /**
     * Carries no annotation; Gson matches it to the JSON key "s" by field name.
     */
    public Code s;

    public class Info {

        @SerializedName("l")
        public List<Data> data;

        @SerializedName("h")
        public int isRead;
    }

    public class Data {

        @SerializedName("r")
        public int itemRead;

        @SerializedName("t")
        public String itemTitle;

        @SerializedName("p")
        public String itemTime;

        @SerializedName("i")
        public int itemId;

        @SerializedName("u")
        public String itemUrl;
    }

    public class Code {
        public int code;
        public String msg;
    }

}
