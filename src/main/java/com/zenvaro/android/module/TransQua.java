/*
 * Gson model of transfer qualification data: r fills Info with transfer_rule text and three lists,
 * allow, progress and finish, mapped to Allow, Ferring and Finish entries. The lists start empty,
 * so a missing key leaves an empty list rather than null. Only Ferring is static and has a setter,
 * so callers can overwrite its left_time after parsing.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransQua extends BaseBean {


    /**
     * Preset to an empty Info so info is usable when r is absent.
     */
    @SerializedName("r")
    public Info info = new Info();


    public class Info {
        public String transfer_rule;//转让规则

        @SerializedName("allow")
        public List<Allow> allows = new ArrayList<>();
        @SerializedName("progress")
        public List<Ferring> ferrings = new ArrayList<>();
        @SerializedName("finish")
        public List<Finish> finishs = new ArrayList<>();
    }
    public class Allow {


        @SerializedName("project_id")
        public int id;//项目id
        @SerializedName("buy_id")
        public int buyId;//buy_id
        /**
         * payTime in all three entry classes is a long read from refund_date.
         */
        @SerializedName("refund_date")
        public long payTime;//还款日，时间戳
        @SerializedName("can_transfer_money")
        public String can_transfer_money;//可转让金额

        /**
         * pro_rate and transfer_rule have no annotations and are keyed by their own field names.
         */
        public String pro_rate;//折后利率 例: 15.00(现拆分)
        @SerializedName("left_days")
        public String leftDay;//剩余期限, 投标日近或转让日近的那个

        @SerializedName("original_rate")
        public String original_rate;//原始利率
        @SerializedName("title")
        public String title;//标题
        @SerializedName("detail_url")
        public String detail_url;//详情URL
    }

    public static class Ferring {
        /**
         * left_time stays 90000 when the response has no left_time key, until setLeftTime replaces
         * it.
         */
        public long left_time = 90000;//剩余时间

        public String original_rate;//原始利率
        @SerializedName("transfer_id")
        public int id;//转让项目id
        @SerializedName("refund_date")
        public long payTime;//只有定期宝才有还款日时间戳，不要秒，距离结束时间
        @SerializedName("title")
        public String title;//标题
        @SerializedName("percentage")
        public float progress;//进度,0到1
        @SerializedName("annual_rate")
        public String rate;//利率
        @SerializedName("transfer_money")
        public String money;//本金
        @SerializedName("left_days")
        public String leftDay;//剩余期限, 投标日近或转让日近的那个
        /**
         * left holds key s as a string, separate from the numeric left_time.
         */
        @SerializedName("s")
        public String left;//剩余时间
        @SerializedName("detail_url")
        public String detail_url;//详情URL

        public void setLeftTime(long left_time){
            this.left_time = left_time;
        }
    }
    public class Finish {


        @SerializedName("transfer_id")
        public int id;//转让项目id
        @SerializedName("refund_date")
        public long payTime;//只有定期宝才有还款日时间戳，不要秒，距离结束时间
        @SerializedName("title")
        public String title;//标题
        @SerializedName("percentage")
        public float progress;//进度,0到1
        @SerializedName("annual_rate")
        public String rate;//利率
        @SerializedName("transfer_money")
        public String money;//原始本金
        /**
         * Finish reads transferred_amount and left_days as int, whereas Allow and Ferring read
         * left_days as a String, so these keys must carry whole numbers here.
         */
        @SerializedName("transferred_amount")
        public int transferedAmount;//已转让金额
        @SerializedName("start_date")
        public long transferTime;//转让开始日冒戳
        @SerializedName("left_days")
        public int leftDay;//剩余期限, 投标日近或转让日近的那个

        public String original_rate;//原始利率

    }

}
