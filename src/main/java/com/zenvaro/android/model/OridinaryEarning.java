package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OridinaryEarning {

    public class Data {
        public int code;
        public String msg;
    }

    @SerializedName("s")
    public Data data;

    /**
     * info is pre-built and its list starts empty, so the list can be iterated before data
     * arrives.
     */
    @SerializedName("r")
    public Info info = new Info();


    public class Info {

        //"h" 总收益
        @SerializedName("h")
        public String hadProfit;

        @SerializedName("e")
        public String lastProfit;

        //o 用户是否有其它理财数据，0否 ，1有
        @SerializedName("o")
        public String hasOtherInvest;

        //当前出借
        @SerializedName("i")
        public String investMoney;

        //将收益
        @SerializedName("d")
        public String willProfit;

        //出借列表
        @SerializedName("f")
        public List<InvestList> list = new ArrayList<>();

    }

    public class InvestList {

//        i 项目 ID
//        t 项目名称
//        r 收益率
//        c 收益金额
//        m 出借金额（ dk 一栏 status 大于 0 的这个数字都是当前未到期项目的状态标识）
//        k           型
//        d           项(未到期)期
//        u           害链( 有就打开 h5,没有就提示 “ 被转让” )
//        s           示(未到期那里显示这个状态)

        @SerializedName("i")
        public int id;

        //收益率
        @SerializedName("r")
        public String rate;

        @SerializedName("sr")
        public String buyRate;

        @SerializedName("c")
        public String profit;

        @SerializedName("s")
        public int state;

        @SerializedName("t")
        public String title;

        @SerializedName("u")
        public String url;

        //出借时间
        @SerializedName("db")
        public String payTime;

        //出借日期
        @SerializedName("d")
        public String invest_time;

        //使用金额
        @SerializedName("m")
        public String invest_money;

        /**
         * "sm" is an int, unlike the string amounts around it.
         */
        @SerializedName("sm")
        public int transferMoney;

        /**
         * Unannotated, so it binds only to a key named buy_money.
         */
        public String buy_money;

        @SerializedName("b")
        public String date;

        //比例
        @SerializedName("k")
        public int type;
    }
}
