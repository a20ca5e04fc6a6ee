/*
 * Maps r into a list of entries, each holding an icon URL, a title and a detail URL matched by
 * field names.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpCenter extends BaseBean {

	@SerializedName("r")
	public List<Data> data;
	
	public class Data{
		public String iconUrl;
		public String title;
		public String detailUrl;
	}
}
