/*
 * Binds a daily gift reply through Gson, mapping the short JSON keys named in each SerializedName
 * onto readable fields. The root's "r" object holds a list of gift entries under "l" and one extra
 * block under "e", and each toString prints its nested objects through their own toString, so
 * printing the root dumps the whole tree.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DayGiftList {

    /**
     * No initializer, so it stays null when the reply lacks "r"; check it before reaching data or
     * info.
     */
    @SerializedName("r")
    public Item item;

    public class Item {

        @SerializedName("l")
        public List<Data> data;
        @SerializedName("e")
        public Info info;

        @Override
        public String toString() {
            return "Item [data=" + data + ", info=" + info + "]";
        }

    }

    public class Data {

        @SerializedName("i")
        public int itemId;
        @SerializedName("t")
        public String itemTitle;  //模块名称
        @SerializedName("g")
        public String activityTitle;  //礼包名称
        @SerializedName("l")
        public String itemWebviewUrl;
        @SerializedName("p")
        public String itemUrl;
        /**
         * Kept as text; parse it before ordering entries, since string order puts "10" ahead of
         * "9".
         */
        @SerializedName("s")
        public String sort;
        @SerializedName("c")
        public String shareContent;
        @SerializedName("m")
        public String shareImgUrl;

        @Override
        public String toString() {
            return "Data [itemId=" + itemId + ", itemTitle=" + itemTitle
                    + ", activityTitle=" + activityTitle + ", itemWebviewUrl="
                    + itemWebviewUrl + ", itemUrl=" + itemUrl + ", sort=" + sort
                    + ", shareContent=" + shareContent + ", shareImgUrl="
                    + shareImgUrl + "]";
        }

    }

    public class Info {

        @SerializedName("ew")
        public int show_other;
        @SerializedName("eu")
        public String other_url;
        @SerializedName("em")
        public String other_money;

        @Override
        public String toString() {
            return "Info [show_other=" + show_other + ", other_url=" + other_url
                    + ", other_money=" + other_money + "]";
        }

    }

    @Override
    public String toString() {
        return "DayGiftList [item=" + item + "]";
    }

}
