/*
 * Gson model of a notice-list response: r fills Info, whose h is a read flag and whose l is the
 * list of notice items.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeInfo extends BaseBean{
    @SerializedName("r")
    public Info info;
    public class Info{
        @SerializedName("h")
        public int isRead;
        @SerializedName("l")
        public List<Data> data;
    }
    public class Data{
        @SerializedName("t")
        public String itemTitle;
        @SerializedName("i")
        public int itemId;
        /**
         * Inside Data, key r is the item's read state, separate from the outer r that wraps Info.
         */
        @SerializedName("r")
        public int itemRead;
        @SerializedName("u")
        public String itemUrl;
        @SerializedName("p")
        public String itemTime;
    }
}
