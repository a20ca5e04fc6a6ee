/*
 * Models the same log payload as AccountLog, with status and entries, but has no error code, no
 * request builder and no message mapping.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AcountLogBean {

    @SerializedName("s")
    public Code code;

    @SerializedName("r")
    public List<Info> listInfo = new ArrayList<Info>();

    public class Code{
        public int code;
        public String msg;
    }

    public static class Info{

        /**
         * String fields default to empty strings, so a missing key yields "" rather than null.
         * time has no default.
         */
        @SerializedName("a")
        public String account = "";

        @SerializedName("m")
        public String money = "";

        @SerializedName("d")
        public String word = "";

        @SerializedName("t")
        public String time;

        @SerializedName("o")
        public int state;

    }

}
