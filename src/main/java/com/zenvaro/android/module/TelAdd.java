/*
 * Gson model in which r fills UserData with nickname, name, reward balance, user id, coupon link,
 * phone and an int validity flag.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定邮箱
 */
public class TelAdd extends BaseBean {

    @SerializedName("r")
    public UserData userData;

    public class UserData {

        @SerializedName("n")
        public String nickName;//昵称
        @SerializedName("a")
        public String userName;//姓名
        @SerializedName("h")
        public String rewardMoney;//红包余额
        @SerializedName("i")
        public String userId;//用户id
        @SerializedName("b")
        public String couponsUrl;//红包链接
        @SerializedName("p")
        public String userPhone;//手机号
        /**
         * Every field but this one is a string, including userId.
         */
        @SerializedName("v")
        public int inInvalid;//1在投资有效期内 2不在有效期内
    }

}
