/*
 * Serves as the shared base for the app's screens. On creation it builds the network, user and
 * lock-pattern helpers. Each BaseBean reply passes through onResponse and checkResponse: codes
 * other than 1000 show a toast and reach onErrorCodeUpdateUI, and the rest reach bindData. A
 * server or timeout error triggers a status-file download that may open the maintenance screen.
 * Clicks go through avoidDouleClick, which disables views until a one-second handler callback,
 * onResume or clearClickView re-enables them. Starting and finishing screens add slide animations.
 */
package com.zenvaro.android.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.telverix.init.ui.widget.LockPatternHelper;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zenvaro.android.R;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.basemodule.baseactivity.SimpleTitleBaseActivity;
import com.zenvaro.android.basemodule.iimp.IDownloadAndUploadListener;
import com.zenvaro.android.basetoolkit.logutils.LogUtil;
import com.zenvaro.android.basetoolkit.viewutils.WebViewUtils;
import com.zenvaro.android.interfaces.RefreshDataImp;
import com.zenvaro.android.jsbridge.RainbowBridge;
import com.zenvaro.android.jsbridge.core.JsBridgeWebChromeClient;
import com.zenvaro.android.mainscreen.Hybrid.JsInvokeAppScope;
import com.zenvaro.android.mainscreen.update.FixActivity;
import com.zenvaro.android.mainscreen.update.UpdateHelper;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.web.WebViewListener;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.CheckPhone;
import com.zenvaro.android.module.StartBean;
import com.zenvaro.android.net.NetDataUtils;
import com.zenvaro.android.utils.ConversionUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * app Activity 基类
 */
