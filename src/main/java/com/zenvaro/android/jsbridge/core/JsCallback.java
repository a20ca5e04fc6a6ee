package com.zenvaro.android.jsbridge.core;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 一次网页调用的回调：把结果交给网页端 RainbowBridge.call 传入的 function。可在任意线程调用。
 */
public class JsCallback {

    private final WeakReference<WebView> webViewRef;
    /**
     * 网页端回调编号，0 表示网页没有传回调
     */
    private final int port;

    public JsCallback(WebView webView, int port) {
        this.webViewRef = new WeakReference<WebView>(webView);
        this.port = port;
    }

    /**
     * 回调网页：function 收到 {success: isSuccess, data: data[, extra: extra]}
     *
     * @param callback  为 null 时不做任何事
     * @param isSuccess 是否成功
     * @param data      返回内容(字符串，接口数据为 JSON 文本)
     * @param extra     附加数据，可为 null
     */
    public static void invokeJsCallback(JsCallback callback, boolean isSuccess, String data, JSONObject extra) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("success", isSuccess);
            result.put("data", data);
            if (extra != null) {
                result.put("extra", extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.apply(result);
    }

    private void apply(JSONObject result) {
        final WebView webView = webViewRef.get();
        if (port == 0 || webView == null) {
            return;
        }
        // U+2028/U+2029 在 JSON 中合法但会截断 JS 语句
        final String js = "window.RainbowBridge&&RainbowBridge.onComplete(" + port + ","
                + result.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029") + ");";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }
}
