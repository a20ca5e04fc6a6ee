/*
 * Gson model for a city list: each entry has an id, a province id and a name.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City {
    @SerializedName("s")
    public Data code;

    @SerializedName("r")
    public List<CityName> cityName;

    public class Data{
        public int code;
        public String msg;
    }

    public class CityName{
        @SerializedName("i")
        public int Id;

        @SerializedName("p")
        public int provId;

        @SerializedName("n")
        public String name;
    }
}
