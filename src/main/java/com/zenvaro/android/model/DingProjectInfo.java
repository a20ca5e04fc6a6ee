/*
 * Binds a project detail reply: "r" holds the project, its amounts as strings and a list of red
 * packets, and "s" holds a code and message.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DingProjectInfo {

    @SerializedName("r")
    public Project info;

    @SerializedName("s")
    public Data data;

    /**
     * Most keys are single letters, but intro_url, amount, pro_rate, transfer_rate and sale_money
     * have no annotation and are read from keys matching their names.
     */
    public class Project{
        @SerializedName("a")
        public String tips_title;
        @SerializedName("i")
        public int id;   // id
        @SerializedName("d")
        public String investDay;  //天数
        @SerializedName("p")
        public String investMoney;
        @SerializedName("r")
        public String interest;
        @SerializedName("u")
        public String projectUrl;  //项目url
        @SerializedName("c")
        public String accountMoney; //账户金额
        @SerializedName("rd")
        public List<RedPacket> redPacketInfo = new ArrayList<>();

        public String intro_url;
        @SerializedName("t")
        public int type;
        @SerializedName("m")
        public String typeDetail;

        public String amount;
        public String pro_rate;
        public String transfer_rate;
        public String sale_money;

    }

    /**
     * Reads full-word keys, unlike Project; money is a double here, while the project's amounts
     * are strings.
     */
    public class RedPacket {
        @SerializedName("id")
        public int redPacketId;
        @SerializedName("title")
        public String redPacketShowTitle;
        @SerializedName("money")
        public double money;
        @SerializedName("type")
        public int redPacketType; // 0表示现金红包，1代表返现红包
    }

    /**
     *  定义错误信息
     */
    public class Data{

        public String msg;

        public int code;

    }

}
