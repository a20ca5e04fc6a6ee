/*
 * Gson target for a withdraw reply, holding only its status under "s".
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class Withdraw {
    @SerializedName("s")
    public Data data;

    public  class Data{
        public int  code;
        public String msg;
    }
}
