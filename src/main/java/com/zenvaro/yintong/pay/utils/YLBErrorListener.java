/*
 * Builds a Volley error listener that maps the error's class to a YLBMsgTextUtils index and posts
 * two messages to baseHandler: the index, then 10001 with obj 1.
 */
package com.zenvaro.yintong.pay.utils;

import android.os.Handler;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 请求失败的统一处理: 按错误类型把YLBMsgTextUtils的下标发给页面的baseHandler(隐藏加载框并提示)，
 * 并以10001(obj为1)结束刷新控件
 */
public class YLBErrorListener {

    /**
     * @param baseHandler 页面基类的handler，收错误下标
     * @param handler     页面自己的handler，只收成功结果，失败时不给它发消息
     */
    public static Response.ErrorListener getRespnseErrorListener(final Handler baseHandler, final Handler handler) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                int what;
                // The order matters: in Volley, NoConnectionError is a subclass of NetworkError,
                // so it must be tested before NetworkError.
                if (error instanceof TimeoutError) {
                    what = YLBMsgTextUtils.TIMEOUT;
                } else if (error instanceof NoConnectionError) {
                    what = YLBMsgTextUtils.NO_CONNECTION;
                } else if (error instanceof NetworkError) {
                    what = YLBMsgTextUtils.NETWORK;
                } else if (error instanceof ServerError) {
                    what = YLBMsgTextUtils.SERVER;
                } else if (error instanceof AuthFailureError) {
                    what = YLBMsgTextUtils.AUTH_FAILURE;
                } else if (error instanceof ParseError) {
                    what = YLBMsgTextUtils.PARSE;
                } else {
                    what = YLBMsgTextUtils.UNKNOWN;
                }
                // With a null baseHandler, the error produces no message at all.
                if (baseHandler != null) {
                    baseHandler.sendMessage(baseHandler.obtainMessage(what));
                    // obj is an Integer 1, boxed by obtainMessage. It is queued after the error
                    // index, so the index message is handled first.
                    baseHandler.sendMessage(baseHandler.obtainMessage(10001, 1));
                }
            }
        };
    }
}