public class YLBBaseActivity extends SimpleTitleBaseActivity {
    public NetDataUtils dataUtils;
    /**
     * UMENG 统计标签
     */
    public static String TongJi_Tag = "YLBBaseActivity";
    /**
     * Shared UserHelper instance; getUserId_2 and getUserPhone read the current user from it, so
     * it must be set before either is called.
     */
    public UserHelper userHelper;
    /**
     * Id of the first view clicked in the current one-second window; -1 means no window is open,
     * and clearClickView resets it to that.
     */
    private int oldId = -1;
    /**
     * Time in milliseconds of the click that opened the window, or of the last id restore;
     * avoidDouleClick compares it against 1000 ms.
     */
    private long lastClickTime;
    /**
     * Views disabled by avoidDouleClick since the last clearClickView; null until the first click
     * and again after each clear.
     */
    private ArrayList<View> clickView;
    /**
     * Built in onCreate from the current user id and the inherited cacheManager; with no user
     * logged in it receives an empty id.
     */
    public LockPatternHelper lockPatternHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataUtils = new NetDataUtils(this);
        userHelper = UserHelper.getInstance();
        // userHelper is assigned on the line above because getUserId_2 dereferences it; swapping
        // the order would throw a NullPointerException here.
        lockPatternHelper = new LockPatternHelper(this, getUserId_2(), cacheManager);
    }


    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        // The optional "supperName" extra is the text for the back label; when it is absent or
        // empty no label is added here.
        String title = getIntent().getStringExtra("supperName");
        if (!TextUtils.isEmpty(title)) {
            TextView tVLeft = showLeftTV("" + title);
            ConversionUtils.addDrawableToTextView(this, tVLeft,
                    R.drawable.ic_back, 1);
            tVLeft.setOnClickListener(new TextView.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Goes through this class's finish, so the slide-out animation plays.
                    finish();
                }
            });
        }
    }

    /**
     * 处理服务器返回结果：错误码时提示并回调 onErrorCodeUpdateUI，否则回调 bindData
     *
     * @param response
     */
    private void checkResponse(BaseBean response) {

        // A null reply is ignored, and a reply whose code object is null counts as success and
        // goes to bindData.
        if (response != null) {
            if (response.code != null && response.code.code != 1000) {// 服务器返回错误信息
                // Code 3000 and CheckPhone replies skip the toast but still reach
                // onErrorCodeUpdateUI; for example a reply with code 2001 shows its msg and then
                // calls onErrorCodeUpdateUI.
                if (checkShowErrorToast(response))
                    showToast("" + response.code.msg);
                onErrorCodeUpdateUI(response);
            } else {
                bindData(response);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Only server errors and timeouts trigger the status check; other Volley errors stop after
        // the super class handling.
        if (error instanceof ServerError || error instanceof TimeoutError) {
            UpdateHelper.downloadFile("http://files.example/status/maintain", "maintain"
                    , new IDownloadAndUploadListener.IDownloadListener() {
                        @Override
                        public void onStartDownLoad() {
                        }

                        @Override
                        public void onDownLoading(int position) {
                        }

                        @Override
                        public void onEndDownLoad(String savePath) {
                            // The downloaded file is read as text and parsed as a StartBean; an
                            // empty file does nothing, and a parse failure is printed and
                            // otherwise ignored.
                            String response = ConversionUtils.readFile(savePath);
                            LogUtil.i("response", response);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    StartBean fix = gson.fromJson(response, StartBean.class);
                                    if (fix != null && fix.data != null) {
                                        // A value of 1 opens the maintenance screen with the
                                        // parsed bean and passes true, so this activity is handed
                                        // to BaseApplication.addActivity first; any other value
                                        // leaves the screen as is.
                                        if (fix.data.is_in_support == 1) {//停运
                                            startActivity(FixActivity.createIntent(YLBBaseActivity.this, fix), true);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onDownLoadCancelled() {
                        }

                        @Override
                        public void onDownLoadError(Throwable e) {
                        }
                    });
        }
    }

    /**
     * 正确返回的处理
     *
     * @param baseBean
     */
    public void bindData(BaseBean baseBean) {

    }

    /**
     * 服务器返回错误码（非1000）的时候执行
     *
     * @param baseBean
     */
    public void onErrorCodeUpdateUI(BaseBean baseBean) {

    }


    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // Only BaseBean replies are checked; other objects, such as the plain Object that loadUrl
        // sends when a page finishes, stop after the super class call.
        if (response instanceof BaseBean) {//self define
            checkResponse((BaseBean) response);
        }

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start through this override slides the new screen in from the right, with no
        // animation (0) for the screen being left.
        overridePendingTransition(R.anim.activity_slide_right_in, 0);
    }

    @Override
    public void onBackPressed() {
        // Calls finish instead of the default back handling, so the slide-out animation in finish
        // is used.
        finish();
    }

    /**
     * Returns the current user's id as text, or an empty string when no user is stored; checkLogin
     * and isLoginOtherSkip treat the empty string as logged out.
     */
    public String getUserId_2() {

        if (userHelper.getUser() != null) {
            return userHelper.getUser().id + "";
        } else {
            return "";
        }
    }

    /**
     * Same pattern as getUserId_2 for the phone number, with an empty string when no user is
     * stored.
     */
    public String getUserPhone() {
        if (userHelper.getUser() != null) {
            return userHelper.getUser().phone + "";
        } else {
            return "";
        }
    }

    /**
     * 检查输入框内容，为空时显示提示文本
     *
     * @param et 目标编辑档框
     * @param s  为空时的提示文本
     * @return 检查结果，isNull 为 true 表示为空
     */
    public CheckResult checkEt(EditText et, String s) {
        // Never returns null: an empty field shows the hint s and yields isNull true with empty
        // content, otherwise isNull false with the text.
        CheckResult result = null;
        String content = et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast(s);
            result = new CheckResult(content, true);
        } else {
            result = new CheckResult(content, false);
        }
        return result;
    }


    /**
     * Pairs the text read by checkEt with whether it was empty, so callers get both from one call.
     */
    public static class CheckResult {
        public String content;
        public boolean isNull;

        public CheckResult(String content, boolean isNull) {
            this.content = content;
            this.isNull = isNull;
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Runs after the super class handling, so the click's own action happens before the view
        // is disabled.
        avoidDouleClick(v);
    }

    /**
     * Disables every clicked view and keeps it in clickView until clearClickView re-enables it.
     * The first click in a window stores its id and time and schedules clearClickView one second
     * later; for example a click on a view with id 5 at t=0 disables it, and the view is enabled
     * again at about t=1000. A repeat on the same id within 1000 ms sets that view's id to 0. A
     * later click on a view whose id is 0 gives it oldId back and restarts the time base.
     */
    public void avoidDouleClick(View v) {
        if (clickView == null) {
            clickView = new ArrayList<>();
        }
        v.setClickable(false);
        clickView.add(v);
        if (oldId == -1) {//第一次点击
            lastClickTime = Calendar.getInstance().getTimeInMillis();
            oldId = v.getId();
            // onDestroy removes this pending callback if the screen closes before it runs.
            baseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearClickView();
                }
            }, 1000);
        } else {
            if (v.getId() == oldId) {//两次 view 相同
                long newClickTime = Calendar.getInstance().getTimeInMillis();//新的点击时间
                if (newClickTime - lastClickTime < 1000) {
                    v.setId(0);//防抖动
                }

            } else {
                if (v.getId() == 0) {//id 为 0 时恢复原点击的 id
                    lastClickTime = Calendar.getInstance().getTimeInMillis();
                    v.setId(oldId);
                }
            }
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Logs an event named by TongJi_Tag on every resume; the tag is static, so a value
        // assigned anywhere applies to all screens.
        MobclickAgent.onEvent(this, TongJi_Tag);
        // Re-enables any views still disabled from clicks made before the screen was left and
        // resets the click window.
        clearClickView();

    }


    @Override
    public void onDestroy() {
        // Passing null to removeCallbacksAndMessages drops every pending callback on baseHandler,
        // including the clearClickView runnable, so it cannot run after destruction.
        super.onDestroy();
        //clear all timer
        baseHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Re-enables every view collected since the last clear and closes the click window; does
     * nothing when no click has happened.
     */
    public void clearClickView() {
        if (clickView != null) {
            for (View v : clickView) {
                v.setClickable(true);
            }
            clickView = null;
            oldId = -1;
        }

    }

    public void loadUrl(WebView mWebView, String url, int mode) {
        // All later settings apply to the WebView returned by WebViewUtils.initWebView, not
        // necessarily the one passed in.
        mWebView = WebViewUtils.initWebView(mWebView, this);
        mWebView.setWebChromeClient(new WebViewListener.DefaultWebChromeClient());
        mWebView.setWebViewClient(new WebViewListener.DefaultWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Signals page completion through onResponse with a plain Object, which skips the
                // BaseBean checks and reaches only the super class handling.
                onResponse(new Object());
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to another app as a view intent; if none can handle the
                // URL, the exception is printed and nothing else happens.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);//禁止缩放
        settings.setBuiltInZoomControls(false);//隐藏显示等比缩放控件
        // mode is passed straight to WebSettings.setCacheMode, so it must be one of the
        // WebSettings cache constants such as LOAD_DEFAULT.
        settings.setCacheMode(mode);

        //注入插件
        RainbowBridge.getInstance().clazz(JsInvokeAppScope.class).inject();
        //在每次页面加载时都注入代码
        mWebView.setWebChromeClient(new JsBridgeWebChromeClient());

        // Loading starts only after the bridge chrome client is installed, so the first load
        // already runs with it.
        mWebView.loadUrl(url);

    }

    public void startActivity(Intent intent, boolean endNeedClose) {//if need finish parent pass  true
        // With true, the activity is first passed to BaseApplication.addActivity, as the inline
        // note says, for parents that must be finished. Both branches call super directly and then
        // add the slide-in once.
        if (endNeedClose) {
            BaseApplication.getInstance().addActivity(this);
            super.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
        overridePendingTransition(R.anim.activity_slide_right_in, 0);

    }

    /**
     * check login skip mLogin Activity
     *
     * @return true if already login else skip Login and return false
     */
    public boolean isLoginOtherSkip() {
        // Not logged in means getUserId_2 returned an empty string; in that case the login screen
        // opens with the slide-in animation and false is returned.
        if ("".equals(getUserId_2())) {
            startActivity(LoginActivity.createIntent(this));
            return false;
        } else {
            return true;
        }
    }

    public boolean checkLogin() {
        // Same test as isLoginOtherSkip, but without opening the login screen.
        return !"".equals(getUserId_2());
    }


    @Override
    public void finish() {
        super.finish();
        // Slides out to the right on every finish, including those from onBackPressed and the back
        // label.
        overridePendingTransition(0, R.anim.activity_slide_right_out);
    }


    public void registerRefresh(int value, RefreshDataImp imp) {
        // Registers imp under value in the registry returned by ConversionUtils.getFreshInstance;
        // unRegisterRefresh, refreshUI and refreshAllUI act on the same registry.
        ConversionUtils.getFreshInstance().register(value, imp);
    }

    public void unRegisterRefresh(int value) {
        ConversionUtils.getFreshInstance().unRegister(value);
    }

    public void refreshUI(int value) {
        ConversionUtils.getFreshInstance().refreshDataByPosition(value);
    }

    public void refreshAllUI() {
        ConversionUtils.getFreshInstance().refreshAllData();
    }

    /**
     * 服务端返回失败时是否需要提示的检查
     *
     * @param baseBean
     * @return true if need showToast on UI
     */
    private boolean checkShowErrorToast(BaseBean baseBean) {
        // Called only when the code object is non-null and not 1000. It returns false for code
        // 3000 or any CheckPhone reply; for example code 3000 gives false, so checkResponse shows
        // no toast.
        return !(3000 == baseBean.code.code || baseBean instanceof CheckPhone);
    }
}
