/*
 * Gson model holding only the status object under "s".
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class CheckPhoneBean {
    @SerializedName("s")
    public Code code;

    public class Code{
        public int code;
        public String msg;
    }
}
