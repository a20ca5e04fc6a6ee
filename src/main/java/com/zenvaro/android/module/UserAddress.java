/*
 * Response whose r fills Address with province p, city c and street a strings.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class UserAddress extends BaseBean{
	/**
	 * The annotation still applies to addressName despite the blank line after it.
	 */
	@SerializedName("r")

	public Address addressName;
	public class Address{
		@SerializedName("p")
		public String province;
		@SerializedName("c")
		public String city;
		@SerializedName("a")
		public String street;
	}
}
