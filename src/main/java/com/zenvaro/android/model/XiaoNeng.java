/*
 * Holds chat-service settings in one lazily created shared instance. Most fields are fixed
 * defaults read by callers in this package. getParams builds a fresh ChatParamsBody on every call
 * with fixed page, match and goods fields, and stores it in chatparams before returning it.
 */
package com.zenvaro.android.model;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.TrailActionBody;

import org.json.JSONObject;

public class XiaoNeng {

    static String siteid = "YOUR_SITE_ID";// 网站id标识
    static String sdkkey = "YOUR_SDK_KEY";//SDKKEY

    static String userid = "";
    static String username = "";
    /**
     * volatile is needed for double-checked locking, so another thread never sees a reference to
     * an instance that is only partly constructed.
     */
    private static volatile XiaoNeng instance =null;
    int userlevel = 1;//用户等级标识
    String settingid = "YOUR_SETTING_ID";//用户接待组标识（不填默认分配所有客服）
    String groupName = "客服";//用户分组
    String kfuid = "";//用户指定客服账号（不填走默认规则进行客服的分配）
    String kfname = "";//用户指定客服账号昵称（昵称和id需要同时填写）
    ChatParamsBody chatparams = null;
    String sellerid = "";//买卖商id
    String ttl = "";//访问标题
    String url = "";//访问地址
    String ref = "";
    String orderid = "";//订单id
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

    private XiaoNeng(){

    }

    public static XiaoNeng getInstance(){
        // The unlocked first check keeps later calls from taking the lock once the instance
        // exists.
        if(instance==null){
            synchronized(XiaoNeng.class){
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if(instance == null){
                    instance = new XiaoNeng();
                }
            }
        }
        return instance;
    }

    public ChatParamsBody getParams() {

        // Replaces any earlier chatparams, so edits made to a previously returned object are not
        // carried into the new one.
        chatparams = new ChatParamsBody();
        chatparams.startPageTitle = "女装/女士精品 - 服饰 - 搜索店铺 - ECMall演示站";
        chatparams.startPageUrl = "http://img.meicicdn.com/p/51/050010/h-050010-1.jpg";
        chatparams.matchstr= "www.qq.com";
        chatparams.erpParam = "";
        chatparams.itemparams.appgoodsinfo_type = 0;
        chatparams.itemparams.clientgoodsinfo_type = 0;
        chatparams.itemparams.clicktoshow_type = 1;
        chatparams.itemparams.goods_id = "ntalker_test";
        chatparams.itemparams.goods_name = "2015年最新潮流时尚T恤偶像同款一二线城市包邮 速度抢购有超级大礼包等你来拿";
        chatparams.itemparams.goods_price = "￥：188";
        chatparams.itemparams.goods_image = "http://img.meicicdn.com/p/51/050010/h-050010-1.jpg";
        chatparams.itemparams.goods_url = "http://www.baidu.com";
        chatparams.itemparams.goods_showurl = "http://pic.shopex.cn/pictures/goodsdetail/29b.jpg?rnd=111111";
        return chatparams;

    }
}
