/*
 * Gson model for the user's asset totals. All amounts are kept as strings, and card is read from a
 * key of the same name.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class AssetsTotal {
    @SerializedName("s")
    public Data data;

    @SerializedName("r")
    public Asset info;

    public class Data{
        public int code;
        public String msg;
    }

    public class Asset{
        @SerializedName("user_money")
        public String user_money;

        @SerializedName("oridinary_money")
        public String oridinary_money;

        @SerializedName("activity_money")
        public String activity_money;

        @SerializedName("user_taotal_money")
        public String user_taotal_money;

        @SerializedName("pp")
        public String setPayWd;

        public String card;

    }
}
