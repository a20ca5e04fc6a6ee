/*
 * Maps an integer event_id from r and an Info block from b whose fields match keys by their own
 * names.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class Invest extends BaseBean {

	@SerializedName("r")
	public int event_id;
	@SerializedName("b")
	public Info info;
	
	public class Info{
		public long invest_at;
		public long b;
		public long e;
		public long f;
		public String m;
		public String rm;
		public String ru;
	}
}
