/*
 * Binds an event status reply: "r" carries times as longs and message strings under their
 * unannotated field names, and "s" carries a code and message.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class DingEventStatus{

    @SerializedName("r")
    public Info info;

    @SerializedName("s")
    public Data data;

    public class Info{
        public long b;  // 开始时间
        public long e;   // 结束时间
        public long f;   //服务器时间
        public String m; //弹出消息
        public String ru; //回调事件
        public String rm;//回调消息
    }

    public class Data{
        public String msg;
        public int code;
    }

}
