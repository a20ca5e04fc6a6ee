/*
 * Gathers the server request paths the app uses as string constants, grouped by feature: start-up,
 * login and registration, payment and withdrawal, addresses, investment records, points, the asset
 * pages, project purchase, transfers, pop-ups, messages and experience projects. Each value is a
 * bare path string with no host, base or parameters. Points paths under Integral appear in more
 * than one block. Several names share one value, so editing one constant does not change its twin.
 */
package com.zenvaro.android.net;

/**
 * Pairs with equal values: ASSET_DETAIL and ACCOUNTLOGINFO ("Home/accountLog"), CURRENTRECORD and
 * MYDAYPLAN ("DayPlanLog/myDayPlan"), PROJECTLIST and PLIST, ADDTRANSFER and RUSH_TRANSFER, and
 * CONFIRMTRANSFER and SUBMIT_TRANSFER. Either name of a pair yields the same path string, but each
 * must be edited on its own.
 */
public class NetApiName {


    /**
     * The only path here that begins with a slash and carries its own leading GrayEnv segment;
     * most other constants are bare two-segment forms such as "User/login".
     */
    public static final String SERVICE_URL = "/GrayEnv/Index/getURL";

    //启动页
    public static final  String           START           = "Index/start";
    /**
     * Shares the Index segment with START; the two differ only in the action part.
     */
    public static final  String           INDEX           = "Index/indexApi";

    /**
     * LINK sits under Device, unlike the User paths around it.
     */
    public static final  String           LINK            = "Device/link";
    /**
     * User paths come in two forms side by side: REGISTERCODE and REGISTER carry a _v2 suffix,
     * while REGCODE and TELADD further down hold the unsuffixed actions.
     */
    public static final  String           LOGIN           = "User/login";
    /**
     * 灵活宝接口
     */
    public static final String LINGHUOBAO ="LingHuoBao2/index";
    /**
     * 账户余额详情
     */
    public static final String ASSET_DETAIL ="Home/accountLog";

    /**
     * 资产总额详情
     */
    public static final String ASSET_TOTAL ="Home/accountDetails";
    /**
     * 昨日收益
     */
    public static final String YESTERDAY_INCOME ="YesterdayEarning2/index";
    /**
     *昨日余额
     */
    public static final String YESTERDAY_BALANCE_INCOME ="LingHuoBao2/detail";
    /**
     * 检测手机号是否注册
     */
    public static final String CHECKPHONE ="User/checkPhoneExists";
    /**
     * 注册发送验证码
     */
    public static final String REGISTERCODE ="User/regCode_v2";
    /**
     * 注册
     */
    public static final String REGISTER ="User/telAdd_v2";


    /**
     * REGCHECK ("User/regCheck") is a separate action from CHECKPHONE ("User/checkPhoneExists"),
     * though both sit under User. WITHDRAWACTION and WITHDRAWRECORD below begin with lowercase
     * "withdraw" while BANKCARDS uses "Withdraw", and the strings are kept exactly as written.
     */
    public static final  String           REGCHECK         = "User/regCheck";
    //获取验证码
    public static final  String           REGCODE          = "User/regCode";
    //注册
    public static final  String           TELADD           = "User/telAdd";
    //忘记密码
    public static final  String           RESETPWD         = "User/rcode";
    //重置密码
    public static final  String           RESETALLPWD      = "User/resetPwd";
    //实名绑卡
    public static final  String           REALNAME         = "User/realName";
    //实名绑银行卡接口
    public static final  String           REGISTERAD       = "User/reInfo";
    //验证支付接口
    public static final  String           PAYROUTE         = "Pay/route";
    //获取支付状态
    public static final  String           PAYLOADING       = "Pay/loading";
    //使用连连支付充值
    public static final  String           LLPAYRECHAGE     = "Rechage/llpayRechage";
    //验证是否需要实名绑卡接口
    public static final  String           ISLLPAY          = "Rechage/isllPay";
    //获取支付结果
    public static final  String           CHECKPAY         = "Pay/queryPayResult";
    //获取银行卡
    public static final  String           BANKCARDS        = "Withdraw/getCards";
    //提现接口
    public static final  String           SENDPAY          = "Pay/sendPayV2";
    //提现
    public static final  String           WITHDRAWACTION   = "withdraw/action";
    //获取省会列表
    public static final  String           PRONVINCE        = "Address/provinces";
    //获取城市
    public static final  String           CITY             = "Address/city";
    //获取用户详细地址列表
    public static final  String           GETUSERADDRESS   = "User/getAddress";
    //修改用户详细地址信息
    public static final  String           UPDATEADDRRESS   = "User/addressUpdate";
    //添加意见反馈
    public static final  String           ADVICE           = "Advice/add";
    //用户详细信息--->GET
    public static final  String           USERINFO         = "User2/myinfo";
    //获取用户交易记录
    public static final  String           WITHDRAWRECORD   = "withdraw/withdrawInfo";
    //添加通讯录
    public static final  String           ADDCONTACTS      = "Contacts/add";
    //投资记录
    public static final  String           INVESTRECORD     = "InvestRecord/investInfo";
    //投资详情
    public static final  String           INVESTDETAILS    = "InvestRecord/investDetail";
    //投资记录
    public static final  String           CURRENTRECORD    = "DayPlanLog/myDayPlan";
    //获取公司地址
    public static final  String           GETCOMPANYADDRESS   = "ConnectUs/address";
    //联系我们信息
    public static final  String           CONTACTUSINFO    = "ConnectUs/info";
    //收益日历
    public static final  String           PROFITCALENDAR   = "User/earnings";
    /**********************************************VIP等级*******************************************/
    public static final  String           LEVELINDEX   = "Vip/levelIndex";

