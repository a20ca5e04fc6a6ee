/*
 * Gson model for a response whose "s" object carries a status code and message and whose "r"
 * object carries earning amounts.
 */
package com.zenvaro.android.activity.accumulative;

import com.google.gson.annotations.SerializedName;

public class AccumulativeBean {


    @SerializedName("s")
    public Data data;

    @SerializedName("r")
    public Info info;

    public class Info{

        public float total_earning;
        public float active_earn;
        public float oridinary_earn;
        public float other_earning;

    }

    public class Data{
       public int code;
        public String msg;
    }
}
