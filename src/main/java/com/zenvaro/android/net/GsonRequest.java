/*
 * Volley request that encrypts an input's parameters into a single field "i" and decodes the
 * encrypted reply into a Gson-mapped type. For a BaseInput, buildRequest serializes the parameters
 * to JSON, encrypts them with SubmitHelper and Base64-encodes the result. GET and DELETE carry
 * this value in the query string, and other methods in the form body through getParams. getHeaders
 * adds a cookie of device and version values plus the stored user's token. parseNetworkResponse
 * reverses the encoding, stores the session cookie and sends the user to login on code 3000. It
 * also caches the plain JSON when isSave is set and parses it into mClazz.
 */
package com.zenvaro.android.net;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.base.BaseApplication;
import com.zenvaro.android.common.SubmitHelper;
import com.zenvaro.android.common.Utils;
import com.zenvaro.android.utils.CacheHelper;
import com.zenvaro.android.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Custom Request using gson pasing json file
 *
 * @see HttpHeaderParser
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * Timeout in milliseconds (30 s) for the retry policy of the BaseInput constructor.
     */
    private static final int SOCKET_TIMEOUT = 30000;

    private Response.Listener<T> mListener;
    public Class<T> mClazz;


    /**
     * Form fields returned by getParams; the only key ever put here is "i".
     */
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * if this request do is save
     */

    private boolean isSave;
    /**
     * Base URL without the query string, used as the cache key. Only buildRequest sets it, so it
     * stays null with the list constructor.
     */
    private String url;

    /**
     * loadUrl holds the URL at index 0 and an optional, already-prepared "i" value at index 1. An
     * empty list throws from get(0). This form keeps Volley's default retry policy.
     */
    public GsonRequest(int method, ArrayList<String> loadUrl, Class<T> clazz,
                       Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, loadUrl.get(0), errorListener);
        if (loadUrl.size() > 1)
            params.put("i", loadUrl.get(1));
        mClazz = clazz;
        mListener = listener;
        // Volley's own response cache is off. Saving happens through CacheHelper only when isSave
        // is set.
        setShouldCache(false);
    }

    public GsonRequest(BaseInput<T> baseInput, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(baseInput.method, baseInput.url, errorListener);
        mClazz = baseInput.clazz;
        mListener = listener;
        // 30 s timeout, zero retries and a backoff multiplier of 1.0, so a timed-out request fails
        // once without being resent.
        setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 0, 1.0f));
        // Must run after super; setRedirectUrl (Volley 1.0.19 has no setUrl) sets what getUrl() returns.
        buildRequest(baseInput);
        setShouldCache(false);
    }

    /**
     * Read in parseNetworkResponse, so it must be set before the response arrives to have any
     * effect.
     */
    public void setSave(boolean isSave) {
        this.isSave = isSave;
    }

    /**
     * If encoding throws, the exception is only printed. url and params then stay unset, and the
     * request keeps baseInput.url from super.
     */
    private void buildRequest(BaseInput<T> baseInput) {
        try {
            String pString = getRequestParam(baseInput);
            url = baseInput.url;
            if (baseInput.method == Request.Method.GET || baseInput.method == Request.Method.DELETE) {
                // Base64.DEFAULT output can contain '+', '/', '=' and line breaks, so the value is
                // URL-encoded before it goes into the query string.
                setRedirectUrl(url + "?i=" + URLEncoder.encode(pString, "UTF-8"));

            } else
                setRedirectUrl(url);
            // Set for every method, so GET and DELETE also return the value from getParams.
            params.put("i", pString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }


    /**
     * Runs parameters to JSON through the shared Gson builder, then to UTF-8 bytes, then
     * SubmitHelper.encryptMode, then Base64 text. parseNetworkResponse undoes this with a Base64
     * decode and decryptMode.
     */
    private String getRequestParam(BaseInput baseInput)
            throws UnsupportedEncodingException {
        Gson gson = Utils.createBuilder().create();
        String json = gson.toJson(baseInput.getParams());

        String base64EncodeData = Base64.encodeToString(SubmitHelper.encryptMode(json.getBytes("UTF-8")), Base64.DEFAULT);
        return base64EncodeData;
    }

    /**
     * 重写getHeaders,头信息中设置User-Agent
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Wap-Proxy-Cookie", "none");
        // Skipped only on a WAP connection without Wi-Fi. Wi-Fi alone, or any connection where
        // isWap is false, sends the cookie.
        if (Init.isWifiConnected() || Init.isWap() == false) {
            headers.put("Cookie", getCookie());
        }

        headers.put("User-Agent", "Zenvaro_from_A");

        AccountManager accountManager = AccountManager.getInstance(BaseApplication.getContext());
        // The header is added only while AccountManager holds a user, so logged-out requests carry
        // no Authorization.
        if (accountManager.getUser() != null) {
            headers.put("Authorization", accountManager.getUser().token);
        }
        return headers;
    }


    /**
     * Joins the pairs as "KEY=value;", each followed by a semicolon. Their order follows HashMap
     * iteration and is not fixed.
     */
    private static String getCookie() {
        Map<String, String> commonParams = buildCommonParams();
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : commonParams.keySet()) {
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(commonParams.get(key));
            stringBuilder.append(";");
        }
        return stringBuilder.toString();
    }

    private static Map<String, String> buildCommonParams() {
        Map<String, String> params = new HashMap<String, String>();

        String deviceId = "";
        try {
            // URL-encoding keeps characters such as ';' or '=' in the device id from breaking the
            // cookie's pair format.
            deviceId = URLEncoder.encode(Init.getDeviceId(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new RuntimeException(e); // unlikely
        }
        params.put("TERMINAL", "android_" + deviceId);
        params.put("APP_VERSION", "android_" + Init.getVersionName());
        params.put("CHANNEL", Init.getChannel());

        String bduss = "";

        // Always sent empty, which gives the pair "BDUSS=;".
        params.put("BDUSS", bduss);
        // Millisecond timestamp, taken fresh on every getHeaders call.
        params.put("APP_TIME", "" + System.currentTimeMillis());
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result = null;
        String str = null;
        try {
            str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            String setCookie = response.headers.get("Set-Cookie");
            // Every response's Set-Cookie value is handed to AccountManager, even when the header
            // is absent (null), before the body is checked.
            AccountManager.getInstance(BaseApplication.getContext()).setPhpSessId(setCookie);
            if (!TextUtils.isEmpty(str)) {

                byte[] bytes = null;
                bytes = Base64.decode(str, Base64.DEFAULT);
                // The decrypted bytes become a String in the platform default charset, not the
                // charset from the header.
                String content = new String(SubmitHelper.decryptMode(bytes));
                // session expired: send the user back to login
                if (content.contains("\"code\":3000")) {
                    Intent intent = new Intent(BaseApplication.getContext(), LoginActivity.class);
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getContext().startActivity(intent);
                    // Parsing goes on after logout, so the caller still receives the parsed reply.
                    AccountManager.getInstance(BaseApplication.getContext()).logout();
                }
                LogUtil.i("-------", "-----json-----" + content);
                // The key is the base URL only, so GET requests that differ only in their "i"
                // query share one cache entry.
                if (isSave) {
                    CacheHelper cacheHelper = new CacheHelper();
                    cacheHelper.add(url, content);
                }

                Gson gson = Utils.createBuilder().create();
                // A malformed body throws JsonSyntaxException, which the catch below turns into a
                // ParseError.
                T t = gson.fromJson(content, mClazz);

                result = Response.success(t,
                            HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // An empty body goes straight to the error listener as a ParseError.
                return Response.error(new ParseError());
            }
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = Response.error(new ParseError(e));
        } catch (OutOfMemoryError e){
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    /**
     * A null listener simply drops the parsed result.
     */
    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

}
