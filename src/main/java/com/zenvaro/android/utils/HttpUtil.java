/*
 * Helpers for web content. initWebUrl builds the encrypted login parameter i, stores it as a
 * cookie for the page address and appends it to the address. getImageFromNet downloads raw bytes
 * over HttpURLConnection and uses ConversionUtils.readAll to read and close the stream.
 */
package com.zenvaro.android.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.telverix.init.Init;
import com.zenvaro.android.common.SubmitHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页地址与网络图片
 */
public class HttpUtil {

    /**
     * 给网页地址拼上登录参数 i(与接口相同的加密方式：{"i":用户id,"u":设备号[,"id":vipId]} 的 JSON，
     * SubmitHelper 加密后 Base64 再 URL 编码)，同时写入该地址的 Cookie，供页面识别用户。
     *
     * @param webView 要加载地址的 WebView
     * @param userId  用户id，未登录为 ""
     * @param url     原地址(也可以是本方法上次的结果，其中的 i 会被换掉)
     * @param vipId   VIP 页的 id，可为空
     * @return 拼接后的地址；url 为空时原样返回
     */
    public static String initWebUrl(WebView webView, String userId, String url, String vipId) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Map<String, String> map = new HashMap<String, String>();
        // A null userId is sent as "", which keeps the key present in the JSON.
        map.put("i", userId == null ? "" : userId);
        map.put("u", Init.getDeviceId());
        if (!TextUtils.isEmpty(vipId)) {
            map.put("id", vipId);
        }
        String value = "";
        try {
            value = Base64.encodeToString(SubmitHelper.encryptMode(new Gson().toJson(map).getBytes("UTF-8")), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Base64 output contains characters such as +, / and line breaks, so it is URL-encoded
        // before it is used in the query or the cookie.
        String param = "i=" + Uri.encode(value);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, param);

        // 重新加载时传入的是上次的结果：换掉其中的 i，不重复拼接
        String base = url.replaceAll("([?&])i=[^&#]*&?", "$1").replaceAll("[?&]$", "");
        // For example, "a?i=x&b=1" becomes "a?b=1" and then "a?b=1&i=...". "a?b=1&i=x" first
        // becomes "a?b=1&", and the trailing & is then removed.
        return base + (base.indexOf('?') < 0 ? "?" : "&") + param;
    }

    /**
     * 下载网络图片
     *
     * @param method 请求方式，如 "get"
     * @return 图片数据，失败时为 null
     */
    public static byte[] getImageFromNet(String method, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.toUpperCase());
            // Both timeouts are 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return ConversionUtils.readAll(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Disconnects on every path, after readAll has already closed the stream.
                connection.disconnect();
            }
        }
    }
}
