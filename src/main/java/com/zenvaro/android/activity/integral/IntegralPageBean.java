/*
 * Gson model for one page of a paged goods listing: the "r" object carries the page total, the
 * next page number and the goods, which start as an empty list.
 */
package com.zenvaro.android.activity.integral;

import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.module.IntegralHomeBean;

import java.util.ArrayList;
import java.util.List;

public class IntegralPageBean {

	@SerializedName("r")
	public IntegralPageData data;

	public static class IntegralPageData {

		@SerializedName("pageAll")
		public int pageAll;

		@SerializedName("nextPage")
		public int nextPage;

		@SerializedName("goods")
		public List<IntegralHomeBean.Good> goodList = new ArrayList<IntegralHomeBean.Good>();

	}

}
