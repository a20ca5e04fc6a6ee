/*
 * Response in which key r is a bare string read into smsCode.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class RegisterCode extends BaseBean{

	@SerializedName("r")
	public String smsCode ;
}
