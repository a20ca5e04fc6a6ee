package com.zenvaro.android.basemodule.iimp;

import com.android.volley.Response;

public interface IResponse<T> extends Response.ErrorListener, Response.Listener<T> {

    void cacheResponse(T response, String cachekey,IResponse listener);

    /**
     * 请求后返回response时 根据response里的ResponseCode进行判断 回调,如果返回了登陆信息过时，则显示重新登陆
     * @param response  Response
     * @param url       url请求地址
     */

    void onResponseNotCorrect(final T response, String url);
}