    /*****************************************积分宝***********************************************************/
    //获取积分详情
    public static final  String           GETINTEGRAL            = "Integral/getIntegral";
    //分页获取积分商城列表
    public static final  String           INTEGRALGETSHOPGOODSBYPAGE  = "Integral/getShopGoodsByPage";
    //投资计算
    public static final  String           CAL_PROJECT        = "Calculator/suggestInvest";
    ///************************************首页最新的标部分**********************************/
    /**
     * 大图标列表
     */
    public static final  String           DAYGIFT               = "DayGift/dgList";

    /**
     *累计收益
     */
    public static final  String           CUMULATIVEPROFIT="Home/allHasEarnings";
    /**
     *复利详情
     */
    public static final  String           COMPOUNDEARNING="Earning/compoundEarning";
    /**
     *兑换记录
     */
    public static final  String           EXCHANGERECORD="Integral/exchangeRecord";
    /****积分宝********/
    /** 获取积分记录 */
    public static final  String           INTEGRALRECORD            = "Integral/integralRecord";
    /** 积分兑换 */
    public static final  String           INTEGRALEXCHANGE        = "Integral/exchange";
    /** 获取抽奖记录 */
    public static final  String           INTEGRALLOTTERYRECORD       = "Integral/lotteryRecord";


    /**
     * 我的灵活宝列表
     */
    public static final String ACCOUNTLOGINFO  ="Home/accountLog";
    /**
     *补签接口
     */
    public static final String SENDSIGN ="CashActivity/sign";
    /**
     * 活动列表
     */
    public static final String SIGNINFO ="CashActivity/info";
    /**
     * 活动详情
     */
    public static final String REWARDHISTORY ="CashActivity/mySigninInfo";
    //积分商城首页
    public static final String INTEGRALSHOP = "Integral/mall";
    /**************************************我的资产页面********************************************/
    /**
     * 获取我的资产界面详情页
     */
    public static final String TOTAL_ASSETS = "MyWealth2/index";
    /**
     * 我的资产累计收益
     */
    public static final String ADD_UP = "MyWealth2/totalEarning";
    /**
     * 存入流程--盯期宝方式
     */
    /**
     * 下拉刷新的标棉花糖列表
     */
    public static final String PROJECTLIST = "Project/projectList";
    /**
     * 项目列表
     */
    public static final String PLIST = "Project/projectList";
    /*
     *获取未分页项目(盯期宝盯期宝活期转存第一次分页加载注意错误处理需要处理--- 此处未做处理)
     */
    public static final String TRANS_LIST = "Project/trans_list";
    /*
     *盯期宝立即购买（直存）
     */
    public static final String DINGINVEST = "Project/invest";
    /*
     *盯期宝立即购买（转存）
     */
    public static final String ZHAIINVEST = "Project/transInvest";
    /*
   *盯期宝预占队列结果状态
   */
    public static final String DINGINVESTQUEUE = "Project/eventStatus";
    /*
   *盯期宝活期预占队列结果状态
   */
    public static final String ZHAIINVESTQUEUE = "Project/transferEventStatus";
    /*
     * 盯期宝我的活动标列表
     */
    public static final String DINGLIST = "Earning/oridinaryEarning";
    /*
     * 盯期宝我的活动标详情
     */
    public static final String DINGPROJECTINFO = "Project/pinfo_v2";
    /**
     * Sits among the project purchase paths but under the Home segment; it is a different path
     * from CONTACTUSINFO ("ConnectUs/info").
     */
    public static final String LINKUS = "Home/linkUs";

