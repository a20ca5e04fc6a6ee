/*
 * Payment preparation result: errcode and errmsg beside result Info, which holds real-name and
 * card-binding flags, a nested Bank with maintenance details, limits and balance. With no
 * annotations, the JSON keys match the field names.
 */
package com.zenvaro.android.module;

public class PayLoading {
	public int errcode;
	public String errmsg;
	public Info result;
	public class Info	{
		public int is_real_name;
		public int is_bind_card;
		public String cardno;
		public Bank bank;
		public String locked_black_font;
		public String locked_blue_font;
		public int bank_is_maintain;
		public String bank_limit_url;
		public String bank_order_limit;
		public String first_prize_money;
		public String is_show_prize_link;
		public String is_show_other_card;
		public String encrypt_cardno;
		public String encrypt_mobile;
		public String balance;
	}
	
	public class Bank{
		public String bank_name;
		public int is_maintain;
		public String maintain_content;
	}
}
