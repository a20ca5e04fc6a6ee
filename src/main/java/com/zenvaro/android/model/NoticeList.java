/*
 * Gson model of a notice list reply, where "r" holds the notices and the unread flag; s and the
 * Data fields match JSON keys by their own names.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeList {

    @SerializedName("r")
    public Info info;

    public Code s;

    public class Info {

        @SerializedName("l")
        public List<Data> data;

        @SerializedName("h")
//        0 是全部已读， 1 是有未读
                public int isRead;
    }

    public class Data {

        public int id;

        public int uid;

        public String title;

        public int type;

        public int read;

        public boolean open;

        public String create_time;
    }

    public class Code {
        public int code;
        public String msg;
    }
}
