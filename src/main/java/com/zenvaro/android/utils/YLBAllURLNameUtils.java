/*
 * Builds the request descriptors for the app's server calls and maps each numeric request type to
 * the response class its reply is parsed into. Each builder fills a fresh HashMap with its own
 * keys and returns a two-entry list. Entry 0 is Config.ONLINE_HOST joined with a path from
 * YLBAllMethodName. Entry 1 comes from getUrlParam, which adds the shared keys, signs a key-sorted
 * copy with the logged-in user's token, serialises the map with Gson, encrypts it through
 * SubmitHelper and Base64-encodes it. getClassByFlag is separate from the builders: it turns a
 * MethodType code into a bean class and falls back to YLBBaseBean. No state is kept between calls.
 */
package com.zenvaro.android.utils;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.telverix.init.Init;
import com.google.gson.Gson;
import com.zenvaro.android.module.IntegralHomeBean;
import com.zenvaro.android.activity.integral.IntegralPageBean;
import com.zenvaro.android.activity.investmentrecord.InvestDetailsBean;
import com.zenvaro.android.activity.investmentrecord.InvestmentHuoRecordBean;
import com.zenvaro.android.activity.investmentrecord.InvestmentRecordBean;
import com.zenvaro.android.activity.myprofit.CumulativeProfitBean;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.base.BaseApplication;
import com.zenvaro.android.common.Config;
import com.zenvaro.android.common.SubmitHelper;
import com.zenvaro.android.module.AccountUserInfo;
import com.zenvaro.android.model.AcountLogBean;
import com.zenvaro.android.module.ActiveEarning;
import com.zenvaro.android.model.ActiveEventStatus;
import com.zenvaro.android.module.ActiveProjectInfo;
import com.zenvaro.android.module.AddTrans;
import com.zenvaro.android.module.AssetsTotal;
import com.zenvaro.android.module.CalculateProject;
import com.zenvaro.android.module.CheckPay;
import com.zenvaro.android.model.CheckPhoneBean;
import com.zenvaro.android.module.City;
import com.zenvaro.android.model.Company;
import com.zenvaro.android.module.ConfirmTran;
import com.zenvaro.android.module.ContactUS;
import com.zenvaro.android.model.DayGiftList;
import com.zenvaro.android.model.DayPlanListBean;
import com.zenvaro.android.model.DingEventStatus;
import com.zenvaro.android.module.DingProjectInfo;
import com.zenvaro.android.module.EListBean;
import com.zenvaro.android.model.GetIntegral;
import com.zenvaro.android.module.HelpCenter;
import com.zenvaro.android.model.IndexPage;
import com.zenvaro.android.module.Invest;
import com.zenvaro.android.module.IsLian;
import com.zenvaro.android.module.LLPay;
import com.zenvaro.android.module.LevelIndex;
import com.zenvaro.android.model.LinkUs;
import com.zenvaro.android.module.Login;
import com.zenvaro.android.model.MessageMList;
import com.zenvaro.android.model.MyDayPlan;
import com.zenvaro.android.model.NoticeList;
import com.zenvaro.android.module.OridinaryEarning;
import com.zenvaro.android.model.PListBean;
import com.zenvaro.android.module.PayLoading;
import com.zenvaro.android.module.PayRoute;
import com.zenvaro.android.module.ProfitCalendar;
import com.zenvaro.android.module.Province;
import com.zenvaro.android.module.RateListBean;
import com.zenvaro.android.module.RealName;
import com.zenvaro.android.model.RegCheck;
import com.zenvaro.android.model.RegCode;
import com.zenvaro.android.model.RegisterAd;
import com.zenvaro.android.module.RegisterCode;
import com.zenvaro.android.module.ResetPassword;
import com.zenvaro.android.module.ResetVcode;
import com.zenvaro.android.module.RewardHistory;
import com.zenvaro.android.module.SendPay;
import com.zenvaro.android.model.ShareBean;
import com.zenvaro.android.module.SignInRequest;
import com.zenvaro.android.module.SignInfo;
import com.zenvaro.android.module.StartBean;
import com.zenvaro.android.module.TelAdd;
import com.zenvaro.android.module.TransListBean;
import com.zenvaro.android.module.TransQua;
import com.zenvaro.android.module.UpdateAddress;
import com.zenvaro.android.module.UserAddress;
import com.zenvaro.android.module.Withdraw;
import com.zenvaro.android.model.YLBBaseBean;
import com.zenvaro.android.model.YestedayEarningBean;
import com.zenvaro.android.module.GetCards;
import com.zenvaro.android.module.WithdrawInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * All methods are static and the nested classes hold only constants, so callers never create an
 * instance of this class.
 */
public class YLBAllURLNameUtils {

    /**
     * Request type codes that callers pass to getClassByFlag to choose a response class.
     * getClassByFlag reads only the exact value, never the 1000/2000/3000/4000/8000 grouping. A
     * new code therefore needs only a unique int and a matching case there.
     */
    public class MethodType {

        /**
         * Each code is a compile-time int constant so it can be a case label in getClassByFlag.
         * Two codes with the same value would stop that switch from compiling once both are
         * listed.
         */
        public static final int TYPE_TI_xian_jin_du      = 1000;//提现进度
        public static final int TYPE_LOGIN               = 1001;//登录
        public static final int TYPE_INDEX               = 1002;//首页
        public static final int TYPE_REGCHECk            = 1003;//注册填写手机
        public static final int TYPE_REGCODE             = 1004;//注册获取验证码
        public static final int TYPE_TELADD              = 1005;//注册手机完成
        public static final int TYPE_GETINTEGRAL         = 1006;//获取积分
        public static final int TYPE_MESSAGELIST         = 1007;//站内信列表
        public static final int TYPE_NOTICELIST          = 1008;//通知列表
        public static final int TYPE_RESETPWD            = 1009;//重置密码获取验证码
        public static final int TYPE_RESETALLPWD         = 1010;//重置密码
        public static final int TYPE_PLIST               = 1011;//定期项目列表
        public static final int TYPE_DAYPLANLIST         = 1012;//活期项目列表
        public static final int TYPE_ADVICE              = 1013;//意见反馈
        public static final int TYPE_MYDAYPLAN           = 1014;//当前记录
        public static final int TYPE_COMPOUNDEARNING     = 1015;//定期收益
        public static final int TYPE_ACTIVEEARNING       = 1016;//活期收益
        public static final int TYPE_TOACCOUNT           = 1017;//锁定收益转入账户
        public static final int TYPE_ELIST               = 1018;//活期投资记录
        public static final int TYPE_RATELIST            = 1019;//七日年化收益
        public static final int TYPE_REALNAME            = 1020;//实名认证
        public static final int TYPE_ISLLPLAY            = 1021;//是否实名以及银行卡认证
        public static final int TYPE_LLPAYRECHARGE       = 1022;//连连充值
        /**
         * In getClassByFlag this code maps to YLBBaseBean, the same class as the default.
         */
        public static final int TYPE_LINK                = 1023;
        public static final int TYPE_MESSAGEREAD         = 1024;//消息阅读
        public static final int TYPE_NOTICEREAD          = 1025;//通知阅读
        public static final int TYPE_START               = 1026;//启动图片
        public static final int TYPE_ADDCONSTACT         = 1027;//通讯录
        public static final int TYPE_YESTODAYEARNING     = 1028;//昨日收益
        public static final int TYPE_TRANS_LIST          = 1029;//转让中的定期项目
        public static final int TYPE_HELPCENTER          = 1030;//帮助中心
        public static final int TYPE_LEVELINDEX          = 1031;//vip指数
        public static final int TYPE_LINKUS              = 1032;//联系我们

