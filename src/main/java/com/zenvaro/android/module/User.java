package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录注册等功能
 */
public class User implements Serializable {

    @SerializedName("i")
    public String id;// 用户ID
    /**
     * No annotation, so it is read from a "token" key if one is present.
     */
    public String token;// access_tocken = id + t
    @SerializedName("a")
    public String username;// 用户名
    @SerializedName("e")
    public String email;// 邮箱
    @SerializedName("p")
    public String phone;// 电话
    @SerializedName("n")
    public String nickyName;// 昵称
    @SerializedName("t")
    public String time; //过期时间
    @SerializedName("v")
    public int isAuth;// 0未认证 1已认证，2正在认证
    @SerializedName("r")
    public String realName;// 真实姓名
    /**
     * Starts at "0" so a missing balance shows as zero instead of null.
     */
    public String balance = "0";//红包余额（在个人信息不是字符串，其余是double）
    /**
     * An absent "s" also reads as 0.
     */
    @SerializedName("s")
    public int hasBindLianLian;//  0 未绑卡 1 绑卡未认证 2 绑卡已认证
}
