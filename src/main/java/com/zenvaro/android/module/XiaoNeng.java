/*
 * Lazily created singleton holding settings for the chat SDK: site, key and setting ids, user,
 * seller and order details, and JSON parameter objects. getInstance creates the one instance on
 * its first call. getParams then fills a fresh ChatParamsBody with fixed page and goods details
 * and keeps it in chatparams.
 */
package com.zenvaro.android.module;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.TrailActionBody;

import org.json.JSONObject;

public class XiaoNeng {

    /**
     * siteid, sdkkey, userid and username are static and shared by the whole class; the other
     * fields belong to the singleton.
     */
    static String siteid = "YOUR_SITE_ID";
    static String sdkkey = "YOUR_SDK_KEY";

    static String userid = "";
    static String username = "";
    int userlevel = 1;
    String settingid = "YOUR_SETTING_ID";
    String groupName = "客服";
    String kfuid = "";
    String kfname = "";

    ChatParamsBody chatparams = null;
    String sellerid = "";
    String ttl = "";
    String url = "";
    String ref = "";
    String orderid = "";
    String orderprice = "";
    int isvip = 0;

    TrailActionBody trailparams = null;
    JSONObject ntalkerparam = new JSONObject();
    JSONObject param1 = new JSONObject();
    JSONObject param2 = new JSONObject();

    int initSDK = 0;
    int enableDebug = 0;
    int logIn = 0;
    int logOut = 0;
    int startChat = 0;
    int action = 0;
    int destory = 0;

    /**
     * volatile makes a fully built instance visible to other threads once it is assigned, which
     * the double check in getInstance relies on.
     */
    private static volatile XiaoNeng instance = null;

    /**
     * The private constructor leaves getInstance as the only way to obtain the object.
     */
    private XiaoNeng() {}

    // Provide a static method to get this instance.
    public static XiaoNeng getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // keeps two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (XiaoNeng.class) { // Make it thread-safe
                if (instance == null) {
                    instance = new XiaoNeng();
                }
            }
        }
        return instance;
    }

    /**
     * 获取参数
     *
     * @return
     */
    public ChatParamsBody getParams() {
        // Each call replaces chatparams with a new ChatParamsBody, so an object returned earlier
        // is no longer the field's value.
        chatparams = new ChatParamsBody();
        // 配置界面页面默认显示参数
        chatparams.startPageTitle = "女装/女士精品 - 服饰 - 搜索店铺 - ECMall演示站";
        chatparams.startPageUrl = "http://img.meicicdn.com/p/51/050010/h-050010-1.jpg";
        chatparams.matchstr = "www.qq.com"; // 聊天窗口URL匹配字串
        chatparams.erpParam = ""; // ERP客户信息(客户手机等ERP一对一)
        // 下面商品信息举例仅做参考，标带*号的字段为必填，未带*的字段是可选填字段
        chatparams.itemparams.appgoodsinfo_type = 0;
        chatparams.itemparams.clientgoodsinfo_type = 0;
        chatparams.itemparams.clicktoshow_type = 1; // 是否自动出现宝贝enableshow_in==1
        chatparams.itemparams.goods_id = "ntalker_test"; // 商品id(未带*的字段可选填)
        chatparams.itemparams.goods_name = "2015年最新潮流时尚T恤偶像同款一二线城市包邮 速度抢购有超级大礼包等你来拿"; // 商品标题*
        chatparams.itemparams.goods_price = "￥：188"; // 商品价格(未带*的字段可选填)
        chatparams.itemparams.goods_image = "http://img.meicicdn.com/p/51/050010/h-050010-1.jpg"; // 商品图片*
        chatparams.itemparams.goods_url = "http://www.baidu.com"; // 跳转地址*
        chatparams.itemparams.goods_showurl = "http://pic.shopex.cn/pictures/goodsdetail/29b.jpg?rnd=111111"; // 商品展示地址
        return chatparams;
    }

}
