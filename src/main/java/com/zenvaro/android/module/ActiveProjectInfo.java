/*
 * Maps a project detail reply whose r key holds one Project with id, titles, amounts and rate as
 * strings under one-letter keys.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class ActiveProjectInfo extends BaseBean {

	@SerializedName("r")
	public Project info;
	
	public class Project{
		@SerializedName("i")
		public int id;//id
		@SerializedName("t")
		public String title;//标题
		@SerializedName("a")
		public String tips_title;//提示标题
		@SerializedName("k")
		public String investMoney;//投资金额
		@SerializedName("m")
		public String accountMoney;//账户
		@SerializedName("r")
		public String interest;//利率
		/**
		 * This integer under s goes with the URL under u and reads 0 when its key is absent.
		 */
		@SerializedName("s")
		public int projectMessageShow;
		@SerializedName("u")
		public String projectMessageUrl;
	}
}
