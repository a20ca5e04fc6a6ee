/*
 * Maps r into a User, which the constructor creates so that user is non-null by default.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class Login extends BaseBean {
	@SerializedName("r")
	public User user;

	public Login() {
		user = new User();
	}
}
