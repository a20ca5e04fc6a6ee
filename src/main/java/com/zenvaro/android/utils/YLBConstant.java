/*
 * Holds app-wide constants: strings for page names, tab tags, storage keys, analytics events,
 * web-to-native targets and view tags, plus int codes for tabs, result pages, investment types and
 * fragment positions. Nested static classes group them by topic, and only TongJi is an inner
 * class. A few fields are mutable statics rather than constants. These are five refresh flags, of
 * which only refreshUserFragment starts true, and currentGuideKey, which stays null until
 * something assigns it. Because they are static, any code in the process that reads or writes them
 * sees one shared value.
 */
package com.zenvaro.android.utils;

/**
 * 常量类，包含所有用到的常量
 *
 */
public class YLBConstant {

    /**
     * 失败跳转页面
     */
    public static final String BACK_PAGE_NAME = "supperName";

    /**
     * 是否刷新我的界面
     */
    public static boolean refreshUserFragment = true;

    /**
     * 是否刷新投资界面
     */
    public static boolean refreshInvestFragment = false;

    /**
     * 是否刷新我的积分
     */
    public static boolean refreshIntegralFragment = false;


    /**
     * 刷新交易列表页面
     */
    public static boolean refreshTransListActivity = false;


    /**
     * 是否刷新网页页面
     */
    public static boolean refreshWebActivity = false;

    /**
     * 应用维护的oos配置
     */
    public static final String SOCKET_OOS_CONFIG = "http://oss.example/config/maintain";
    /**
     * This local name equals the final path segment of SOCKET_OOS_CONFIG.
     */
    public static final String SOCKET_OOS_CONFIG_LOCAL = "maintain";

    /**
     * 首页Tab相关常量
     */
    public static class HomeType {
        /**
         * TYPE_HOME and the four TAG_ strings all differ from one another, so a tag compared
         * against them matches at most one tab.
         */
        public static final String TYPE_HOME = "HomeType";
        public static final String TAG_HOME = "HomeTag";
        public static final String TAG_INVEST = "InvestTag";
        public static final String TAG_USER = "UserTag";
        public static final String TAG_INTEGRAL = "IntegralTag";

        // TabPosition
        public static final int TYPE_INDEX = 0;
        /**
         * Positions run 0 to 4 in the order index, profit, finance, user, integral. This numbering
         * differs from MainFragmentNumTab, where integral is 2 and user is 3, so values from the
         * two classes are not interchangeable.
         */
        public static final int TYPE_PROFIT = 1;
        public static final int TYPE_FINANCE = 2;
        public static final int TYPE_USER = 3;
        public static final int TYPE_INTEGRAL = 4;
    }

    /**
     * 本地存储的key
     */
    public static class Key {
        /**
         * Every key starts with "data_" and no two values are equal, so entries written under
         * different keys never collide.
         */
        public static final String HAS_HIDE_LINGHUOBAO = "data_hasHideLinhuobao";
        public static final String HAS_HIDE_NEW_TIP = "data_hasHideNew";
        public static final String HOMEGUIDE = "data_homeGuide";
        public static final String LICAIGUIDE = "data_licaiGuide";
        public static final String USERADDRESS = "data_userAddress";
        public static final String APKDOWNLOADURL = "data_download_url";
        public static final String APKDOWNLOADVSERION = "data_download_version";
        public static final String ONLINE_PHONE = "data_online_phone";
        public static final String BIRTHDAYTIME = "data_birthday_time";
        public static final String RECHARGECLICKOUT = "data_click_out";
        public static final String START_TIME = "data_startTime";
        public static final String PHONE_NUMBER = "data_phoneNumber_";
        public static final String SAFE_GUARANTEE_URL = "data_safeUrl";
        public static final String IS_FIRST_SETUP = "data_isFirstSetup";
        public static final String GET_ZERO_URL_FOR_BALANCE = "data_zero_for_balance";
        public static final String LAST_VERSION_CODE = "data_lastVersionCode";
    }

    /**
     * 当前引导key
     */
    public static String currentGuideKey;

    // 结果页类型标记
    public static class ResultType {
        /**
         * Result types start at 1, so a value of 0 matches none of them.
         */
        public static final int TYPE_INVEST = 1;
        public static final int TYPE_RECHARGER = 2;
        public static final int TYPE_WITHDRAW = 3;
        public static final int TYPE_TRANSFER = 4;
    }

