/*
 * Binds a help list reply: "s" holds code and msg, and "r" is a list of entries whose keys equal
 * their field names.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpCenter {

    @SerializedName("s")
    public Code code;
    @SerializedName("r")
    public List<Data> data;

    public class Code {

        public int code;
        public String msg;

    }

    public class Data {

        public String iconUrl;

        public String title;

        public String detailUrl;

    }

}
