package com.zenvaro.android.common;

/**
 * 服务端返回的状态码("s".code)，由 net.ResponseContentError 携带。
 */
public enum ErrorCode {
    /**
     * 请求成功
     */
    SUCCESS(1000),
    /**
     * 登录已过期，需重新登录
     */
    TOKEN_OUT_OF_DATE(3000);

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }
}
