package com.telverix.init;

/**
 * Full Callback函数
 * @param <ResultType> 参数类型
 */
public interface Callback<ResultType> {
    /**
     * 回调函数
     * @param result 回调参数
     */
    public void callback(ResultType result);
}
