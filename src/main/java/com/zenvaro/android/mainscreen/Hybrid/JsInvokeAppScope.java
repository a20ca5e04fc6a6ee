/*
 * Handles calls from JavaScript in a web page into the app; each public handler receives the
 * WebView, a JSON argument object and a JS callback. The navigation handlers (login, forward,
 * share, finish) act at once on the view's context. The Integral_ handlers instead store their
 * callback in arrayMap under a request path, start a NetDataUtils request with this object as
 * listener, and return. When the result arrives, onHybridResponse finds the callback by the path
 * suffix of funcName, removes it and hands the raw data string back to the page, while the error
 * paths use the shared ct field for toasts and the loading indicator.
 */
package com.zenvaro.android.mainscreen.Hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkUnavaliableError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.WebHelper;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.baseactivity.BaseAbstractActivity;
import com.zenvaro.android.basemodule.iimp.IHybridResponse;
import com.zenvaro.android.basemodule.iimp.IResponse;
import com.zenvaro.android.jsbridge.core.JsCallback;
import com.zenvaro.android.mainscreen.Hybrid.module.ForwardBean;
import com.zenvaro.android.mainscreen.Hybrid.module.ShareBean;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.net.NetDataUtils;
import com.zenvaro.android.utils.ShareHelper;
import com.zenvaro.android.utils.YLBConstant;
import com.zenvaro.android.widget.ToastDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsInvokeAppScope implements IHybridResponse {
    /**
     * Context of the most recent handler that sets it; each such call overwrites it, so responses
     * and errors act on whichever view called last.
     */
    private Context ct;
    // pending JS callbacks, keyed by request path
    private HashMap<String, JsCallback> arrayMap = new HashMap<String, JsCallback>();

    /**
     * Sets the shared YLBConstant.refreshWebActivity flag before opening the login screen; data
     * and callback are ignored, so the page gets no reply.
     */
    public void goLogin(WebView view, JSONObject data, JsCallback callback) {
        YLBConstant.refreshWebActivity = true;
        view.getContext().startActivity(LoginActivity.createIntent(view.getContext()));
    }

    /**
     * Stores the context in ct because initAlertDialog builds the dialog from that field rather
     * than from a parameter.
     */
    public void showAlert(WebView view, JSONObject data, JsCallback callback) {
        ct = view.getContext();
        initAlertDialog(data, callback);
    }

    /**
     * Only raises the YLBConstant.refreshUserFragment flag; nothing is sent back to the page.
     */
    public void notice(WebView view, JSONObject data, JsCallback callback) {
        YLBConstant.refreshUserFragment = true;
    }
    /**
     * Kept as a field so the button listeners, which are created before the dialog exists, can
     * cancel it.
     */
    private ToastDialog toastDialog;

    /**
     * The page learns which button was pressed through the callback data: "2" for sure and "1" for
     * cancel, while delete sends nothing.
     */
    private void initAlertDialog(JSONObject data, final JsCallback callback) {
        toastDialog = new ToastDialog(ct, new ToastDialog.OnBtnClickListener() {
            @Override
            public void sure() {
                JsCallback.invokeJsCallback(callback, true, "2", null);
                toastDialog.cancel();
            }

            @Override
            public void cancel() {
                JsCallback.invokeJsCallback(callback, true, "1", null);
                toastDialog.cancel();
            }

            @Override
            public void delete() {

            }
        });
        String title = "";
        String tips = "";
        String btn1 = "";
        String btn2 = "";
        // All four reads share one try block, so the first missing key stops the rest; with "btn1"
        // absent, for example, both btn1 and btn2 stay empty even if "btn2" is present.
        try {
            title = data.getString("title");
            tips = data.getString("content");
            btn1 = data.getString("btn1");
            btn2 = data.getString("btn2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Note the argument order: btn2 is passed before btn1.
        toastDialog.hideViewIfNull(title, tips, btn2, btn1).show();
    }

    /**
     * Registers the callback under its request path before sending so onHybridResponse can find
     * it; a second call before the reply replaces the earlier callback, which can then no longer
     * be reached.
     */
    public void Integral_integralRecord(WebView view, JSONObject data, JsCallback callback) {
        arrayMap.put("Integral/integralRecord", callback);
        ct = view.getContext();
        NetDataUtils ns = new NetDataUtils(view.getContext());
        UserHelper userHelper = UserHelper.getInstance();
        String userid = userHelper.getUserId();
        String tid = "";
        try {
            tid = data.getString("tid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Passing this as the listener routes the result back through the IHybridResponse methods
        // below.
        ns.integralRecord(ct,userid, tid, false, false,this);
    }

    /**
     * Same flow as Integral_integralRecord, except that the page value is read from the "tid" key.
     */
    public void Integral_lotteryRecord(WebView view, JSONObject data, JsCallback callback) {
        arrayMap.put("Integral/lotteryRecord", callback);
        ct = view.getContext();
        NetDataUtils ns = new NetDataUtils(view.getContext());
        UserHelper userHelper = UserHelper.getInstance();
        String userid = userHelper.getUserId();
        String page = "";
        try {
            page = data.getString("tid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ns.integralLotteryRecord(ct,userid, page, false, false,this);
    }

    public void Integral_exchangeRecord(WebView view, JSONObject data, JsCallback callback) {
        arrayMap.put("Integral/exchangeRecord", callback);
        ct = view.getContext();
        NetDataUtils ns = new NetDataUtils(view.getContext());
        UserHelper userHelper = UserHelper.getInstance();
        String userid = userHelper.getUserId();
        String page = "";
        try {
            page = data.getString("tid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ns.integralExchangeRecord(ct,userid, page, false, false,this);
        // The indicator shown here is hidden by the exchangeRecord branch of onHybridResponse or
        // by onErrorResponse.
        showLoading(ct);
    }

    /**
     * Sends gid and phone from the page; like exchangeRecord it shows loading, which the matching
     * response branch dismisses.
     */
    public void Integral_exchange(WebView view, JSONObject data, JsCallback callback) {
        arrayMap.put("Integral/exchange", callback);
        ct = view.getContext();
        NetDataUtils ns = new NetDataUtils(view.getContext());
        UserHelper userHelper = UserHelper.getInstance();
        String userid = userHelper.getUserId();
        String gid = "";
        String phone = "";
        try {
            gid = data.getString("gid");
            phone = data.getString("phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ns.integralExchange(ct,userid, phone, gid, false, false,this);
        showLoading(view.getContext());
    }

    public void Integral_getShopGoodsByPage(WebView view, JSONObject data, JsCallback callback) {
        arrayMap.put("Integral/getShopGoodsByPage", callback);
        ct = view.getContext();
        NetDataUtils ns = new NetDataUtils(view.getContext());
        UserHelper userHelper = UserHelper.getInstance();
        String userid = userHelper.getUserId();
        String type = "";
        String page = "";
        // Reads "type" before "page", so a missing "type" leaves "page" empty as well.
        try {
            type = data.getString("type");
            page = data.getString("page");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ns.integralGetShopGoodsByPage(ct,userid, type, page, false, false,this);
    }

    /**
     * Gson maps the whole JSON object onto ForwardBean and WebHelper builds the target intent; a
     * null intent means nothing is started.
     */
    public void forward(WebView view, JSONObject data, JsCallback callback) {
        Gson gson = new Gson();
        ForwardBean forwardBean = gson.fromJson(data.toString(), ForwardBean.class);
        Intent intent = WebHelper.createIntent(view.getContext(), forwardBean, true);
        if (intent != null) {
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Stores the parsed bean in the ShareHelper singleton, then asks the host to share only when
     * it is a WebActivity; in any other host the bean is stored and nothing else happens.
     */
    public void share(WebView view, JSONObject data, JsCallback callback) {
        Gson gson = new Gson();
        ShareBean shareBean = gson.fromJson(data.toString(), ShareBean.class);
        ShareHelper.getInstance().setShareBean(shareBean);
        Context activity = view.getContext();
        if (activity instanceof WebActivity) {
            WebActivity webActivity = (WebActivity) activity;
            webActivity.shareCallBack();
        }
    }

    /**
     * Reads the "p" key; this is the only path whose response also tells MainScreenActivity's
     * integral fragment that the index has finished.
     */
    public void Integral_mall(WebView view, JSONObject data, JsCallback callback) {
        arrayMap.put("Integral/mall", callback);
        ct = view.getContext();
        NetDataUtils ns = new NetDataUtils(view.getContext());
        String p = "";
        try {
            p = data.getString("p");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserHelper userHelper = UserHelper.getInstance();
        String userid = userHelper.getUserId();
        ns.getIntegralIndex(view.getContext(),userid, p, false, false,this);
    }

    /**
     * Accepted from the page but does nothing.
     */
    public void checkUpdate(WebView view, JSONObject data, JsCallback callback) {
    }



    /**
     * Static, unlike the other handlers; closes the host only when the view's context is an
     * Activity.
     */
    public static void finish(WebView view, JSONObject data, JsCallback callback) {
        if (view.getContext() instanceof Activity) {
            ((Activity) view.getContext()).finish();
        }
    }


    /**
     * Left empty; results for the Integral_ requests are handled in onHybridResponse.
     */
    @Override
    public void onResponse(Object response) {

    }

    @Override
    public void cacheResponse(Object response, String cacheKey, IResponse iResponse) {

    }

    /**
     * Treats status code 1000 as success and shows the server message otherwise; a null msg
     * appears as the text "null" because of the string concatenation.
     */
    public void checkResponse(BaseBean baseBean) {
        if (baseBean == null || baseBean.code == null) {
            return;
        }

        if (baseBean.code.code != 1000) {
            JsJavaUtils.showToast(ct, baseBean.code.msg + "");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hides loading first, since exchange and exchangeRecord may have shown it; inside the
        // following block ct is the MainScreenActivity singleton, and after it ct again means the
        // field.
        cancelLoading(ct);
        if (ct instanceof MainScreenActivity) {
            MainScreenActivity ct = MainScreenActivity.getInstance();
            ct.integralFragment.onIndexFinished();
        }
        // Only these four error types produce a message; any other VolleyError is silent.
        if (error instanceof TimeoutError) {
            JsJavaUtils.showToast(ct, ct.getString(R.string.net_work_timeout));
        } else if (error instanceof AuthFailureError) {
            JsJavaUtils.showToast(ct, ct.getString(R.string.net_work_auth_failure));
        } else if (error instanceof ServerError) {
            JsJavaUtils.showToast(ct, ct.getString(R.string.net_work_service));
        } else if (error instanceof NetworkUnavaliableError) {
            JsJavaUtils.showToast(ct, ct.getResources().getString(R.string.net_work_unavailable));
        }
    }

    @Override
    public void onHybridResponse(String funcName, String data, IHybridResponse listener) {
        JsCallback callback = null;
        // Matching uses endsWith; "Integral/exchange" is tested before "Integral/exchangeRecord"
        // but cannot match it, because the latter ends in "Record".
        if (funcName.endsWith("Integral/mall")) {
            MainScreenActivity ct = MainScreenActivity.getInstance();
            ct.integralFragment.onIndexFinished();
            callback = arrayMap.get("Integral/mall");
            arrayMap.remove("Integral/mall");
        } else if (funcName.endsWith("Integral/exchange")) {
            callback = arrayMap.get("Integral/exchange");
            arrayMap.remove("Integral/exchange");
            cancelLoading(ct);
        } else if (funcName.endsWith("Integral/exchangeRecord")) {
            callback = arrayMap.get("Integral/exchangeRecord");
            arrayMap.remove("Integral/exchangeRecord");
            // Only exchange and exchangeRecord dismiss loading here.
            cancelLoading(ct);
        } else if (funcName.endsWith("Integral/integralRecord")) {
            callback = arrayMap.get("Integral/integralRecord");
            arrayMap.remove("Integral/integralRecord");
        } else if (funcName.endsWith("Integral/getShopGoodsByPage")) {
            callback = arrayMap.get("Integral/getShopGoodsByPage");
            arrayMap.remove("Integral/getShopGoodsByPage");
        } else if (funcName.endsWith("Integral/lotteryRecord")) {
            callback = arrayMap.get("Integral/lotteryRecord");
            arrayMap.remove("Integral/lotteryRecord");
        }
        // The raw response string goes to the page unparsed; if no branch matched or the callback
        // was already taken, callback is still null here.
        JsCallback.invokeJsCallback(callback, true, data, null);
    }

    @Override
    public void onResponseNotCorrect(Object response, String errorMessage) {
        // Only resets the main screen's integral fragment; the pending callback stays in arrayMap
        // and the page gets no reply.
        if (ct instanceof MainScreenActivity) {
            MainScreenActivity ct = MainScreenActivity.getInstance();
            ct.integralFragment.onIndexFinished();
        }
    }

    public void showLoading(Context ct) {
        // Acts only on a BaseAbstractActivity context, which it then uses as a YLBBaseActivity to
        // show that activity's own indicator.
        if (ct != null && ct instanceof BaseAbstractActivity) {
            YLBBaseActivity baseActivity = (YLBBaseActivity) ct;
            baseActivity.showLoading();
        }
    }

    public void cancelLoading(Context ct) {
        if (ct != null && ct instanceof BaseAbstractActivity) {
            YLBBaseActivity baseActivity = (YLBBaseActivity) ct;
            baseActivity.cancelLoading();
        }
    }

}
