package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Member level response; code and data have no defaults, so both may be null.
 */
public class LevelIndex {

    @SerializedName("s")
    public Code code;

    @SerializedName("r")
    public Data data;

    public class Code {
        public int code;

        public String msg;
    }

    //i :用户等级id
    //n :信息展示串:例（您的level为4，为vip等级老司机貂蝉，尊崇级，此区域UE升级之后设置）
    //p :用户电话
    //e :底部亮点展示区域
    //u :剩余升级天数（现有后台路径信息中获取level code）
    //a :特权列表（现有后台路径信息中获取code）
    //m :我的特权列表（现有后台路径信息中获取code）
    //s :升级方式列表（现有后台路径信息中获取code）
    //v :1为会员，2为vip
    //x :1为男，2女
    //c ： 剩余可投
    public class Data {

        @SerializedName("i")
        public String level;

        /**
         * Holds key "u", the remaining upgrade days per the notes above, not a list of levels.
         */
        @SerializedName("u")
        public String allLevel;

        @SerializedName("n")
        public String tips;

        @SerializedName("p")
        public String phone;

        @SerializedName("e")
        public String data;

        /**
         * Both privilege lists may be null when "a" or "m" is absent.
         */
        @SerializedName("a")
        public List<Item> allPrivilege;

        @SerializedName("m")
        public List<Item> myPrivilege;

        @SerializedName("s")
        public String wayUpdate;

        @SerializedName("v")
        public int levelVip;

        @SerializedName("x")
        public int sex;

        @SerializedName("c")
        public String money;

    }

    public class Item {

        //icon_url   特权图片地址 icon_name路径名称
        //back_url   跳转路径
        //id    特权id

        public String icon_name;
        /**
         * Unannotated, so these bind by their own names, not single-letter keys.
         */
        public String back_url;
        public String icon_url;
        public String id;
    }

}