    // 网页加载完成
    public static final int WEB_LOAD_FINISH = 1001;

    /**
     * 统计事件
     */
    public class TongJi {
        /**
         * The class is not static, but its members are compile-time constants, so they are read as
         * YLBConstant.TongJi.TJ_ZHUCE without any instance. Each success or fail event is its base
         * event name with a suffix added.
         */
        public static final String TJ_ZHUCE = "register";
        public static final String TJ_ZHUCE_SUCC = "register_success";
        public static final String TJ_TOUZI = "invest";
        public static final String TJ_TOUZI_SUCC = "invest_success";
        public static final String TJ_CHONGZHI = "recharge";
        public static final String TJ_CHONGZHI_FAIL = "recharge_fail";
        public static final String TJ_CHONGZHI_SUCC = "recharge_success";
        public static final String TJ_TIXIAN = "withdraw";
        public static final String TJ_TIXIAN_SUCC = "withdraw_success";
    }

    /**
     * H5跳转到原生页面的标记
     */
    public static class WebJumpToNative {
        public static final String NATIVE_HOME = "home";
        public static final String NATIVE_INVEST = "invest";
        public static final String NATIVE_EXPERIANCE_NVEST = "experianceInvest";

        public static final String NATIVE_USER = "user";
        public static final String NATIVE_RECHARGE = "recharge";
    }

    /**
     * H5WebView要刷新的右边标记
     */
    public static class WebRightUIType {
        public static final String WORD = "word";
        public static final String ICON = "icon";
    }

    /**
     * 标志位，继续投资去向
     */
    public static class JumpType {
        public static final String _NATIVE = "native";
        public static final String _H5NATIVE = "h5Native";
        public static final String _H5WEB = "h5Web";
        public static final String _SHARE = "share";
    }

    /**
     * 投资类型
     */
    public static class Invset{

        //投资标签
        public static final int TYPE_SHORT_INVEST = 10;
        public static final int TYPE_MID_INVEST = 11;
        public static final int TYPE_LONG_INVEST = 12;


        // 投资产品
        public static final int REGULAR_INVSET = 1;
        public static final int CURRENT_INVSET = 2;
        public static final int TRANSFER_INVEST = 101;

        // Product是否可投标识
        public static final int CAN_INVEST = 1;
        /**
         * The three int groups in Invset reuse small numbers. CAN_INVEST and CAN_NOT_INVEST equal
         * REGULAR_INVSET and CURRENT_INVSET, so a value only has meaning within its own group.
         */
        public static final int CAN_NOT_INVEST = 2;
    }
    /**
     * Activities Name
     */
    public static class YLB_ACTIVIES {
        /**
         * Plain string names that are all distinct from one another and share no value with the
         * MainFragmentView tags.
         */
        public static final String EVERYDAY_PACKAGE = "everyday_package";
        public static final String USER_INTEGRAL = "user_integral";
        public static final String MESSAGE_LIST = "message_list";
        public static final String PROFIT_LIST = "profit_list";
        public static final String FINANCE_LIST = "finance_list";
        public static final String NOTICE_LIST = "notice_list";
        public static final String USER_COUPON = "user_coupon";
    }

    /**
     * 主页面Fragment的View标记
     */
    public static class MainFragmentView {
        public static final String HOME_FRAGMENT_VIEW   = "home_fragment_view";
        public static final String INVEST_FRAGMENT_VIEW = "invest_fragment_view";
        public static final String USE_FRAGMENT_VIEW    = "use_fragment_view";
        public static final String USER_FRAGMENT_TOP_VIEW    = "user_fragment_top_view";
        public static final String USER_FRAGMENT_BOTTOM_VIEW    = "user_fragment_bottom_view";
    }

    /**
     * Four consecutive indices from 0 to 3, against the five in HomeType, with integral placed
     * before user.
     */
    public static class MainFragmentNumTab {
        public static final int HOME_FRAGMENT = 0;
        public static final int INVEST_FRAGMENT = 1;
        public static final int INTEGRAL_FRAGMENT = 2;
        public static final int USER_FRAGMENT = 3;
    }
}
