/*
 * Gson model for a single project response: status under "s" and project details under "r". Inside
 * Project, "r" is a separate key that fills interest.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class ActiveProjectInfo {

    @SerializedName("s")
    public Data data;

    @SerializedName("r")
    public Project info;

    public class Data{
        public int code;

        public String msg;

    }

    public class Project{
        @SerializedName("i")
        public int id;

        @SerializedName("t")
        public String title;

        @SerializedName("r")
        public String interest;

        @SerializedName("k")
        public String investMoney;

        @SerializedName("a")
        public String tips_title;

        @SerializedName("m")
        public String accountMoney;

        /**
         * An int flag read from "s" inside the project object, not the top-level status.
         */
        @SerializedName("s")
        public int projectMessageShow;

        @SerializedName("u")
        public String projectMessageUrl;
    }
}
