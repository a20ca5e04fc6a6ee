/*
 * Groups the app's shared constants into nested holders: loading-dialog signals, home tab indices,
 * a JavaScript bridge name, event keys, screen keys, error categories, guide keys and pull-refresh
 * states. Guide also holds the single piece of mutable state, the current guide.
 */
package com.zenvaro.android.constacts;

public class YLBConstacts {

    public static class Loading{
        /**
         * Both loading values are negative, so they cannot collide with the non-negative tab and
         * error codes.
         */
        public static final int LOADING_SHOW = -1;

        public static final int LOADING_CANCEL = -2;
    }

    public static class HomeType{
        /**
         * Tab indices run from 0 to 4 with no gaps.
         */
        public static final int TYPE_INDEX = 0;
        public static final int TYPE_PROFIT = 1;
        public static final int TYPE_FINANCE = 2;
        public static final int TYPE_USER = 3;
        public static final int TYPE_INTEGRAL = 4;

        /**
         * A key string rather than an index, stored apart from the numeric tab values.
         */
        public static final String TYPE_HOME  = "HomeType";

    }


    /**
     * A non-static inner class. Its compile-time constants can still be read as
     * YLBConstacts.JSToAndrod.SHARESUBJECT without an instance.
     */
    public class JSToAndrod{

        public static final String SHARESUBJECT = "shareToAndroid";

    }

    /**
     * Each action has a plain key, and some have a matching key with a result suffix such as
     * _success or _fail.
     */
    public class TongJi{
        public static final String TJ_TOUZI = "invest";
        public static final String TJ_CHONGZHI = "recharge";
        public static final String TJ_TIXIAN = "withdraw";
        public static final String TJ_ZHUCE = "register";

        public static final String TJ_ZHUCE_SUCC = "register_success";
        public static final String TJ_TIXIAN_SUCC = "withdraw_success";
        public static final String TJ_CHONGZHI_SUCC = "recharge_success";
        public static final String TJ_CHONGZHI_FAIL = "recharge_fail";
        public static final String TJ_TOUZI_SUCC = "invest_success";
    }

    public static class YLB_ACTIVIES{
        public static final String PROFIT_LIST = "profit_list";
        public static final String FINANCE_LIST = "finance_list";
        public static final String USER_COUPON = "user_coupon";
        public static final String USER_INTEGRAL = "user_integral";
        public static final String MESSAGE_LIST = "message_list";
        public static final String NOTICE_LIST = "notice_list";
        public static final String EVERYDAY_PACKAGE = "everyday_package";
    }

    /**
     * Categories run from 0 to 8 and each value is distinct, so they can be used in a switch.
     */
    public class Error{
        /**
         * 网络错误
         */
        public static final int NETWORKERROR = 0;

        /**
         * 客户端提供的参数错误
         */
        public static final int CLIENTERROR = 1;

        /**
         * 服务器内部错误
         */
        public static final int SERVERERROR = 2;

        /**
         * Authen 验证问题
         */
        public static final int AUTHFAILUREERROR = 3;

        /**
         * 解析问题
         */
        public static final int PARSEERROR = 4;

        /**
         * 无网络连接
         */
        public static final int NOCONNECTIONERROR = 5;

        /**
         * 接口请求超时
         */
        public static final int TIMEOUTERROR = 6;

        /**
         * 显示服务器给的错误信息
         */
        public static final int MESSAGEERROR = 7;

        /**
         * url错误
         */
        public static final int MALFORMEDURLEXCEPTION = 8;
    }
    public static class Guide{
        public static final String INDEXGUIDE = "indexGuide";
        public static final String DINGGUIDE = "dingGuide";
        public static final String CENTERGUIDE = "centerGuide";

        /**
         * Mutable static field shared by the whole process. It starts at INDEXGUIDE, and any
         * writer changes it for every reader.
         */
        public static String currentGuide = INDEXGUIDE;
    }

    public static class PullFlash{
        /**
         * PullToFlash就绪状态
         */
        public static final int ONLOAD = 10001;

        /**
         * 开始执行刷新
         */
        public static final int ONLOAD_START = 10002;

        /**
         * PullToFlash取消加载
         */
        public static final int CANCLE_BUTTON = 10003;
    }
}
