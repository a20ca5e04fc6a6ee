/*
 * Gson model of the points mall homepage response: the user's point balance, banner pictures,
 * goods grouped by category with per-category paging, and the URLs of the related web pages.
 * Nested static classes mirror the JSON nesting, and @SerializedName maps short or snake_case keys
 * onto readable field names.
 */
package com.zenvaro.android.activity.integral;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IntegralHomeBean {
	
	/**
	 * The JSON keys are short ("r", "i", "b", "g"), so rename a field freely but keep each
	 * annotation value as it is.
	 */
	@SerializedName("r")
	public IntegralHomeData data;

	public static class IntegralHomeData {

		@SerializedName("i")
		public int integral;

		@SerializedName("b")
		public List<CyclePic> picList = new ArrayList<CyclePic>();// 轮播图

		@SerializedName("g")
		public List<Goods> goodsList = new ArrayList<Goods>();// 商品

		@SerializedName("integral_url")
		public String integralUrl;// 积分明细

		@SerializedName("rule_url")
		public String ruleUrl;// 积分规则

		@SerializedName("exchange_record")
		public String exchangeRecord;// 兑换记录

		@SerializedName("lottrry_url")
		public String lottrryUrl;// 摇一摇抽奖页面

		@SerializedName("lottrry_record_url")
		public String lottrryRecordUrl;// 摇一摇抽奖记录
	}

	public static class Goods {

		@SerializedName("id")
		public int goodsId;

		@SerializedName("icon")
		public String goodsImageUrl;// 商品分类图片url

		@SerializedName("goods_type")
		public String goodsType;// 商品分类名称

		@SerializedName("pageAll")
		public int pageAll;// 总页数

		/**
		 * Page to request next for this category; the fragment treats a value above 0 as "more
		 * pages" and sends it back when loading more.
		 */
		@SerializedName("nextPage")
		public int nextPage;// 下一页

		@SerializedName("goods")
		public List<Good> goodList = new ArrayList<Good>();// 商品列表

	}

	public static class Good {

		@SerializedName("id")
		public String goodId;

		@SerializedName("content")
		public String goodContent;
		@SerializedName("title")
		public String goodTitle;// 标题

		@SerializedName("discount")
		public float goodDiscount;// 优惠价格

		@SerializedName("is_vip")
		public int goodCanDiscount;// 是否能使用优惠折扣

		@SerializedName("cost_integral")
		public String goodIntegral;// 花费对应的积分

		@SerializedName("s_img")
		public String goodSmallImage;// 缩略图

		@SerializedName("b_img")
		public String goodBigImage;// 大图

		@SerializedName("url")
		public String goodUrl;
	}

	public static class CyclePic {
		@SerializedName("p")
		public String picUrl;

		@SerializedName("l")
		public String picAccessUrl;// 图片点击跳转的url

		@SerializedName("t")
		public String picTitle;// 图片标题

		@SerializedName("s")
		public String picSortId;

		@SerializedName("i")
		public String picId;// 图片id

	}
}
