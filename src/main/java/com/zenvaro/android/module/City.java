/*
 * Maps a list of cities under r, each with an id, a name and a province id under one-letter keys.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City extends BaseBean {
	
    @SerializedName("r")
    public List<CityName> cityName;
	
	public class CityName{
		@SerializedName("i")
		public int Id;
		@SerializedName("n")
		public String name;
		@SerializedName("p")
		public int provId;
	}
}
