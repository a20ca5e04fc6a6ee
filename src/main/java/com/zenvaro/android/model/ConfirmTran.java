/*
 * Gson model holding only the status under "s".
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class ConfirmTran {

    @SerializedName("s")
    public Data data;

    public class Data{
        public int code;
        public String msg;
    }

}
