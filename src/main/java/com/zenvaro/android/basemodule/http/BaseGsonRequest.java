/*
 * A Volley request whose body is a form parameter map and whose response is an encrypted Base64
 * payload. The constructor stores the secret under key "i", sets a 30-second timeout with no
 * retries, and tags the request with its URL. On Volley's worker thread, parseNetworkResponse
 * saves the Set-Cookie header, decodes and decrypts the body, and parses the JSON into clazz.
 * IHybridResponse listeners get the raw JSON at that point. For all other listeners,
 * deliverResponse later passes the typed result through cacheResponse. Every request sends a
 * cookie header built from device and app fields, plus an Authorization header when a token
 * exists.
 */
package com.zenvaro.android.basemodule.http;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.telverix.init.Init;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.basemodule.iimp.IHybridResponse;
import com.zenvaro.android.basemodule.iimp.IResponse;
import com.zenvaro.android.basetoolkit.logutils.LogUtil;
import com.zenvaro.android.common.SubmitHelper;
import com.zenvaro.android.common.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BaseGsonRequest<T> extends Request<T> {

    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Timeout in milliseconds for the retry policy, so 30000 means 30 seconds.
     */
    private static final int SOCKET_TIMEOUT = 30000;

    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    public static final String CHANNEL_ID = "官方网站";

    public static final String VER = "1";

    public static final String MVER = "1.1.0";

    public static final String MCT = "1";

    public static final String URL = "http://203.0.113.10/php/index/index.php";

    public static String DOWNCHANNEL = "";

    /**
     * Returned by getParams as the form body; it holds only "i", and only when a non-empty secret
     * was given.
     */
    private Map<String, String> mPostParams = new HashMap<String,String>();

    private Gson gson;
    private Class<T> clazz;
    private IResponse listener;
    private String url;

    private String mUrl;

    /**
     * @param rawUrl              请求地址
     * @param secret              加密字符串
     * @param clazz               返回数据的javaBean类
     * @param listener            返回数据及错误的回调接口
     */
    public BaseGsonRequest(int method,String rawUrl, String secret, Class<T> clazz, IResponse listener) {
        // IResponse extends Response.ErrorListener, so the same listener receives Volley's error
        // callbacks through super.
        super(method, rawUrl, listener);
        this.listener = listener;
        gson = new Gson();
        url = rawUrl;
        this.clazz = clazz;
        mUrl = rawUrl;

        //阿拉丁加密访问
        if (!TextUtils.isEmpty(secret)){
            mPostParams.put("i", secret);
        }
        LogUtil.i("Response", "URL = " + rawUrl + ", secretParams = " + secret);

        //重试规则，超时：30S，重试次数：0
        setRetryPolicy(new DefaultRetryPolicy(
                SOCKET_TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagging by URL lets every pending request for that URL be cancelled together through the
        // queue's cancelAll(tag).
        setTag(rawUrl);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mPostParams;
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> res;
        try {
            // 取出返回数据
            String encryptJsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // 保存返回的cookie
            String phpSessId = response.headers.get("Set-Cookie");
            BaseApplication.getInstance().setPhpSessId(phpSessId);
            if (!TextUtils.isEmpty(encryptJsonString)) {
                // Decoding comes before decryption: the body text is Base64, and only the decoded
                // bytes are passed to SubmitHelper.decryptMode.
                byte[] originByte = Base64.decode(encryptJsonString,Base64.DEFAULT);
                byte[] decryptData = SubmitHelper.decryptMode(originByte);
                String jsonString = new String(decryptData);
                LogUtil.i("Response", "URL = " + url);
                LogUtil.json("Response", jsonString);
                // This is a plain substring match. It fires only when the JSON has exactly
                // "code":3000 with no space after the colon, and it passes the whole JSON text on.
                if (jsonString.contains("\"code\":3000")){
                    BaseApplication.getInstance().serviceControlCode(jsonString);
                }

                // The JSON is trimmed and parsed with the Gson built by Utils.createBuilder, not
                // with the gson field.
                T result = Utils.createBuilder().create().fromJson(jsonString.trim(), clazz);

                // Hybrid listeners get the URL and raw JSON here, on the worker thread, before the
                // success response is built.
                if(listener!=null&&listener instanceof IHybridResponse){
                    final IHybridResponse hyl = (IHybridResponse) listener;
                    hyl.onHybridResponse(url, jsonString, hyl);
                }

                res = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                res = Response.error(new ParseError());
            }
        } catch (UnsupportedEncodingException e) {
            res = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            res = Response.error(new ParseError(e));
        } catch (OutOfMemoryError e) {
            res = Response.error(new ParseError(e));
        }

        return res;
    }

    @Override
    protected void deliverResponse(T response) {
        // Hybrid listeners already received the JSON in parseNetworkResponse and get nothing here.
        // Other listeners get the result keyed by the class's simple name, so a result class Foo
        // uses the key "Foo".
        if (listener != null&&!(listener instanceof IHybridResponse)) {
            listener.cacheResponse(response, clazz.getSimpleName(), listener);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call, so the cookie's APP_TIME and the token are read fresh
        // for every request.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-Wap-Proxy-Cookie", "none");
        headers.put("Cookie", getCookie());
        headers.put("User-Agent", "Zenvaro_from_A");
        String token = BaseApplication.getInstance().getToken();
        if (!TextUtils.isEmpty(token)){
            headers.put("Authorization", token);
        }
        return headers;
    }

    /**
     * Joins each common parameter as key=value followed by ";", the last one included, for example
     * TERMINAL=android_x;CHANNEL=y;. The order follows HashMap iteration, which is not fixed.
     */
    private static String getCookie() {
        Map<String, String> params = buildCommonParams();
        StringBuilder cookieSb = new StringBuilder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            cookieSb.append(key).append("=").append(value);
            cookieSb.append(";");
        }

        return cookieSb.toString();
    }

    private static Map<String, String> buildCommonParams() {
        Map<String, String> params = new HashMap<String, String>();
        String deviceId = "" ;
        try {
            // The device id is URL-encoded so that characters such as ';' or '=' cannot break the
            // cookie's key=value;key=value form.
            deviceId = URLEncoder.encode(Init.getDeviceId(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        String bdusstoken = "";
        params.put("TERMINAL", "android_"
                + deviceId);
        params.put("APP_VERSION", "android_"
                + Init.getVersionName());
        params.put("CHANNEL", Init.getChannel());
        params.put("BDUSS", bdusstoken);
        // The current time in milliseconds, as a decimal string.
        params.put("APP_TIME", System.currentTimeMillis() + "");
        return params;
    }

}
