/*
 * Gson model of a product list reply: "s" gives the status, and "r" gives a Message with summary
 * amounts, a banner and the list of Items.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PListBean {
    @SerializedName("s")
    public Data code;

    public class Data{
        public int code;
        public String msg;
    }

    @SerializedName("r")
    public Message message;

    public class Banner{
        public String title;
        public String img_url;
        public String banner_url;
    }

    public class Message{
        public int jumpto=1;

        public Banner banner;

        @SerializedName("h")
        public String uncollected_revenue;

        @SerializedName("e")
        public String yet_get;

        @SerializedName("i")
        public String invest_money;

        //是否有投资 0无，1有
        @SerializedName("s")
        public int hasInvest;

        /**
         * Message.fund_url sits under "u" of the "r" object and is separate from Item.fund_url,
         * which uses "u" inside each list entry.
         */
        @SerializedName("u")
        public String fund_url;

        /**
         * Null rather than empty when "p" is absent, so callers check before iterating.
         */
        @SerializedName("p")
        public List<Item> items;
    }

    //title_tips         string //标题提示语 例如“资产标”
    //fund_id            int    //项目ID
    //fund_type          int    //产品类型 6仅用于体外投资的页面颜色区分
    //fund_limit         double //起投金额
    //fund_days          string //期限
    //fund_rate          string //标的利率
    //fund_tips          string //标签
    //progress           float  //进度
    //fund_num           int    //项目编号
    //fund_url           string //商品图片
    //fund_from          string //入口

    public class Item{
        @SerializedName("b")
        public String title_tips;

        @SerializedName("i")
        public int fund_id;

        @SerializedName("y")
        public int fund_type;

        /**
         * Only fund_limit and progress are numeric here; fund_days and fund_rate keep the strings
         * as received.
         */
        @SerializedName("k")
        public double fund_limit;

        @SerializedName("d")
        public String fund_days;

        @SerializedName("r")
        public String fund_rate;

        @SerializedName("t")
        public String fund_tips;

        @SerializedName("p")
        public float progress;

        @SerializedName("n")
        public int fund_num;

        @SerializedName("u")
        public String fund_url;

        @SerializedName("a")
        public String fund_from;
    }
}
