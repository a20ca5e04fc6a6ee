/*
 * Response whose r key fills a User, preset to an empty User when r is absent.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

/**
 * 实名认证
 */
public class RealName extends BaseBean {
    @SerializedName("r")
    public User user = new User();
}
