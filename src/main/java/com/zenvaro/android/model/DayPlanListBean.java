/*
 * Binds a daily plan reply: "s" carries the status code and message, and "r" carries the user's
 * totals, the project now on sale, the sold-out projects and a banner. Keys mix one-letter names
 * with full words such as "project_onsale", and fields with no SerializedName are read from keys
 * equal to their own names.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DayPlanListBean {

    @SerializedName("s")
    public Code code;
    @SerializedName("r")
    public Data data;

    /**
     * No annotations here, so the status object's keys must be exactly "code" and "msg".
     */
    public class Code {
        public int code;
        public String msg;

        @Override
        public String toString() {
            return "Code [code=" + code + ", msg=" + msg + "]";
        }

    }

    public class Data {
        @SerializedName("c")
        public Info info;
        @SerializedName("project_onsale")
        public TianTian tian;

        /**
         * Sold-out projects arrive as a list of Item, while the on-sale one is a single TianTian
         * object.
         */
        @SerializedName("projects_saleout")
        public List<Item> item;
        @SerializedName("intro_url")
        public String fund_url;
        @SerializedName("s")
        public int hasInvest;
        @SerializedName("d")
        public String fund_type;
        /**
         * Read from a key named "banner"; left null when the reply has none.
         */
        public Banner banner;

        /**
         * Prints only info, tian, item and fund_url; hasInvest, fund_type and banner are not
         * shown.
         */
        @Override
        public String toString() {
            return "Data [info=" + info + ", tian=" + tian + ", item=" + item
                    + ", fund_url=" + fund_url + "]";
        }

    }

    /**
     * Amounts arrive as strings, while the two float fields stay 0 when their keys are absent.
     */
    public class Info {
        @SerializedName("r")
        public String yet_rate;//已赚利息
        @SerializedName("e")
        public String yet_get;//流转中金额
        @SerializedName("i")
        public String invest_money;//投资总额
        @SerializedName("p")
        public float tiyan_moeny; //体验金额
        @SerializedName("j")
        public float today_yearRate; // 预期收益率

        @Override
        public String toString() {
            return "Info [yet_rate=" + yet_rate + ", yet_get=" + yet_get
                    + ", invest_money=" + invest_money + ", tiyan_moeny="
                    + tiyan_moeny + "]";
        }

    }

    /**
     * The single on-sale project; counts and amounts come as strings, and only the progress under
     * "percentage" is a float.
     */
    public class TianTian {
        @SerializedName("project_id")
        public int id;

        @SerializedName("title")
        public String title;

        @SerializedName("annual_rate")
        public String nianhua_a;

        @SerializedName("annual_rate_extra")
        public String nianHua_b;

        @SerializedName("online_time")
        public String online_time;

        @SerializedName("left_time")
        public String sale_time;

        @SerializedName("project_money")
        public String fund_total_money;

        @SerializedName("can_invest_money")
        public String fund_left;

        @SerializedName("invest_user_num")
        public String invest_num;

        @SerializedName("percentage")
        public float redu;
        @SerializedName("a")
        public int focus;
        /**
         * Unannotated, so it is read from a key named "min_invest_money".
         */
        public String min_invest_money;


        @Override
        public String toString() {
            return "TianTian [id=" + id + ", title=" + title + ", nianhua_a="
                    + nianhua_a + ", nianHua_b=" + nianHua_b + ", online_time="
                    + online_time + ", sale_time=" + sale_time
                    + ", fund_total_money=" + fund_total_money + ", fund_left="
                    + fund_left + ", invest_num=" + invest_num + ", redu="
                    + redu + ", focus=" + focus + "]";
        }

    }

    /**
     * Uses the same keys as TianTian for id, title, rate and total, but rate and total are doubles
     * here, and "invest_money" fills the string fund_left.
     */
    public class Item {
        @SerializedName("project_id")
        public int id;

        @SerializedName("title")
        public String title;

        @SerializedName("annual_rate")
        public double rate;

        @SerializedName("project_money")
        public double fund_total_money;

        @SerializedName("invest_money")
        public String fund_left;

        /**
         * Like min_invest_money and msg below, read from a key equal to the field name.
         */
        public String tips;

        @Override
        public String toString() {
            return "Item [id=" + id + ", title=" + title + ", rate=" + rate
                    + ", fund_total_money=" + fund_total_money + ", fund_left="
                    + fund_left + "]";
        }

        public String min_invest_money;

        public String msg;

    }

    public class Banner {

        public String title;

        public String img_url;

        public String link_url;

    }

    @Override
    public String toString() {
        return "DayPlanListBean [code=" + code + ", data=" + data + "]";
    }

}
