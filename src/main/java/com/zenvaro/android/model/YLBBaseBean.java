/*
 * Common Gson reply shape: only the status object, with code and msg, under "s".
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * 网络接口基础类
 *
 */
public class YLBBaseBean {
    @SerializedName("s")
    public Data code;

    public class Data {
        public int code;
        public String msg;
    }
}
