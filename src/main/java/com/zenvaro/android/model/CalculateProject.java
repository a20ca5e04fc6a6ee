/*
 * Gson model for a project calculation response. project_id has no annotation and is read from a
 * key of the same name. percentage is a float and can_invest is an int flag.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class CalculateProject {

    @SerializedName("s")
    public Data data;

    @SerializedName("r")
    public ProjectInfo info;

    public class Data{
        public int code;

        public String msg;

    }

    public class ProjectInfo{
        @SerializedName("title")
        public String title;

        @SerializedName("project_days")
        public String project_days;

        @SerializedName("annual_rate")
        public String annual_rate;

        public int project_id;

        @SerializedName("industry_id")
        public int item_type;

        @SerializedName("percentage")
        public float percentage;

        @SerializedName("can_invest_money")
        public String left_money;

        @SerializedName("can_invest")
        public int can_invest;

        @SerializedName("industry_name")
        public String item_name;
    }
}
