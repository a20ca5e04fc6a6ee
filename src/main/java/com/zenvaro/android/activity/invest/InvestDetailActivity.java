/*
 * Shows a project detail web page for an intent built by createIntent. The incoming URL is
 * normalised to start with http or https and given an i query parameter holding the encrypted,
 * Base64 encoded user id, device id and project id, and only then loaded. IknowWebViewClient
 * switches between the page and an error view as loads start, fail and finish, keeps the last
 * cleanly finished URL in currentUrl for the retry click, and hands app-scheme links to other
 * activities. The back key steps through WebView history before leaving the activity.
 */
package com.zenvaro.android.activity.invest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telverix.init.Init;
import com.google.gson.Gson;
import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.common.Config;
import com.zenvaro.android.common.SubmitHelper;
import com.zenvaro.android.common.Utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class InvestDetailActivity extends BaseActivity {
    /**
     * Package-visible key for the tab extra; tab 0 or 1 decides under which key getEncryptParams
     * sends the project id.
     */
    static final String INPUT_TAB = "invest_tab";

    private static final String INPUT_PID = "invest_project_id";
    private static final String INPUT_URL = "inputUrl";
    private String inputUrl = "";
    private int tab;
    private int pid;
    private WebView mWebView;

    private View errorView;
    /**
     * URL the error view reloads; it starts as the full input URL and is replaced by each page
     * that finishes without an error.
     */
    private String currentUrl;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_detail);

        // Must run before the loadUrl call below, because it builds inputUrl from the intent
        // extras.
        initIntentData();

        mWebView = (WebView) findViewById(R.id.webview);
        errorView = findViewById(R.id.load_error);
        errorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onErrorViewClicked();
            }
        });

        setTitle(R.string.label_invest_project_info);

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setUserAgentString("finapp.example From A");
        mWebView.setWebViewClient(new IknowWebViewClient());
        mWebView.requestFocusFromTouch();

        // This client is the one in effect, as it replaces the one set just before; it keeps the
        // page handling of IknowWebViewClient and cancels loading on any SSL error instead of
        // proceeding.
        mWebView.setWebViewClient(new IknowWebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // 证书无效时中止加载
                handler.cancel();
            }
        });

        currentUrl = inputUrl;
        mWebView.loadUrl(inputUrl);
    }

    @Override
    protected String getPageName() {
        return "InvestDetailActivity";
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // tab and pid are read before the URL is built because getEncryptParams reads these
        // fields; a missing tab becomes 0 and a missing pid becomes -1.
        tab = intent.getIntExtra(INPUT_TAB, 0);
        pid = intent.getIntExtra(INPUT_PID, -1);
        inputUrl = intent.getStringExtra(INPUT_URL);
        inputUrl = appendCommonParams(inputUrl);
    }

    /**
     * 追加公共参数（用于认证）
     *
     * @param inputUrl
     * @return
     */
    private String appendCommonParams(String inputUrl) {
        // Null or empty input is returned unchanged, without the i parameter.
        if (TextUtils.isEmpty(inputUrl)) {
            return inputUrl;
        }

        String returnUrl = inputUrl;

        if (returnUrl.startsWith("ylb://") && returnUrl.length() > 6) {
            returnUrl = returnUrl.substring(6);
        }

        if (!returnUrl.startsWith("http://") && !returnUrl.startsWith("https://")) {
            returnUrl = "http://" + returnUrl;
        }

        // 追加内容
        return getEncryptParams(returnUrl);
    }

    /**
     * 获取加密字符串
     *
     * @param inputUrl
     * @return
     */
    private String getEncryptParams(String inputUrl) {
        Gson gson = Utils.createBuilder().create();

        // The payload carries the user id as i and the device id as u, plus pid under p for tab 0
        // or under t for tab 1; any other tab sends no project id.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("i", AccountManager.getInstance(this).getUid() + "");
        paramsMap.put("u", Init.getDeviceId());

        if (tab == 0) {
            paramsMap.put("p", Integer.toString(pid));
        } else if (tab == 1) {
            paramsMap.put("t", Integer.toString(pid));
        }

        // The JSON is encoded as UTF-8, passed through SubmitHelper.encryptMode and then Base64
        // encoded; if the encoding throws, content stays empty and the URL still gets an empty i
        // value.
        String paramsJson = gson.toJson(paramsMap);
        String content = "";
        try {
            content = Base64.encodeToString(SubmitHelper.encryptMode(paramsJson.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String paramString = "i=" + Uri.encode(content);
        // 追加内容
        String returnUrl = inputUrl + (inputUrl.contains("?") ? "&" : "?") + paramString;

        return returnUrl;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean goBack = false;
        // Back first walks the WebView history; only when there is none does the activity handle
        // the key and may close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();// 返回前一个页面
            goBack = true;
        } else {
            goBack = super.onKeyDown(keyCode, event);
        }
        return goBack;
    }

    /**
     * Shows the progress dialog and hides both views while a page loads, then on finish shows
     * either the page or the error view; the isStart and isFinish flags pair up calls so that
     * repeated callbacks for one load are handled once.
     */
    private class IknowWebViewClient extends WebViewClient {
        private boolean loadError = false;// 页面是否加载出错
        private boolean isStart = false;// 标志位,防止onPageStarted重复处理
        private boolean isFinish = false;// 标志位,防止onPageFinished重复处理

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            dialogShow();
            mWebView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);

            // Only the first of a pair of starts clears loadError, so an error marked between two
            // starts survives until onPageFinished.
            if (!isStart) {
                loadError = false;
            }

            // Toggles the flag: one start sets it true, a second start before any finish sets it
            // back to false.
            isStart = !isStart ? true : false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dialogDismiss();

            if (!isFinish) {// 此方法可能被调用两次，只处理一次
                if (!loadError) {
                    currentUrl = url;
                    mWebView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                } else {
                    mWebView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
                // Cleared after use so the next load does not inherit a stale error.
                loadError = false;
            }

            // After one start and one finish this branch sets isFinish true and the toggle below
            // resets it, leaving both flags false. With two starts before the finishes isStart is
            // already false, so the first finish only sets isFinish and the second finish is
            // skipped by the check above, which resets isFinish.
            if (isStart) {
                isStart = false;
                isFinish = !isFinish ? true : false;
            }

            isFinish = !isFinish ? true : false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only a failure of the initial inputUrl, with its i parameter, marks the load as
            // failed; errors for any other URL leave loadError unchanged.
            if (failingUrl != null && failingUrl.equals(inputUrl)) {
                // 页面是否出异常
                view.stopLoading();
                loadError = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override = true;
            Uri uri = Uri.parse(url);

            // Links with the scheme from Config.getScheme() and a path are passed to the system as
            // ACTION_VIEW intents, while a null path lets the WebView load them itself; every
            // other URL is loaded in this same WebView and returning true cancels the original
            // navigation.
            if (Config.getScheme().equals(uri.getScheme())) {
                // 处理ylb://相关的scheme
                if (uri.getPath() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    // 无路径时交给WebView自行处理
                    override = false;
                }
            } else {
                view.loadUrl(url);
            }

            return override;
        }
    }

    protected void onErrorViewClicked() {
        // Retries currentUrl, the last page that finished cleanly or the initial URL, only when a
        // network is available.
        if (Init.isNetworkConnected()) {
            mWebView.loadUrl(currentUrl);
        } else {
            showToast("网络暂时不可用，请稍候再试");
        }
    }

    public static Intent createIntent(Context context, String url, int pid, int tab) {
        Intent intent = new Intent(context, InvestDetailActivity.class);
        intent.putExtra(INPUT_URL, url);
        intent.putExtra(INPUT_PID, pid);
        intent.putExtra(INPUT_TAB, tab);
        return intent;
    }
}