        public static final int TYPE_DAYGIFT             = 2001;//首页DayGift
        public static final int TYPE_DINGPROJECTINFO     = 2002;//定期项目详情页
        public static final int TYPE_DING_INVEST         = 2003;//定期项目投资操作
        public static final int TYPE_DING_INVEST_QUEUE   = 2004;//定期项目投资排队
        public static final int TYPE_ACTIVEPROJECTINFO   = 2005;//活期项目详情页
        public static final int TYPE_ACTIVE_INVEST       = 2006;//活期项目投资操作
        public static final int TYPE_ACTIVE_INVEST_QUEUE = 2007;//活期项目投资排队
        public static final int TYPE_TRANSLIST           = 2008;//转让列表
        public static final int TYPE_ADDTRANSFER         = 2009;//转让详情页
        public static final int TYPE_CONFIRM_TRANSFER    = 2010;//转让确认
        public static final int TYPE_DINGLIST            = 2011;//定期收益列表
        public static final int TYPE_SIGNINFO            = 2012;//获取签到信息
        public static final int TYPE_SENDSIGN            = 2013;//发送签到
        public static final int TYPE_REWARDHISTORY       = 2014;//签到记录
        public static final int TYPE_BANKCARDS           = 2015;//获取银行卡相关信息
        public static final int TYPE_WITHDRAWACTION      = 2016;//提现接口
        public static final int TYPE_PAYROUTE            = 2017;//支付路由
        public static final int TYPE_PAYLOADING          = 2018;//支付加载
        public static final int TYPE_SENDPAY             = 2019;//支付
        public static final int TYPE_CHECKPAY            = 2020;//查询支付结果
        public static final int TYPE_PROFITCALENDAR      = 2021;//收益日历
        public static final int TYPE_ZHAI_INVEST         = 2022;//宅分期项目投资操作
        public static final int TYPE_ZHAI_INVEST_QUEUE   = 2023;//宅分期项目投资排队

        public static final int TYPE_PROVINCE       = 3000;//获取所有的省份
        public static final int TYPE_CITY           = 3001;//获取所有的市
        public static final int TYPE_UPDATEADDRESS  = 3002;//更新地址
        public static final int TYPE_USEINFO        = 3003;//用户个人信息
        /**
         * getClassByFlag has no case for this code, so it resolves to the default YLBBaseBean.
         */
        public static final int TYPE_VCODE          = 3004;//获取vcode
        /**
         * The TPYE_ prefix is part of these constant names and must be written that way wherever
         * they are referenced.
         */
        public static final int TPYE_COMPANY        = 3005;//公司地址
        public static final int TPYE_USERADDRESS    = 3006;//用户地址
        public static final int TPYE_CONTACTUS      = 3007;//获取联系我们model
        public static final int TYPE_REGISTERAD      = 3008;//注册页广告图片
        public static final int TYPE_NOTICE_READALL  = 3009;//通知全读
        public static final int TYPE_MESSAGE_READALL = 3010;//消息全读
        public static final int TYPE_CAL_PORJECT     = 3011;//计算器项目
        /**
         * In getClassByFlag this shares AddTrans with TYPE_ADDTRANSFER, and TYPE_SUBMIT_TRANSFER
         * shares ConfirmTran with TYPE_CONFIRM_TRANSFER. This matches the shared server paths in
         * YLBAllMethodName.
         */
        public static final int TYPE_RUSH_TRANSFER   = 3012;//抢先转让
        public static final int TYPE_SUBMIT_TRANSFER = 3013;//提交抢先转让

        public static final int TPYE_SHARE           = 4001;//获取分享信息
        public static final int TPYE_ACCOUNTLOG      = 4002;//account_log
        public static final int TPYE_REGISTERCODE    = 4003;//注册获取验证码
        public static final int TPYE_REGISTER        = 4004;//注册
        public static final int TPYE_CHECKPHONE      = 4005;//检查手机号是否可以注册
        public static final int TPYE_INTEGRALPHOME   = 4006;//积分首页
        public static final int TPYE_INTEGRALPGETGOODSBYPAGE = 4007;//获取商品分页
        public static final int TYPE_ASSET_TOTAL     = 4008; //总资产
        public static final int TYPE_INVESTRECORD    = 4009; //投资记录
        public static final int TYPE_INVESTRECORD_MORE = 4010; //投资记录 更多
        public static final int TYPE_INVESTDETAILS   = 4011; //投资详情
        public static final int TYPE_CUMULATIVEPROFIT  = 4012; //累计收益

        /**
         * Maps to InvestmentHuoRecordBean. TYPE_MYDAYPLAN maps to MyDayPlan, even though the
         * MYDAYPLAN and CURRENTRECORD paths are the same text.
         */
        public static final int TYPE_CURRENTRECORD  = 8001; //当前记录 我的资产

    }

    /**
     * 定义method method的参数
     */
public class YLBAllMethodName {

		//首页
		public static final String INDEX            = "Index/index";

		/**
		 * user 系列（包含登录注册相关）
		 */
		// 登录
		public static final String LOGIN            = "User/login";
		//注册第一步
		public static final String REGCHECK         = "User/regCheck";
		//注册获取验证码
		public static final String REGCODE          = "User/regCode";
		//验证完成注册
		public static final String TELADD         = "User/telAdd";
		//重置密码获取验证码
		public static final String RESETPWD         =  "User/rcode";
		//重置密码
		public static final String RESETALLPWD      =  "User/resetPwd";
		//实名认证连连接口
		public static final String REALNAME         = "User/realName";
		//用户在连连的状态
		public static final String ISLLPAY          = "Rechage/isllPay";
		//【连连支付】充值
		public static final String LLPAYRECHAGE      = "Rechage/llpayRechage";
		/**
		 * Path used by getLink, which sends i and t.
		 */
		public static final String LINK              =  "Device/link";
		//获取启动图片
		public static final String START            = "Index/start";
		//获取用户昨日收益
		public static final String YESTODAYEARNING   = "DayPlanLog/yestodayEarning";
		//通讯录
		public static final String ADDCONTACTS       = "Contacts/add";
		//帮助中心
		public static final String HELPCENTER        = "User/helpCenter";
		//VIP指数
		public static final String LEVELINDEX        = "Vip/levelIndex";
		//联系我们
		public static final String LINKUS            = "Home/linkUs";
		//检查手机号是否可以注册
		public static final String CHECKPHONE        = "User/checkPhoneExists";
		//分享信息
		public static final String SHAREINFO         = "User/shareCon";
		//注册获取验证码
		public static final String REGISTERCODE      = "User/regCode_v2";
		//注册
		public static final String REGISTER          = "User/telAdd_v2";

		//获取所有省方法
		public static final String PRONVINCE         ="Address/provinces";
		//获取所有城市
		public static final String CITY              = "Address/city";
		//更新地址
		public static final String UPDATEADDRRESS    = "User/addressUpdate";
		//获取个人信息
		public static final String USERINFO          = "User/myinfo";
		//公司地址
		public static final String GETCOMPANYADDRESS = "ConnectUs/address";
		//获取用户地址
		public static final String GETUSERADDRESS    = "User/getAddress";
		//联系我们信息
		public static final String CONTACTUSINFO     = "ConnectUs/info";
		//注册首页广告栏
		public static final String REGISTERAD        = "User/reInfo";
		//投资记录中的信息
		public static final String INVESTRECORD      = "InvestRecord/investInfo";
		//投资记录详情
		public static final String INVESTDETAILS     = "InvestRecord/investDetail";
		//累计收益
		public static final String CUMULATIVEPROFIT  = "Home/allHasEarnings";
		/**
		 * 定期活期项目系列方法集合
		 */
		//定期项目列表
		public static final String PLIST            = "Project/plist_v2";
		//活期项目列表
		public static final String DAYPLANLIST      = "DayPlanInvest/dayPlanList";
		//意见反馈
		public static final String ADVICE           = "Advice/add";
		//投资
		public static final String DINGINVEST       = "Project/invest";
		//活期项目投资
		public static final String ACTIVEINVEST        = "DayPlanInvest/action";
		//转让项目投资
		public static final String ZHAIINVEST       = "Project/transInvest";
		//投资排队
		public static final String DINGINVESTQUEUE     = "Project/eventStatus";
		//活期项目投资排队
		public static final String ACTIVEINVESTQUEUE   = "DayPlanInvest/eventStatus";
		//转让投资排队
		public static final String ZHAIINVESTQUEUE     = "Project/transferEventStatus";
		//转让中的定期项目列表
		public static final String TRANS_LIST       = "Project/trans_list";
		//获取某一项目的具体信息
		public static final String DINGPROJECTINFO  = "Project/pinfo_v2";
		//活期项目里面的具体信息
		public static final String ACTIVEPROJECTINFO = "DayPlanInvest/pinfo";