    /**
     * 存入流程--活期方式
     */
    /*
    *活期的每日投资合约
    */
    public static final String DAYPLANLIST = "DayPlanInvest/dayPlanList";
    /*
     *立即投资
   */
    public static final String ACTIVEINVEST = "DayPlanInvest/action";
    /*
        *活期投资预占状态状态
    */
    public static final String ACTIVEINVESTQUEUE = "DayPlanInvest/eventStatus";
    /*
        * 活期宝立即购买（转账）
        */
    public static final String TOACCOUNT = "DayPlanInvest/toAccount";
    /*
      *活期宝我的活动标详情
    */
    public static final String ACTIVEPROJECTINFO = "DayPlanInvest/pinfo";
    /*
     * 活期宝我的活动标列表
     */
    public static final String ACTIVEEARNING = "Earning/activeEarning";





       /**************************************我的挈爪页面********************************************/
   /*
    * 获取挈爪列表页面
    */
    public static final String TRANSLIST = "Transfer/tranferList";

   /*
    * 获取挈爪投资记录列表页面
    */
    public static final String ELIST= "DayPlanLog/elist";

   /*
    * 获取挈爪投资记录列表页面
    */
    public static final String MYDAYPLAN= "DayPlanLog/myDayPlan";
   /*
   *  获取昨日收益页面
   */
    public static final String YESTODAYEARNING = "DayPlanLog/yestodayEarning";
   /*
   * 挈爪的默认挈爪利率
   */
    public static final String RATELIST = "DayPlanLog/rateList";
   /*
     * 添加挈爪项目
     */
    public static final String ADDTRANSFER = "Transfer/addTransfer";
   /*
     * 添加挈爪项目
     */
    public static final String RUSH_TRANSFER = "Transfer/addTransfer";

   /*
      *挈爪提交按钮点击之后查询状态
      */
    public static final String CONFIRMTRANSFER = "Transfer/confirm";
   /*
      *挈爪提交
      */
    public static final String SUBMIT_TRANSFER = "Transfer/confirm";


    /****活动弹窗接口******/
    public static final String DIALOG_INFO_0 = "Shadow/eventStatus";
    /**
     * DIALOG_INFO_0 and DIALOG_INFO_1 share the eventStatus action and differ only in the Shadow
     * or Active segment, so the numeric suffix is all that tells them apart by name.
     */
    public static final String DIALOG_INFO_1 = "Active/eventStatus";
    /*****交易流程********/
    public static final String TRANSFER_INFO_0 = "Shadow/transfer";
    /**
     * TRANSFER_INFO_0 and TRANSFER_INFO_1 repeat that pattern with the transfer action: 0 goes
     * with Shadow and 1 with Active.
     */
    public static final String TRANSFER_INFO_1 = "Active/transfer";


    /***********************************user2*****************************/
    public static final String HELPCENTER = "User/helpCenter";
    /**
     * HELPCENTER and SHAREINFO both sit under User even though the section header reads user2;
     * only USERINFO uses the User2 segment.
     */
    public static final String SHAREINFO = "User/shareCon";

    /*****************************消息中心*****************************/

    public static final String MESSAGELIST="Message/mlist";
    /**
     * All message-centre paths sit under Message, with separate list, single-read and read-all
     * actions for messages and for notices.
     */
    public static final String NOTICELIST="Message/noticeList";
    /**
     * MESSAGEREAD and NOTICEREAD each use a different action name, read versus noticeRead.
     */
    public static final String MESSAGEREAD="Message/read";
    public static final String NOTICEREAD="Message/noticeRead";
    public static final String READALLMESSAGE="Message/noticeReadAll";
    public static final String READALLNOTICE="Message/readAll";

    /*******************************************积分商城**************************************************************/
    // 积分商城总列表接口
    public static final String JIFENSHOP = "Integral/Integral/shop";

    ////////////////////////体验标的统一接口//////////////////////////////
    //投资体验标
    public static final String INVESTEXPERIENCEPROJECT = "Project/InvestExperienceProject";
    //体验标详情
    public static final String EXPERIANCEPROJECT = "Project/ExperienceProjectInfo";
    //体验标记录
    public static final String EXPERIANCELIST = "Project/MyExperience";


}
