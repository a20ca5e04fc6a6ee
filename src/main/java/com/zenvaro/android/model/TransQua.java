/*
 * Parses a transfer-eligibility reply whose "r" block splits entries into three lists, allow,
 * progress and finish, each bound to its own item class. Info and all three lists start empty, so
 * callers can iterate without null checks when keys are absent, while "s" leaves data null if
 * missing. Ferring is the only static item class and the only one with a setter, for left_time.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 债券资格验证
 * 
 *
 */
public class TransQua {

	@SerializedName("s")
	public Data data;
	
	@SerializedName("r")
	public Info info = new Info();
	
	public class Data {
		public int code;
		public String msg;
	}
	
	
	public class Info {
		
		@SerializedName("allow")
		public List<Allow> allows = new ArrayList<Allow>();
		@SerializedName("progress")
		public List<Ferring> ferrings = new ArrayList<Ferring>();
		@SerializedName("finish")
		public List<Finish> finishs = new ArrayList<Finish>();
	}
	
	public class Allow {
		@SerializedName("detail_url")
		public String detail_url;
		@SerializedName("buy_id")
		public int buyId;
		@SerializedName("project_id")
		public int id;
		@SerializedName("left_days")
		public String leftDay;
		@SerializedName("can_transfer_money")
		public String can_transfer_money;
		@SerializedName("title")
		public String title;
		/**
		 * refund_date is read as a long timestamp-style number, while left_days here is a string.
		 */
		@SerializedName("refund_date")
		public long payTime;
		public String original_rate;
		public String pro_rate;
	}
	
	public static class Ferring {
		@SerializedName("detail_url")
		public String detail_url;
		@SerializedName("left_days")
		public String leftDay;
		@SerializedName("transfer_id")
		public int id;
		@SerializedName("transfer_money")
		public String money;
		@SerializedName("annual_rate")
		public String rate;
		@SerializedName("title")
		public String title;
		/**
		 * This "s" is a key inside each progress item, separate from the top-level status key.
		 */
		@SerializedName("s")
		public String left;
		@SerializedName("percentage")
		public float progress;
		@SerializedName("refund_date")
		public long payTime;
		public long left_time = 90000;
		
		public void setLeftTime(long time) {
			this.left_time = time;
		}
	}
	
	public class Finish {
		/**
		 * Here left_days is an int, while Allow and Ferring read the same key as a string; a
		 * non-numeric value would make Gson fail to parse it.
		 */
		@SerializedName("left_days")
		public int leftDay;
		@SerializedName("transfer_id")
		public int id;
		@SerializedName("transfer_money")
		public String money;
		@SerializedName("annual_rate")
		public String rate;
		@SerializedName("title")
		public String title;
		@SerializedName("percentage")
		public float progress;
		@SerializedName("refund_date")
		public long payTime;
		@SerializedName("start_date")
		public long transferTime;
		public String original_rate;
	}



}