		//当前持有记录
		public static final String MYDAYPLAN         = "DayPlanLog/myDayPlan";
		//促销投资信息
		public static final String DAYGIFT           =  "DayGift/dgList";
		//累计收益
		public static final String COMPOUNDEARNING   = "Earning/compoundEarning";

		//收益日历
		public static final String PROFITCALENDAR    = "User/earnings";

		/**
		 * earning中 关于用户锁定收益和即期收益列表
		 */
		//活期收益
		public static final String ACTIVEEARNING   = "Earning/activeEarning";

		//锁定收益转账户操作
		public static final String TOACCOUNT       = "DayPlanInvest/toAccount";
		//活期投资记录
		public static final String ELIST           = "DayPlanLog/elist";
		//七日年化收益
		public static final String RATELIST        = "DayPlanLog/rateList";
		//站内信列表
		public static final String MESSAGELIST     = "Message/mlist";
		//通知列表
		public static final String NOTICELIST      = "Message/noticeList";
		//消息已读
		public static final String MESSAGEREAD     = "Message/read";
		//通知已读
		public static final String NOTICEREAD      = "Message/noticeRead";
		//通知全读
		public static final String READALLNOTICE   = "Message/readAll";
		//消息全读
		public static final String READALLMESSAGE  = "Message/noticeReadAll";
		//定期收益
		public static final String DINGLIST        = "Earning/oridinaryEarning";
		//转让项目
		public static final String TRANSLIST       = "Transfer/tranferList";
		//转让操作
		public static final String ADDTRANSFER     = "Transfer/addTransfer";
		//转让提交
		public static final String CONFIRMTRANSFER = "Transfer/confirm";
		//当前记录（转让界面获得当前记录的金额）
		public static final String CURRENTRECORD   = "DayPlanLog/myDayPlan";
		//计算器推荐项目
		public static final String CAL_PROJECT     = "Calculator/suggestInvest";
		//抢先转让详情页
		public static final String RUSH_TRANSFER   = "Transfer/addTransfer";
		//抢先转让转让详情页
		public static final String SUBMIT_TRANSFER = "Transfer/confirm";

		// 积分首页请求
		public static final String INTEGRALSHOP       =  "Integral/index";
		//查询用户积分接口
		public static final String GETINTEGRAL        = "Integral/getIntegral";
		//积分商城分页接口
		public static final String INTEGRALGETGOODSBYPAGE  = "Integral/getGoodsByPage";
		//积分商城
		public static final String JIFENSHOP           = "Integral/Integral/shop";
		//账户变更记录信息
		public static final String ACCOUNTLOGINFO   = "Home/accountLog";
		/**
		 * Path used by getAssetTotalUrl. Its reply is parsed as AssetsTotal through
		 * TYPE_ASSET_TOTAL.
		 */
		public static final String ASSET_TOTAL      = "Home/accountDetails";

		//获取签到信息
		public static final String SIGNINFO        = "CashActivity/info";
		//发送签到
		public static final String SENDSIGN        = "CashActivity/sign";
		//签到记录
		public static final String REWARDHISTORY   = "CashActivity/mySigninInfo";
		//支付路由
		public static final String PAYROUTE        = "Pay/route";
		//支付加载
		public static final String PAYLOADING      = "Pay/loading";
		//支付
		public static final String SENDPAY         = "Pay/sendPayV2";
		//查询支付结果
		public static final String CHECKPAY        = "Pay/queryPayResult";
		//提现接口
		public static final String  WITHDRAWACTION  = "withdraw/action";
		//提现进度
		public static final String  TI_xian_jin_du   = "withdraw/withdrawInfo";
		//提现银行卡
		public static final String BANKCARDS       = "Withdraw/getCards";

}

