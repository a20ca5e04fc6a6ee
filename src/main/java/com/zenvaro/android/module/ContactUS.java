/*
 * Maps contact details under r into one USInfo: an image URL, two phone numbers with their service
 * hours, an email and three page links, all under short or snake_case keys.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class ContactUS extends BaseBean {
	@SerializedName("r")
	public USInfo usInfo;

	public class USInfo {

		@SerializedName("b")
		public String imgUrl;
		@SerializedName("jt")
		public String borrowConsultingPhone;
		@SerializedName("jfs")
		public String borrowConsultingTime;
		@SerializedName("kt")
		public String phone;
		@SerializedName("kfs")
		public String customerTime;
		@SerializedName("ke")
		public String email;
		@SerializedName("about_us")
		public String about_us;
		@SerializedName("partner_url")
		public String partner_url;
		@SerializedName("company_adress_url")
		public String company_adress_url;
		
	}
}
