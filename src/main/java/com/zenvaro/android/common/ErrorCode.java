package com.zenvaro.android.common;

/**
 * 服务端返回的状态码的类型，由 net.ResponseContentError 携带。
 */
public enum ErrorCode {
}
