/*
 * Gson model of a message-list response: key r fills Info, whose h holds a read flag and whose l
 * holds the Data entries.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgInfo extends BaseBean{
    @SerializedName("r")
    public Info info;
    public class Info{
        @SerializedName("h")
        public int isRead;
        @SerializedName("l")
        public List<Data> data;
    }
    public class Data{
        public int id;
        public String title;
        public String create_time;
        public int read;
        public int type;
        public int uid;
        /**
         * open defaults to false unless the response sends an open key, so each entry starts
         * collapsed.
         */
        public boolean open;//自定义属性，false-折叠状态，true-展开状态
    }
}
