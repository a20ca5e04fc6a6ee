/*
 * Response whose r fills Data with a single gray_env_url string.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

public class ServiceBean extends BaseBean{
    @SerializedName("r")
	public Data data;
    
    public class Data{
    	public String gray_env_url;
    }
}
