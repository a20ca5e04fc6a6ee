/*
 * Binds a dated money list: "s" holds code and msg under those exact keys, and "r" holds entries
 * under "l" with a text total under "t", each entry's money being a double.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EListBean {



    public class Code {
        public int code;
        public String msg;

    }

    @SerializedName("s")
    public Code code;

    public class Data {
        @SerializedName("l")
        public List<Item> items;
        @SerializedName("t")
        public String total_invest;
    }

    @SerializedName("r")
    public Data data;

    public class Item {
        @SerializedName("d")
        public String date;
        @SerializedName("m")
        public double money;
        @SerializedName("i")
        public int id;

    }

}
