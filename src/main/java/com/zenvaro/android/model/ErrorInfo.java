package com.zenvaro.android.model;

/**
 * 获取错误消息
 */
public interface ErrorInfo {
    /**获取错误信息*/
    public String getErrorString();
    /**获取错误信息代号*/
    public int getErrorCode();
}