	//提现进度
	public static ArrayList<String> getTiXianJinDu(Object i,Object p){
		// Both arguments are typed Object, so Gson serialises whatever runtime type the caller
		// passes. A String becomes a JSON string and an Integer becomes a JSON number. Index 0 of
		// the returned list holds the plain URL and index 1 holds the encrypted parameter blob.
		// Every builder here uses this layout except jiFenShop.
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.TI_xian_jin_du));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("p",p);
		// getUrlParam adds the shared keys and, when a user is logged in, auth_signature to this
		// same map before encoding it. After the call the map holds more than the keys put here.
		lists.add(YLBAllURLNameUtils.getUrlParam(param, YLBAllMethodName.TI_xian_jin_du));
		return lists;
	}

	//登录
	public static ArrayList<String> getLogin(Object p,Object a){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.LOGIN));
		HashMap<String,Object> param = new HashMap<>();
		// p and a go into the map exactly as given. No hashing or trimming happens in this class
		// before the whole JSON is encrypted.
		param.put("p",p);
		param.put("a",a);
		lists.add(YLBAllURLNameUtils.getUrlParam(param, YLBAllMethodName.LOGIN));
		return lists;
	}
	//dayGift
	public static ArrayList<String> getDayGift(int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.DAYGIFT));
		HashMap<String,Object> param = new HashMap<>();
		// An int argument is written by Gson as a JSON number. Builders that take i as a String,
		// such as getNoticeList, send it as a JSON string instead.
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param, YLBAllMethodName.DAYGIFT));
		return lists;
	}
	//noticeList
	public static ArrayList<String> getNoticeList(int m,String i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.NOTICELIST));
		HashMap<String,Object> param = new HashMap<>();
		param.put("m",m);
		// Here m is an int and i is a String, the reverse of the types getMessageList uses for the
		// same two keys.
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param, YLBAllMethodName.NOTICELIST));
		return lists;
	}

	//index 首页
	public static ArrayList<String> getIndex(int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.INDEX));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.INDEX));
		return lists;
	}

	//积分首页请求
	public static ArrayList<String> getIntegralShop(int i,int c,int f){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.INTEGRALSHOP));
		HashMap<String,Object> param = new HashMap<>();
		// getUrlParam puts u again with the same Init.getDeviceId() value. When Config.debugCustom
		// is set it replaces it with Config.customDeviceId, so the value set here never reaches
		// the server on its own.
		param.put("u",com.telverix.init.Init.getDeviceId());
		param.put("i",i);
		// The server receives the key names page and pageNum, not the parameter names c and f. For
		// example, c=2 and f=20 go out as page 2 and pageNum 20.
		param.put("page",c);
		param.put("pageNum",f);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.INTEGRALSHOP));
		return lists;
	}
	//积分商品分页请求
	public static ArrayList<String> getIntegralGoodsByPage(int i,int typeId,int c,int f){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.INTEGRALGETGOODSBYPAGE));
		HashMap<String,Object> param = new HashMap<>();
		param.put("u",com.telverix.init.Init.getDeviceId());
		param.put("i",i);
		// typeId is the only key that sets this call apart from getIntegralShop, which otherwise
		// sends the same u, i, page and pageNum keys.
		param.put("typeId",typeId);
		param.put("page",c);
		param.put("pageNum",f);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.INTEGRALGETGOODSBYPAGE));
		return lists;
	}
	//当前投资记录获取界面
	public static ArrayList<String> getCurrentInvestRecord(int i){
		ArrayList<String> lists = new ArrayList<>();
		// Same path as getMyDayPlan, but this one sends i as a JSON number and also adds u.
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.MYDAYPLAN));
		HashMap<String,Object> param = new HashMap<>();
		param.put("u",com.telverix.init.Init.getDeviceId());
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.MYDAYPLAN));
		return lists;
	}
	//投资记录获取接口
	public static ArrayList<String> getInvestRecord(int i,int position){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.INVESTRECORD));
		HashMap<String,Object> param = new HashMap<>();
		// The key uuid is different from u, so getUrlParam leaves it alone. The final JSON carries
		// the device id under both uuid and u.
		param.put("uuid",com.telverix.init.Init.getDeviceId());
		param.put("i",i);
		// The position argument is sent under page.
		param.put("page",position);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.INVESTRECORD));
		return lists;
	}
	//投资记录详情获取接口
	public static ArrayList<String> getInvestDetails(int i,int buy_id){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.INVESTDETAILS));
		HashMap<String,Object> param = new HashMap<>();
		param.put("uuid",com.telverix.init.Init.getDeviceId());
		param.put("i",i);
		// buy_id is sent under its own name. rushTransfer and submitTransfer use the same key.
		param.put("buy_id",buy_id);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.INVESTDETAILS));
		return lists;
	}
	//累计收益详情获取接口
	public static ArrayList<String> getCumulativeProfit(int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.CUMULATIVEPROFIT));
		HashMap<String,Object> param = new HashMap<>();
		param.put("u",com.telverix.init.Init.getDeviceId());
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.CUMULATIVEPROFIT));
		return lists;
	}



	//注册第一步
	public static ArrayList<String> getRegCheck(String tel,String password,String referrerTel){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.REGCHECK));
		HashMap<String,Object> param = new HashMap<>();
		// Each value goes under a one-letter key: tel under t, password under p and referrerTel
		// under r.
		param.put("t",tel);
		param.put("p",password);
		param.put("r",referrerTel);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.REGCHECK));
		return lists;
	}
	//注册获取验证码
	public static ArrayList<String> getRegCode(String t){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.REGCODE));
		HashMap<String,Object> param = new HashMap<>();
		// Only t is added here. Everything else in the blob comes from getUrlParam's shared keys.
		param.put("t",t);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.REGCODE));
		return lists;
	}
	//获取用户当前积分
	public static ArrayList<String> getIntegral(int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.GETINTEGRAL));
		HashMap<String,Object> param = new HashMap<>();
		// Only i is sent. The Integral/getIntegral path tells this call apart from the other
		// integral requests.
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.GETINTEGRAL));
		return lists;
	}

	//积分商城，第一项为带参数的完整地址
	public static ArrayList<String> jiFenShop(int i){
		ArrayList<String> lists = new ArrayList<>();
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		// Index 0 carries the parameter blob in the query as i=. Uri.encode percent-escapes the
		// Base64 characters +, / and = and the line breaks that Base64.DEFAULT inserts, so the
		// blob survives inside a URL.
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.JIFENSHOP)+"?"+"i="+android.net.Uri.encode(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.JIFENSHOP)));
		// getUrlParam runs again here, reading the clock and the account a second time. This blob
		// is built separately from the one in the query string of index 0.
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.JIFENSHOP));
		return lists;
	}

	//定期项目里面的具体信息
	public static ArrayList<String> dingProjectInfo(int p,int i,int paddId){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.DINGPROJECTINFO));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("p",p);
		// paddId is sent under key t. Arguments are ordered (p, i, paddId), so callers must match
		// that order rather than the order of the puts.
		param.put("t",paddId);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.DINGPROJECTINFO));
		return lists;
	}
	//活期项目里面的具体信息
	public static ArrayList<String> activeProjectInfo(int p,int i){
		ArrayList<String> lists = new ArrayList<>();
		// Same p and i keys as dingProjectInfo, without the t key, and sent to the DayPlanInvest
		// path.
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.ACTIVEPROJECTINFO));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("p",p);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.ACTIVEPROJECTINFO));
		return lists;
	}
	//投资并排队
	public static ArrayList<String> doDingInvest(int i,int p,String m,int rd){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.DINGINVEST));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("p",p);
		// m is a String and rd is an int, so they appear in the JSON as a string and a number
		// respectively.
		param.put("m",m);
		param.put("rd",rd);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.DINGINVEST));
		return lists;
	}
	//活期投资并排队
	public static ArrayList<String> doActiveInvest(int i,int p,String m){
		ArrayList<String> lists = new ArrayList<>();
		// Same keys and types as doDingInvest minus rd, sent to the DayPlanInvest/action path.
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.ACTIVEINVEST));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("p",p);
		param.put("m",m);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.ACTIVEINVEST));
		return lists;
	}
	//宅投资
	public static ArrayList<String> doZhaiInvest(int i,int p,String m){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.ZHAIINVEST));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		// The second argument p is sent under key t, not p. doActiveInvest has the same parameter
		// list but sends p under p.
		param.put("t",p);
		param.put("m",m);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.ZHAIINVEST));
		return lists;
	}
	//定期投资排队
	public static ArrayList<String> dingInvestQueue(int i,int p){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.DINGINVESTQUEUE));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		// The p argument goes under key e. dingInvestQueue, activeInvestQueue and zhaiInvestQueue
		// send identical keys and differ only in path.
		param.put("e",p);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.DINGINVESTQUEUE));
		return lists;
	}

	//活期投资排队
	public static ArrayList<String> activeInvestQueue(int i,int p){
		ArrayList<String> lists = new ArrayList<>();
		// Same i and e keys as dingInvestQueue, sent to the DayPlanInvest/eventStatus path.
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.ACTIVEINVESTQUEUE));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("e",p);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.ACTIVEINVESTQUEUE));
		return lists;
	}
	//宅投资排队
	public static ArrayList<String> zhaiInvestQueue(int i,int p){
		ArrayList<String> lists = new ArrayList<>();
		// Same i and e keys as dingInvestQueue, sent to the Project/transferEventStatus path.
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.ZHAIINVESTQUEUE));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("e",p);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.ZHAIINVESTQUEUE));
		return lists;
	}

	//定期项目列表
	public static ArrayList<String> pList(String i,int p,int c){
		// Here i is a String, unlike most builders, so it is sent as a JSON string. p and c are
		// JSON numbers.
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.PLIST));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("p",p);
		param.put("c",c);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.PLIST));
		return lists;
	}
	//转让中的定期项目列表
	public static ArrayList<String> transList(String i,int p,int c){
		// Same String i and int p, c keys as pList, sent to the Project/trans_list path.
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.TRANS_LIST));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("p",p);
		param.put("c",c);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.TRANS_LIST));
		return lists;
	}

	//获取重置密码获取验证码
	public static ArrayList<String> getResetPwd(String t, String p){
		// Sends t and p as Strings to the RESETPWD path. getVcodeForAccount uses the same path but
		// with an int p.
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.RESETPWD));
		HashMap<String,Object> param = new HashMap<>();
		param.put("t",t);
		param.put("p",p);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.RESETPWD));
		return lists;
	}

	//验证完成注册
	public static ArrayList<String> getTelAdd(String v){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.TELADD));
		HashMap<String,Object> param = new HashMap<>();
		// v is the only call-specific key; the registration step this completes gets its other
		// data from the shared keys.
		param.put("v",v);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.TELADD));
		return lists;
	}

	//累计收益
	public static ArrayList<String> getComPoundEarning(int i,int f,int o){
		// Sends the same i, f and o keys as getDingList but to Earning/compoundEarning. Both
		// replies are parsed as OridinaryEarning in getClassByFlag.
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.COMPOUNDEARNING));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("f",f);
		param.put("o",o);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.COMPOUNDEARNING));
		return lists;
	}

	//活期收益
	public static ArrayList<String> getActiveEarning(int i,int f,String o){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.ACTIVEEARNING));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("f",f);
		// The third argument, o, is sent under key t, not o as in getComPoundEarning.
		param.put("t",o);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.ACTIVEEARNING));
		return lists;
	}

	//站内信
	public static ArrayList<String> getMessageList(int m,int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.MESSAGELIST));
		HashMap<String,Object> param = new HashMap<>();
		// Here m and i are both ints, so both go out as JSON numbers.
		param.put("m",m);
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.MESSAGELIST));
		return lists;
	}
	//活期列表
	public static ArrayList<String> getDayPlanList(int page,String i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.DAYPLANLIST));
		HashMap<String,Object> param = new HashMap<>();
		// The page number goes under page and i is a String.
		param.put("page",page);
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.DAYPLANLIST));
		return lists;
	}

	//意见反馈
	public static ArrayList<String> getAdvice(String c,String i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.ADVICE));
		HashMap<String,Object> param = new HashMap<>();
		// c and i are both Strings and are stored as given.
		param.put("c",c);
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.ADVICE));
		return lists;
	}

	//当前持有记录
	public static ArrayList<String> getMyDayPlan(String i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.MYDAYPLAN));
		HashMap<String,Object> param = new HashMap<>();
		// Here i is a String, whereas getCurrentInvestRecord sends an int i to the same path.
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.MYDAYPLAN));
		return lists;
	}

	//转让项目列表
	public static ArrayList<String> getTransList(int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.TRANSLIST));
		HashMap<String,Object> param = new HashMap<>();
		// Only i is sent. The Transfer/tranferList path tells this call apart from the other list
		// builders.
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.TRANSLIST));
		return lists;
	}

	//转让项目详情页
	public static ArrayList<String> addTransfer(int i,int p){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.ADDTRANSFER));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		// Path Transfer/addTransfer. rushTransfer uses the same path but with different keys
		// (buy_id instead of p).
		param.put("p",p);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.ADDTRANSFER));
		return lists;
	}

	//转让详情确认操作
	public static ArrayList<String> confirmTransfer(int i,int p,String m,int c){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.CONFIRMTRANSFER));
		HashMap<String,Object> param = new HashMap<>();
		// m is a String while i, p and c are ints, so only m appears as a JSON string.
		param.put("i",i);
		param.put("p",p);
		param.put("m",m);
		param.put("c",c);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.CONFIRMTRANSFER));
		return lists;
	}
	//定期收益
	public static ArrayList<String> getDingList(int i,int f,int o){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.DINGLIST));
		HashMap<String,Object> param = new HashMap<>();
		// Same i, f and o keys as getComPoundEarning, sent to Earning/oridinaryEarning.
		param.put("i",i);
		param.put("f",f);
		param.put("o",o);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.DINGLIST));
		return lists;
	}
	//锁定收益转账户
	public static ArrayList<String> getToAccount(int i,String m,String p){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.TOACCOUNT));
		HashMap<String,Object> param = new HashMap<>();
		// i is an int while m and p are Strings.
		param.put("i",i);
		param.put("m",m);
		param.put("p",p);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.TOACCOUNT));
		return lists;
	}
	//活期投资记录，e为-1时不传
	public static ArrayList<String> getEList(int i,int e){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.ELIST));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		// The int value -1 means "leave e out". For example, getEList(5, -1) sends i=5 and no e
		// key, while getEList(5, 0) sends e=0. Any other value, negative or not, is sent as given.
		if (e != -1) {
			param.put("e",e);
		}
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.ELIST));
		return lists;
	}
	//七日年化收益，r为-1时不传
	public static ArrayList<String> getRateList(int i,int r){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(YLBAllURLNameUtils.getUrlHost(YLBAllMethodName.RATELIST));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		// Same sentinel rule as getEList: r = -1 drops the key, and every other int is sent.
		if (r != -1) {
			param.put("r",r);
		}
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.RATELIST));
		return lists;
	}

	//获取签到信息
	public static ArrayList<String>  getSignInfo(int i){
		ArrayList<String>  lists = new ArrayList<>();
		// The unqualified getUrlHost here is the same static method as
		// YLBAllURLNameUtils.getUrlHost used in the builders above.
		lists.add(getUrlHost(YLBAllMethodName.SIGNINFO));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.SIGNINFO));
		return lists;
	}
	//发送签到
	public static ArrayList<String>  sendSign(int i){
		ArrayList<String>  lists = new ArrayList<>();
		// Same single i key as getSignInfo, sent to the CashActivity/sign path.
		lists.add(getUrlHost(YLBAllMethodName.SENDSIGN));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.SENDSIGN));
		return lists;
	}
	//签到记录
	public static ArrayList<String>  getRewardHistory(int i,int page){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.REWARDHISTORY));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		// page is sent as a JSON number next to i.
		param.put("page",page);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.REWARDHISTORY));
		return lists;
	}

	//银行卡信息
	public static ArrayList<String>  getBankCards(int i){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.BANKCARDS));
		HashMap<String,Object> param = new HashMap<>();
		// Only i is sent. The Withdraw/getCards path selects the reply.
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.BANKCARDS));
		return lists;
	}

	//提现操作
	public static ArrayList<String>  withdrawAction(int i,String c,String m,String p){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.WITHDRAWACTION));
		HashMap<String,Object> param = new HashMap<>();
		// c, m and p are Strings and go into the JSON as given. Only i is numeric.
		param.put("i",i);
		param.put("c",c);
		param.put("m",m);
		param.put("p",p);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.WITHDRAWACTION));
		return lists;
	}

	//实名认证
	public static ArrayList<String> getRealName(int i,String n,String r){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.REALNAME));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		// n and r are Strings stored as given next to the int i.
		param.put("n",n);
		param.put("r",r);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.REALNAME));
		return lists;
	};
	//是否实名以及是否绑定银行的接口
	public static ArrayList<String> getIsllpay(int i){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.ISLLPAY));
		HashMap<String,Object> param = new HashMap<>();
		// Only i is sent to the Rechage/isllPay path.
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.ISLLPAY));
		return lists;
	};
	//连连充值，c为"-1"时不传
	public static ArrayList<String> getLLPayRechage(int i,String a,String c){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.LLPAYRECHAGE));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("a",a);
		// The literal is on the left of equals, so a null c does not throw. A null c then goes
		// into the map as a null value, while exactly "-1" leaves the key out.
		if (!"-1".equals(c)){
			param.put("c",c);
		}
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.LLPAYRECHAGE));
		return lists;
	};
	/**
	 * Sends i and t to the Device/link path. The reply maps to YLBBaseBean through TYPE_LINK.
	 */
	public static ArrayList<String> getLink(int i,String t){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.LINK));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("t",t);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.LINK));
		return lists;
	};

	//支付路由
	public static ArrayList<String> getPayRoute(int i){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.PAYROUTE));
		HashMap<String,Object> param = new HashMap<>();
		// Payment calls send the device id under uuid. getUrlParam also adds it under u, so the
		// JSON has both.
		param.put("uuid", com.telverix.init.Init.getDeviceId());
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.PAYROUTE));
		return lists;
	};

	public static ArrayList<String> getPayLoading(int i){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.PAYLOADING));
		HashMap<String,Object> param = new HashMap<>();
		// Same keys as getPayRoute, sent to the Pay/loading path.
		param.put("uuid", com.telverix.init.Init.getDeviceId());
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.PAYLOADING));
		return lists;
	};

	//支付
	public static ArrayList<String> sendPay(int i,String cardno,String money,String ordernum,String bindsms,String paysms,String carid,String name){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.SENDPAY));
		// Every payment field is a String stored under its own key as given. An empty string
		// reaches the server as an empty JSON string.
		HashMap<String,Object> param = new HashMap<>();
		param.put("uuid", com.telverix.init.Init.getDeviceId());
		param.put("i",i);
		param.put("cardno", cardno);
		param.put("money", money);
		param.put("ordernum", ordernum);
		param.put("bindsms", bindsms);
		param.put("paysms", paysms);
		param.put("carid", carid);
		param.put("name", name);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.SENDPAY));
		return lists;
	}

	//查询支付结果
	public static ArrayList<String> checkPayResult(int i,String ordernum){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.CHECKPAY));
		HashMap<String,Object> param = new HashMap<>();
		// Uses the same ordernum key as sendPay, so the caller passes the order number string it
		// used for the payment.
		param.put("uuid", com.telverix.init.Init.getDeviceId());
		param.put("i",i);
		param.put("ordernum", ordernum);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.CHECKPAY));
		return lists;
	}

	//消息已读
	public static ArrayList<String> messageRead(int i,String m){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.MESSAGEREAD));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("m", m);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.MESSAGEREAD));
		return lists;
	}

	//通知已读
	public static ArrayList<String> noticeRead(int i,String m){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.NOTICEREAD));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		param.put("m", m);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.NOTICEREAD));
		return lists;
	}

	//收益日历
	public static ArrayList<String> getProfitCalendar(int i,int y,int m){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.PROFITCALENDAR));
		HashMap<String,Object> param = new HashMap<>();
		// y and m are ints, so a month such as 3 is sent as the JSON number 3, not as text.
		param.put("i",i);
		param.put("y", y);
		param.put("m", m);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.PROFITCALENDAR));
		return lists;
	}

	//获取欢迎界面图片
	public static ArrayList<String>  getStartLoad(int i){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.START));
		HashMap<String,Object> param = new HashMap<>();
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.START));
		return lists;
	}

	//account_log
	public static ArrayList<String>  getAccountLog(int i,long startTime,long endTime,String type,int pageNumber){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.ACCOUNTLOGINFO));
		HashMap<String,Object> param = new HashMap<>();
		// startTime and endTime are longs sent under b and e. type goes under t and pageNumber
		// under p. Longs stay exact as JSON numbers here, because Gson writes them from the long
		// value.
		param.put("i",i);
		param.put("b", startTime);
		param.put("e", endTime);
		param.put("t", type);
		param.put("p", pageNumber);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.ACCOUNTLOGINFO));
		return lists;
	}
	//通讯录
	public static ArrayList<String> addContacts(int i,String data){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.ADDCONTACTS));
		HashMap<String,Object> param = new HashMap<>();
		// The whole contact payload is one String under l, so it is encrypted together with the
		// rest of the JSON.
		param.put("i",i);
		param.put("l", data);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.ADDCONTACTS));
		return lists;
	}
	//昨日收益
	public static ArrayList<String>  yestodayEarning(int i){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.YESTODAYEARNING));
		HashMap<String,Object> param = new HashMap<>();
		// Only i is sent to the DayPlanLog/yestodayEarning path.
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.YESTODAYEARNING));
		return lists;
	}
	//帮助中心
	public static ArrayList<String>  helpCenter(int i){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.HELPCENTER));
		HashMap<String,Object> param = new HashMap<>();
		// Only i is sent to the User/helpCenter path.
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.HELPCENTER));
		return lists;
	}
	//vipIndex
	public static ArrayList<String> vipIndex(int i){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.LEVELINDEX));
		HashMap<String,Object> param = new HashMap<>();
		// Only i is sent to the Vip/levelIndex path.
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.LEVELINDEX));
		return lists;
	}

	public static ArrayList<String>  getCheckPhone(String t){
		ArrayList<String>  lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.CHECKPHONE));
		HashMap<String,Object> param = new HashMap<>();
		// The u put here is written again by getUrlParam with the same device id, or with
		// Config.customDeviceId in debug mode.
		param.put("u", com.telverix.init.Init.getDeviceId());
		param.put("t",t);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.CHECKPHONE));
		return lists;
	}
	//getShareInfo
	public static ArrayList<String> getShare(int i){
		ArrayList<String>lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.SHAREINFO));
		HashMap<String ,Object>param = new HashMap<>();
		// Sends only i. getShareContext uses the same SHAREINFO path and also puts u, but u ends
		// up in both blobs anyway through getUrlParam.
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.SHAREINFO));
		return lists;
	}

	//分享
	public static ArrayList<String> getShareContext(int i){
		ArrayList<String>lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.SHAREINFO));
		HashMap<String ,Object>param = new HashMap<>();
		// Same path and keys as getShare once getUrlParam has added u.
		param.put("u", com.telverix.init.Init.getDeviceId());
		param.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.SHAREINFO));
		return lists;
	}
	//重置密码
	public static ArrayList<String> getResetAllPwd(String t,String n,String s,String p){
		ArrayList<String>lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.RESETALLPWD));
		HashMap<String ,Object>param = new HashMap<>();
		param.put("t",t);
		param.put("n",n);
		// The third argument s is sent under key c, not s.
		param.put("c",s);
		param.put("p",p);
		lists.add(YLBAllURLNameUtils.getUrlParam(param,YLBAllMethodName.RESETALLPWD));
		return lists;
	}

	//加载所有省份的方法
	public static ArrayList<String> getAllProvince(){
		ArrayList<String> lists =  new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.PRONVINCE));
		HashMap<String,Object> map = new HashMap<>();
		// An empty map is allowed here: getUrlParam fills it with the shared keys before sorting,
		// so sortMapByKey never receives an empty map on this path.
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.PRONVINCE));
		return lists;
	}

	//获取城市
	public static ArrayList<String> getAllCity(int p){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.CITY));
		HashMap<String,Object> map = new HashMap<>();
		// The province id p is sent as a JSON number.
		map.put("p", p);
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.CITY));
		return lists;
	}

	//更新地址信息
	public static ArrayList<String> updateAddress(String a,String p,String c,int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.UPDATEADDRRESS));
		HashMap<String,Object> map = new HashMap<>();
		// a, p and c are Strings and i is an int. Address values are stored as given.
		map.put("a",a);
		map.put("p",p);
		map.put("c",c);
		map.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.UPDATEADDRRESS));
		return lists;
	}


	//加载个人信息
	public static ArrayList<String> getUserInfo(int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.USERINFO));
		HashMap<String,Object> map = new HashMap<>();
		// Only i is sent to the User/myinfo path.
		map.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.USERINFO));
		return lists;
	}


	//获取验证码
	public static ArrayList<String> getVcodeForAccount(String t,int p){
		ArrayList<String> lists = new ArrayList<>();
		// Same path and keys as getResetPwd, but p is an int here and goes out as a JSON number.
		lists.add(getUrlHost(YLBAllMethodName.RESETPWD));
		HashMap<String,Object> map = new HashMap<>();
		map.put("t",t);
		map.put("p",p);
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.RESETPWD));
		return lists;
	}
	//公司地址
	public static ArrayList<String> getCompanyAddress(){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.GETCOMPANYADDRESS));
		// No call-specific keys. The blob holds only the shared keys and, if a user is logged in,
		// the signature.
		HashMap<String,Object> map = new HashMap<>();
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.GETCOMPANYADDRESS));
		return lists;
	}

	//用户地址
	public static ArrayList<String> getUserAddress(int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.GETUSERADDRESS));
		// Only i is sent to the User/getAddress path.
		HashMap<String,Object> map = new HashMap<>();
		map.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.GETUSERADDRESS));
		return lists;
	}

	//联系我们
	public static ArrayList<String> getContactUsData(){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.CONTACTUSINFO));
		// No call-specific keys, as in getCompanyAddress.
		HashMap<String,Object> map = new HashMap<>();
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.CONTACTUSINFO));
		return lists;
	}
	//获取注册页广告栏图片
	public static ArrayList<String> getRegisterAdImg(){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.REGISTERAD));
		// No call-specific keys. The reply maps to RegisterAd through TYPE_REGISTERAD.
		HashMap<String,Object> map = new HashMap<>();
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.REGISTERAD));
		return lists;
	}

	//通知全读
	public static ArrayList<String> getNoticeReadAll(int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.READALLNOTICE));
		HashMap<String,Object> map = new HashMap<>();
		// Uses READALLNOTICE, whose path is Message/readAll.
		map.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.READALLNOTICE));
		return lists;
	}

	//消息全读
	public static ArrayList<String> getMessageReadAll(int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.READALLMESSAGE));
		HashMap<String,Object> map = new HashMap<>();
		// Uses READALLMESSAGE, whose path is Message/noticeReadAll.
		map.put("i",i);
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.READALLMESSAGE));
		return lists;
	}
	//register_code_url
	public static ArrayList<String> getRegisterCodeUrl(String p){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.REGISTERCODE));
		HashMap<String,Object> map = new HashMap<>();
		// This builder and getRegisterUrl use the _v2 registration paths. getRegCode and getTelAdd
		// use the older ones.
		map.put("u", com.telverix.init.Init.getDeviceId());
		map.put("p",p);
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.REGISTERCODE));
		return lists;
	}
	//注册
	public static ArrayList<String> getRegisterUrl(String v,String t,String p,String r){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.REGISTER));
		HashMap<String,Object> map = new HashMap<>();
		// v, t, p and r are Strings stored as given. The reply maps to TelAdd through
		// TPYE_REGISTER.
		map.put("u", com.telverix.init.Init.getDeviceId());
		map.put("v",v);
		map.put("t",t);
		map.put("p",p);
		map.put("r",r);
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.REGISTER));
		return lists;
	}
	//获取总资产
	public static ArrayList<String> getAssetTotalUrl(int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.ASSET_TOTAL));
		HashMap<String,Object> map = new HashMap<>();
		map.put("i",i);
		// The put order of i and u makes no difference: the signature uses a key-sorted copy.
		map.put("u", com.telverix.init.Init.getDeviceId());
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.ASSET_TOTAL));
		return lists;
	}
	//获取计算器的首页项目详情
	public static ArrayList<String> getProjectInfoFromCal(int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.CAL_PROJECT));
		HashMap<String,Object> map = new HashMap<>();
		map.put("i", i);
		// Sends the device id under uuid. getUrlParam adds it under u as well.
		map.put("uuid", com.telverix.init.Init.getDeviceId());
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.CAL_PROJECT));
		return lists;
	}
	//联系我们link_us
	public static ArrayList<String> linkUs(int i){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.LINKUS));
		HashMap<String,Object> map = new HashMap<>();
		map.put("i", i);
		// Path Home/linkUs. LINKUS is a different path from CONTACTUSINFO, which getContactUsData
		// uses.
		map.put("u", com.telverix.init.Init.getDeviceId());
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.LINKUS));
		return lists;
	}

	//抢先转让
	public static ArrayList<String> rushTransfer(int i,int buy_id){
		ArrayList<String> lists = new ArrayList<>();
		// The host uses RUSH_TRANSFER and the signing path uses ADDTRANSFER. Both constants hold
		// Transfer/addTransfer, so the signed path matches the URL.
		lists.add(getUrlHost(YLBAllMethodName.RUSH_TRANSFER));
		HashMap<String,Object> map = new HashMap<>();
		map.put("i", i);
		map.put("u", com.telverix.init.Init.getDeviceId());
		map.put("buy_id", buy_id);
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.ADDTRANSFER));
		return lists;
	}
	//抢先转让提交
	public static ArrayList<String> submitTransfer(int i,int buy_id,String m,String transfer_rate){
		ArrayList<String> lists = new ArrayList<>();
		lists.add(getUrlHost(YLBAllMethodName.SUBMIT_TRANSFER));
		HashMap<String,Object> map = new HashMap<>();
		map.put("i", i);
		map.put("u", com.telverix.init.Init.getDeviceId());
		map.put("buy_id", buy_id);
		// m and transfer_rate are Strings stored as given. The path Transfer/confirm is the same
		// one confirmTransfer uses, but with buy_id-based keys.
		map.put("m", m);
		map.put("transfer_rate", transfer_rate);
		lists.add(YLBAllURLNameUtils.getUrlParam(map,YLBAllMethodName.SUBMIT_TRANSFER));
		return lists;
	}

	/**
	 * 生成链接地址
	 * @param method    接口名字
	 * @return  最终URL地址
	 */
	public static String getUrlHost(String method){
		// This is plain concatenation: the method constants have no leading slash, so ONLINE_HOST
		// is used exactly as it ends.
		return Config.ONLINE_HOST + method;
	}
	/**
	 * 构建参数：加入公共参数和签名后转JSON、加密并Base64编码
	 * @param map
	 * @param api	接口名
	 * @return
	 */
	public static String getUrlParam(HashMap<String,Object> map,String api){
		//common参数
		map.put("auth_key", "YOUR_AUTH_KEY");
		// auth_timestamp is a String of whole seconds, while requesttime below is a Long of the
		// same clock reading. For example, 5999 ms gives "5" and 5.
		map.put("auth_timestamp", "" + (System.currentTimeMillis() / 1000));
		map.put("auth_version", "1.0.0");
		map.put("client", "android");
		// Any u a builder put earlier is replaced here.
		map.put("u", Init.getDeviceId());
		// In debug mode, Config.customDeviceId wins over the real device id for every request.
		if (Config.debugCustom) {
			map.put("u", Config.customDeviceId);
		}
		// The clock is read again, so in rare cases auth_timestamp and requesttime can land on
		// either side of a second boundary.
		map.put("requesttime", (System.currentTimeMillis() / 1000));
		// For a device on API level 30 running release 11, this gives MODEL(30,11), with MODEL
		// being Build.MODEL.
		String system = Build.MODEL + "(" + Build.VERSION.SDK + "," + Build.VERSION.RELEASE + ")";
		map.put("system", system);
		String versionName;
		try {
			// The version is looked up by a fixed package name. If the package manager does not
			// know that name, the catch block sends a fixed version string instead.
			versionName = BaseApplication.getContext().getPackageManager().getPackageInfo(
					"com.zenvaro.android", 0).versionName;
			map.put("version", versionName);
		} catch (PackageManager.NameNotFoundException e) {
			map.put("version", "4.0.2");
		}

		// A signature is added only when the account manager returns a user. Otherwise the blob
		// has no auth_signature key at all.
		AccountManager accountManager = AccountManager.getInstance(BaseApplication.getContext());
		if (accountManager != null && accountManager.getUser() != null) {
			//获取签名字符串
			String signature = SubmitHelper.getHmacSignature(sortMapByKey(map),
					accountManager.getUser().token, Config.APIV + api);
			// The signature is put after signing, so it is not part of the data it signs. All
			// shared keys above must already be in the map before this point.
			map.put("auth_signature", signature);
		}

		// The Gson instance comes from the app's own builder, so any serialisation settings,
		// including null handling, are decided there.
		Gson gson = com.zenvaro.android.common.Utils.createBuilder().create();
		String content = gson.toJson(map);
		String data = "";
		try {
			// The JSON is turned into UTF-8 bytes, encrypted by SubmitHelper.encryptMode and
			// Base64-encoded with DEFAULT flags. DEFAULT wraps lines at 76 characters and ends
			// with a newline.
			data = Base64.encodeToString(SubmitHelper.encryptMode(content.getBytes("UTF-8")),
					Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			// If this path were taken, data would stay empty and the method would return an empty
			// string rather than throw.
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * Orders keys by String.compareTo, which compares UTF-16 code units. '_' (0x5F) sorts before
	 * lowercase letters, a prefix sorts before its extensions and uppercase sorts before
	 * lowercase. For example, auth_key < auth_timestamp < buy_id, and page < pageNum.
	 */
	private static class MapKeyComparator implements Comparator<String>{

		@Override
		public int compare(String str1, String str2) {

			// Every key in this class is a non-null literal, so compareTo never receives null
			// here.
			return str1.compareTo(str2);
		}
	}

	/**
	 * 使用 Map按key进行排序
	 * @param map
	 * @return
	 */
	public static Map<String, Object> sortMapByKey(HashMap<String, Object> map) {
		// Returns null for a null or empty map. getUrlParam always adds its shared keys first, so
		// its call never takes this branch.
		if (map == null || map.isEmpty()) {
			return null;
		}

		// A TreeMap copy leaves the caller's HashMap unchanged and gives the signer a fixed key
		// order whatever the hash order is.
		Map<String, Object> sortMap = new TreeMap<>(new MapKeyComparator());

		sortMap.putAll(map);

		return sortMap;
	}
	/**
	 * 通过type类型，返回class类型
	 * @param type
	 * @return
	 */
	public static Class getClassByFlag(int type){
		// Any code with no case keeps this default, for example TYPE_VCODE (3004).
		Class classType = YLBBaseBean.class;
		// Only the exact int matters. Several codes can share a class by falling through to one
		// assignment.
		switch (type){
			case YLBAllURLNameUtils.MethodType.TYPE_TI_xian_jin_du:
				classType = WithdrawInfo.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_LOGIN:
				classType = Login.class;
				break;
			// TYPE_INDEX is parsed as IndexPage.
			case YLBAllURLNameUtils.MethodType.TYPE_INDEX://首页
				classType = IndexPage.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_REGCHECk:
				classType = RegCheck.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_REGCODE:
				classType = RegCode.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_TELADD:
				classType = TelAdd.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_GETINTEGRAL:
				classType = GetIntegral.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_MESSAGELIST:
				classType = MessageMList.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_NOTICELIST:
				classType = NoticeList.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_RESETPWD:
				classType = ResetVcode.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_RESETALLPWD:
				classType = ResetPassword.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_PLIST:
				classType = PListBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_DAYPLANLIST:
				classType = DayPlanListBean.class;
				break;
			// Calls whose reply carries no call-specific fields map to YLBBaseBean, just like
			// unknown codes.
			case YLBAllURLNameUtils.MethodType.TYPE_ADVICE:
				classType = YLBBaseBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_MYDAYPLAN:
				classType = MyDayPlan.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_COMPOUNDEARNING:
				classType = OridinaryEarning.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_ACTIVEEARNING:
				classType = ActiveEarning.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_TOACCOUNT:
				classType = YLBBaseBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_ELIST:
				classType = EListBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_RATELIST:
				classType = RateListBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_REALNAME:
				classType = RealName.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_ISLLPLAY:
				classType = IsLian.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_LLPAYRECHARGE:
				classType = LLPay.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_LINK:
				classType = YLBBaseBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_MESSAGEREAD:
			// These four read-marking codes fall through to one YLBBaseBean assignment.
			case YLBAllURLNameUtils.MethodType.TYPE_NOTICEREAD:
			case YLBAllURLNameUtils.MethodType.TYPE_MESSAGE_READALL:
			case YLBAllURLNameUtils.MethodType.TYPE_NOTICE_READALL:
				classType = YLBBaseBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_START:
				classType = StartBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_ADDCONSTACT:
				classType = YLBBaseBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_YESTODAYEARNING:
				classType = YestedayEarningBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_TRANS_LIST:
				classType = TransListBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_HELPCENTER:
				classType = HelpCenter.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_LEVELINDEX:
				classType = LevelIndex.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_LINKUS:
				classType = LinkUs.class;
				break;

			case YLBAllURLNameUtils.MethodType.TYPE_DAYGIFT://首页dayGift
				classType = DayGiftList.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_DINGPROJECTINFO://定期项目详情接口
				classType = DingProjectInfo.class;
				break;
			// All three invest codes (ding, active, zhai) share Invest. Their queue codes differ:
			// active uses ActiveEventStatus, while ding and zhai both use DingEventStatus.
			case YLBAllURLNameUtils.MethodType.TYPE_DING_INVEST://定期项目投资接口
				classType = Invest.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_DING_INVEST_QUEUE://定期项目投资排队接口
				classType = DingEventStatus.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_ACTIVEPROJECTINFO://活期项目详情接口
				classType = ActiveProjectInfo.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_ACTIVE_INVEST://活期项目投资接口
				classType = Invest.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_ACTIVE_INVEST_QUEUE://活期项目投资排队接口
				classType = ActiveEventStatus.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_TRANSLIST://转让列表
				classType = TransQua.class;
				break;
			// Shares OridinaryEarning with TYPE_COMPOUNDEARNING.
			case YLBAllURLNameUtils.MethodType.TYPE_DINGLIST:
				classType = OridinaryEarning.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_SIGNINFO:
				classType = SignInfo.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_SENDSIGN:
				classType = SignInRequest.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_REWARDHISTORY:
				classType = RewardHistory.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_BANKCARDS:
				classType = GetCards.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_WITHDRAWACTION:
				classType = Withdraw.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_PAYROUTE:
				classType = PayRoute.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_PAYLOADING:
				classType = PayLoading.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_SENDPAY:
				classType = SendPay.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_CHECKPAY:
				classType = CheckPay.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_PROFITCALENDAR:
				classType = ProfitCalendar.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_ZHAI_INVEST:
				classType = Invest.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_ZHAI_INVEST_QUEUE:
				classType = DingEventStatus.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_PROVINCE:
				classType = Province.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_CITY:
				classType = City.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_UPDATEADDRESS:
				classType = UpdateAddress.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_USEINFO:
				classType = AccountUserInfo.class;
				break;
			case YLBAllURLNameUtils.MethodType.TPYE_COMPANY:
				classType = Company.class;
				break;
			case YLBAllURLNameUtils.MethodType.TPYE_USERADDRESS:
				classType = UserAddress.class;
				break;
			case YLBAllURLNameUtils.MethodType.TPYE_CONTACTUS:
				classType = ContactUS.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_REGISTERAD:
				classType = RegisterAd.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_CAL_PORJECT:
				classType = CalculateProject.class;
				break;
			// The detail and rush-transfer codes fall through to AddTrans. This mirrors their
			// shared Transfer/addTransfer path.
			case YLBAllURLNameUtils.MethodType.TYPE_ADDTRANSFER://转让详情页: Transfer/addTransfer as well
			case YLBAllURLNameUtils.MethodType.TYPE_RUSH_TRANSFER://抢先转让返回类型
				classType = AddTrans.class;
				break;
			// The confirm and rush-submit codes share ConfirmTran, matching their shared
			// Transfer/confirm path.
			case YLBAllURLNameUtils.MethodType.TYPE_CONFIRM_TRANSFER://转让确认
			case YLBAllURLNameUtils.MethodType.TYPE_SUBMIT_TRANSFER://抢先转让提交返回
				classType = ConfirmTran.class;
				break;
			case YLBAllURLNameUtils.MethodType.TPYE_SHARE:
				classType = ShareBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TPYE_ACCOUNTLOG:
				classType = AcountLogBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TPYE_REGISTERCODE:
				classType = RegisterCode.class;
				break;
			// The _v2 register code reuses TelAdd, the class of the older TYPE_TELADD.
			case YLBAllURLNameUtils.MethodType.TPYE_REGISTER:
				classType = TelAdd.class;
				break;
			case YLBAllURLNameUtils.MethodType.TPYE_CHECKPHONE:
				classType = CheckPhoneBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TPYE_INTEGRALPHOME:
				classType = IntegralHomeBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TPYE_INTEGRALPGETGOODSBYPAGE:
				classType = IntegralPageBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_CURRENTRECORD://当前记录
				classType = InvestmentHuoRecordBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_ASSET_TOTAL: //总资产
				classType = AssetsTotal.class;
				break;
			// The base and "more" investment record codes share one bean class.
			case YLBAllURLNameUtils.MethodType.TYPE_INVESTRECORD://投资记录
			case YLBAllURLNameUtils.MethodType.TYPE_INVESTRECORD_MORE://投资记录
				classType = InvestmentRecordBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_INVESTDETAILS://投资详情
				classType = InvestDetailsBean.class;
				break;
			case YLBAllURLNameUtils.MethodType.TYPE_CUMULATIVEPROFIT://累计收益
				classType = CumulativeProfitBean.class;
				break;

		}
		// Always returns a Class, never null, because the default is set before the switch.
		return classType;
	}
}
