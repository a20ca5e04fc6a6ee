/*
 * Maps a project detail reply: r holds one Project with type, amounts, rate, term and links, plus
 * a list of RedPacket entries under rd, each with a title, an id, a double money value and a type.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DingProjectInfo extends BaseBean {

	@SerializedName("r")
	public Project info;
	
	public class Project{
		@SerializedName("i")
		public int id;//id
		/**
		 * intro_url and the four fields from sale_money on have no annotation and match keys of
		 * the same name.
		 */
		public String intro_url;//项目介绍html
		@SerializedName("t")
		public int type;//类型
		@SerializedName("m")
		public String typeDetail;//类型详细
		@SerializedName("a")
		public String tips_title;//提示标题
		@SerializedName("p")
		public String investMoney;//投资金额
		@SerializedName("c")
		public String accountMoney;//账户
		@SerializedName("r")
		public String interest;//利率
		@SerializedName("d")
		public String investDay;	//期限
		@SerializedName("u")
		public String projectUrl;//转让项目url
		public String sale_money;//	 可出售金额
		public String transfer_rate;//	转让价格
		public String amount;			//购买份数
		public String pro_rate;//		当前收益
		@SerializedName("rd")
		public List<RedPacket> redPacketInfo;
		
		/**
		 * The red packet list starts empty, so reading redPacketInfo on a Project built directly
		 * never gives null.
		 */
		public Project(){
			redPacketInfo = new ArrayList<>();
		}
	}
	
	public class RedPacket{
		@SerializedName("title")
		public String redPacketShowTitle;
		@SerializedName("id")
		public String redPacketId;
		@SerializedName("money")
		public double money;
		@SerializedName("type")
		public int redPacketType;
	}
}
