/*
 * Maps a reply whose r key holds one Info with headline totals, a banner list, the novice and
 * other project blocks, version update data, a birthday reminder, assorted links and integer
 * flags. The constructors build Info and its picList, so an object made directly has an empty
 * banner list rather than null. The nested types are plain holders, and any unannotated field
 * matches a key with its own name.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IndexPage extends BaseBean {
	@SerializedName("r")
	public Info info;

	public IndexPage() {
		info = new Info();
	}

	public class Info {

		@SerializedName("h")
		public int has_new;
		@SerializedName("total_person")
		public String totalInvestPerson;
		@SerializedName("total_money")
		public String totalInvestMoney;
		/**
		 * giftNum reads the r key inside the outer r object, which is a separate key from the one
		 * that fills info.
		 */
		@SerializedName("r")
		public String giftNum;
		@SerializedName("projects")
		public OtherProject projects;
		@SerializedName("banners")
		public List<CyclePic> picList;
		@SerializedName("novice_project")
		public NoviceProject novice_project;
		@SerializedName("bt")
		public int showDiffText;
		public String aboutHtml;
		@SerializedName("zero_mark")
		public int zero_mark;
		@SerializedName("zero_url")
		public String zero_url;
		@SerializedName("is_first_invest")
		public int is_first_invest;
		@SerializedName("is_first_rechange")
		public int is_first_rechange;

		@SerializedName("version")
		public Version version;
		@SerializedName("tx")
		public int tx;

		/**
		 * maxId and the remind field after it have no annotation and fill only from keys with
		 * their own names.
		 */
		public int maxId;
		/*
		 * ============生日提醒===============
		 */
		public Birthday remind;
		/**
		 * 投资记录链接
		 */
		@SerializedName("invest_records")
		public String invest_records;
		@SerializedName("download_url")
		public String download_url;

		@SerializedName("hot_mark")
		public int hot_mark;
		@SerializedName("my_invite")
		public String my_invite;

		/**
		 * 活动链接
		 */
		@SerializedName("activity_url")
		public String activity_url;

		/**
		 * 安全保障
		 */
		@SerializedName("safe_guarantee_href")
		public String safe_guarantee_href;

        /**
         * 客服电话
         */
        @SerializedName("service_tel")
        public String service_tel;

		public Info() {
			picList = new ArrayList<>();
		}
	}

	/**
	 * Birthday and CyclePic are static, so they can be created without an IndexPage; the other
	 * nested types are inner classes.
	 */
	public static class Birthday {
		public int check;
		public int times;
		public String url;
		public String button;
		public String text;
		public String background;
		public String flower;
	}

	/**
	 * picId and picSortId are strings here, while the CyclePic in IntegralHomeBean parses the same
	 * keys as integers.
	 */
	public static class CyclePic {
		@SerializedName("i")
		public String picId;
		@SerializedName("s")
		public String picSortId;
		@SerializedName("l")
		public String picAccessUrl;
		@SerializedName("p")
		public String picUrl;
		@SerializedName("t")
		public String picTitle;
	}

	public class OtherProject {
		public String projetc_cycle;
		public String project_rate;
		public int month_type;
		public String tips_1;
		public String tips_2;
		public String title;
	}

	public class NoviceProject {
		public int day;
		public String add_rate;
		public String rate;
		public int id;
		public String title;
		public String min_invest_money;
		public String projetc_type;
		public String project_href;
		public int type;
		public int pro_industy;
		/**
		 * 项目状态
		 */
		public int status;
		/**
		 * 进度
		 */
		public int process;
	}

	public class Version {
		/**
		 * is_force arrives as a string, while app_version is an integer.
		 */
		public String is_force;// 是否强制
		public String update_msg;// 更新提示
		public String android_url;// app路径
		public int app_version;// app版本号
	}
}
