/*
 * Gson model of a rate list reply, where "s" gives the status and "r" holds an item list and an
 * ItemBase with two running totals.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RateListBean {
    @SerializedName("s")
    public Code code;

    public class Code{
        public int code;
        public String msg;
    }

    @SerializedName("r")
    public Data data;

    public class Data{

        /**
         * Reads the nested "r" key inside the outer "r" object; the list is null if that key is
         * absent.
         */
        @SerializedName("r")
        public List<Item> items;

        @SerializedName("v")
        public ItemBase info;
    }

    public static class Item{
        //天数
        @SerializedName("t")
        public String time;

        @SerializedName("o")
        public String nianhua;

        /**
         * Items built by hand get time and nianhua only, and id keeps its default of 0.
         */
        public Item(String time, String nianhua) {
            this.time = time;
            this.nianhua = nianhua;
        }

        @SerializedName("r")
        public int id;
    }

    public class ItemBase{
        //体验金累计
        @SerializedName("t")
        public String tiyan_money;

        //累计出借总额
        @SerializedName("i")
        public String total_invest;
    }
}
