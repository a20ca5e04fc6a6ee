/*
 * Gson model of a repayment calendar reply, where "s" gives the status and "r" gives the totals
 * plus a list of DayItem entries.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProfitCalendar {

    public class Data {
        public int code;
        public String msg;
    }

    @SerializedName("s")
    public Data data;

    @SerializedName("r")
    public Info info = new Info();

    public static class Info {

//        l    列表
//        d    日期
//        m    总金额(本金加利息)
//        r    利息
//        h    标题内容
//        t    0单个数据   1分组数据

        @SerializedName("p")
        public String totalPrincipal;

        @SerializedName("i")
        public String totalInterest;

        @SerializedName("t")
        public String totalIncome;

        @SerializedName("a")
        public String receivedIncome;

        /**
         * Preset to an empty list, and info is preset as well, so a reply without "l" still
         * iterates.
         */
        @SerializedName("l")
        public List<DayItem> items = new ArrayList<>();
    }


    public static class DayItem {
        /**
         * Stays 0 when "d" is missing; the field is an int, so the key must hold a number.
         */
        @SerializedName("d")
        public int repayTime = 0;

        @SerializedName("m")
        public String totalMoney;

        @SerializedName("r")
        public String interest;

        /**
         * payed stays false when "p" is absent.
         */
        @SerializedName("p")
        public boolean payed = false;

        @SerializedName("t")
        public int type;

        @SerializedName("h")
        public String title;
    }
}
