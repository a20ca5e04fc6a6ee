/*
 * Gson model of the ordinary earnings response: key r fills Info with summary amounts and with
 * list f of InvestList entries, one per investment record.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通收益
 */
public class OridinaryEarning extends BaseBean{

    /**
     * Preset so info is an empty Info rather than null when the response has no r key.
     */
    @SerializedName("r")
    public Info info = new Info();
    public class Info{
        @SerializedName("i")
        public String investMoney;//在投金额

        @SerializedName("h")
        public String hadProfit;//已获收益
        /**
         * hasOtherInvest is a string code, 10 for yes and 20 for no, so compare it as text, not as
         * a number.
         */
        @SerializedName("o")
        public String hasOtherInvest;//包含其他投资  10 是 20 否
        @SerializedName("e")
        public String lastProfit;//上次收益
        @SerializedName("d")
        public String willProfit;//下次收益

        /**
         * Starts as an empty list so callers can iterate it when f is missing.
         */
        @SerializedName("f")
        public List<InvestList> list = new ArrayList<InvestList>();
    }

    public class InvestList{
        @SerializedName("i")
        public int id;
        @SerializedName("b")
        public String date;//购买/到期日期
        @SerializedName("k")
        public int type;//投资类型 1 定期 2 定期转让

        @SerializedName("m")
        public String invest_money;//投资金额
        /**
         * transferred_amount and buy_money have no annotation, so with Gson's default naming they
         * are keyed by their own field names.
         */
        public String transferred_amount;//转出金额
        @SerializedName("s")
        public int state;//状态
        public String buy_money;//投资金额/转入金额
        /**
         * transferMoney is an int while the other amounts are strings, so key sm must carry a
         * whole number.
         */
        @SerializedName("sm")
        public int transferMoney;//原金额
        @SerializedName("sr")
        public String buyRate;//原利率

        @SerializedName("t")
        public String title;//标题

        @SerializedName("r")
        public String rate;//利率

        @SerializedName("c")
        public String profit;//已赚/应得----投资本金
        @SerializedName("u")
        public String url;//项目详情
        @SerializedName("d")
        public String invest_time;//投资日期，复投显示自动投标成功的时间
        @SerializedName("db")
        public String payTime;
    }
}
