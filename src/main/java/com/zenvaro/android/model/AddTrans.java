/*
 * Gson model for transfer details: status under "s" and transfer data under "r". Amounts and rate
 * are floats, and the id is a string.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class AddTrans {

    @SerializedName("s")
    public Data data;

    @SerializedName("r")
    public Tans trans = new Tans();

    public class Data{
        public int code;
        public String msg;
    }

    public class Tans{
        @SerializedName("project_rate")
        public float rate;

        @SerializedName("left_days")
        public int left;

        @SerializedName("title")
        public String title;

        @SerializedName("i")
        public String id;

        @SerializedName("can_transfer_money")
        public float transMoney;

        @SerializedName("fee")
        public float fee;

        public String intro_url;
    }
}
