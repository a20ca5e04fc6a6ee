/*
 * Gson target for an address-update reply, holding only the status object under key "s".
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class UpdateAddress {
    @SerializedName("s")
    public Data code;

    public class Data{
        public int code;
        public String msg;
    }

}
