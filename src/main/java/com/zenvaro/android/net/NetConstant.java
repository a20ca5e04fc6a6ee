/*
 * Numeric response codes: 1000 means success, 3000 an expired ticket.
 */
package com.zenvaro.android.net;

public class NetConstant {
    /**
     * 请求成功状态码
     */
    public static final int HTTP_SUCCESS =  1000;
    /**
     * 票据过期的状态码
     */
    public static final int HTTP_TOKEN_ERROR =  3000;
}
