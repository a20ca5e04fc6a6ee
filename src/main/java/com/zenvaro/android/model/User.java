/*
 * Serializable user profile that Gson fills from single-letter JSON keys; isAuth and
 * hasBindLianLian are int flags, not booleans.
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable{
	@SerializedName("i")
	public int id;
	@SerializedName("a")
	public String username;
	@SerializedName("n")
	public String nickyName;
	@SerializedName("v")
	public int isAuth;//是否实名认证
	@SerializedName("e")
	public String email;
	@SerializedName("r")
	public String realName;
	@SerializedName("p")
	public String phone;
	@SerializedName("t")
	public String time;
	@SerializedName("s")
	public int hasBindLianLian;//是否绑定连连支付
	public String token;
	/**
	 * Keeps "0" when the reply has no "balance" key, because Gson builds the object through its
	 * no-arg constructor.
	 */
	public String balance="0";

}
