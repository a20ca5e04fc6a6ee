/*
 * Maps the failure indices that YLBErrorListener sends to baseHandler onto user-facing messages.
 */
package com.zenvaro.yintong.pay.utils;

/**
 * 请求失败的提示文字，下标即YLBErrorListener发给页面baseHandler的what
 */
public class YLBMsgTextUtils {

    public static final int TIMEOUT = 0;
    public static final int NO_CONNECTION = 1;
    public static final int NETWORK = 2;
    public static final int SERVER = 3;
    public static final int AUTH_FAILURE = 4;
    public static final int PARSE = 5;
    public static final int UNKNOWN = 6;

    /**
     * Entries are indexed by the constants above, so their order must match them.
     */
    private static final String[] MSGS = {
            "网络请求超时，请稍后重试",
            "网络未连接，请检查网络设置",
            "网络异常，请稍后重试",
            "服务器繁忙，请稍后重试",
            "身份验证失败，请重新登录",
            "数据解析错误",
            "请求失败，请稍后重试"
    };

    public static String getMsg(int what) {
        // Any index outside the array, such as 10001, returns the UNKNOWN message.
        if (what < 0 || what >= MSGS.length) {
            return MSGS[UNKNOWN];
        }
        return MSGS[what];
    }
}
