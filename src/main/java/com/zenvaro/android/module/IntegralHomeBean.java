/*
 * Maps a points home reply without extending BaseBean, so no s status block is read. The r key
 * holds the point total, several links, a banner list and groups of goods, and each group holds a
 * page of Good items. All nested types are static, and the constructors start every list empty so
 * none is null when an object is built directly.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IntegralHomeBean {
	@SerializedName("r")
	public IntegralHomeData data;

	public static class IntegralHomeData {
		@SerializedName("i")
		public int integral;
		@SerializedName("exchange_record")
		public String exchangeRecord;
		/**
		 * The lottrry spelling must match the JSON keys exactly as they are written.
		 */
		@SerializedName("lottrry_url")
		public String lottrryUrl;
		@SerializedName("integral_url")
		public String integralUrl;
		@SerializedName("lottrry_record_url")
		public String lottrryRecordUrl;
		@SerializedName("rule_url")
		public String ruleUrl;
		@SerializedName("b")
		public List<CyclePic> picList;
		@SerializedName("g")
		public List<Goods> goodsList;

		public IntegralHomeData() {
			picList = new ArrayList<>();
			goodsList = new ArrayList<>();
		}
	}

	public static class Goods {
		@SerializedName("icon")
		public String goodsImageUrl;
		@SerializedName("goods_type")
		public String goodsType;
		@SerializedName("id")
		public int goodsId;
		@SerializedName("goods")
		public List<Good> goodList;
		/**
		 * pageAll and nextPage use camelCase keys, unlike the snake_case keys around them.
		 */
		@SerializedName("pageAll")
		public int pageAll;
		@SerializedName("nextPage")
		public int nextPage;

		public Goods() {
			goodList = new ArrayList<>();
		}

	}

	public static class Good {
		@SerializedName("title")
		public String goodTitle;
		@SerializedName("id")
		public String goodId;
		@SerializedName("cost_integral")
		public String goodIntegral;
		@SerializedName("s_img")
		public String goodSmallImage;
		@SerializedName("discount")
		public float goodDiscount;
		@SerializedName("b_img")
		public String goodBigImage;
		/**
		 * The is_vip key lands in goodCanDiscount as an integer flag.
		 */
		@SerializedName("is_vip")
		public int goodCanDiscount;
		@SerializedName("content")
		public String goodContent;
		@SerializedName("url")
		public String goodUrl;
	}

	/**
	 * This CyclePic is separate from IndexPage.CyclePic and parses i and s as integers, so a
	 * non-numeric value in either key makes Gson throw.
	 */
	public static class CyclePic {
		@SerializedName("i")
		public int picId;
		@SerializedName("s")
		public int picSortId;
		@SerializedName("l")
		public String picAccessUrl;
		@SerializedName("p")
		public String picUrl;
		@SerializedName("t")
		public String picTitle;
	}
}
