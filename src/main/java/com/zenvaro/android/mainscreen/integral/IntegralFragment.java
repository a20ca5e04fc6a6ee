/*
 * Shows the points page as a local HTML file in a pull-to-refresh WebView. initIntentAndMemData
 * builds BASE_URL as a file URI under the local root, and initWebView loads it. initWebView then
 * lets HttpUtil rewrite BASE_URL, enables JavaScript and injects the JsInvokeAppScope bridge.
 * Pull-down reloads BASE_URL when the network is up. onResume reloads only when the shared
 * refreshIntegralFragment flag is set. onIndexFinished resets the pull state through baseHandler,
 * and the help icon opens the local rules page in WebActivity.
 */
package com.zenvaro.android.mainscreen.integral;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.android.volley.NetworkUnavaliableError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseFragment;
import com.zenvaro.android.basemodule.baseactivity.SimpleTitleBaseActivity;
import com.zenvaro.android.basemodule.iimp.IResponse;
import com.zenvaro.android.basemodule.utils.NetUtils;
import com.zenvaro.android.basetoolkit.fileutils.FileUtils;
import com.zenvaro.android.basetoolkit.logutils.LogUtil;
import com.zenvaro.android.jsbridge.RainbowBridge;
import com.zenvaro.android.jsbridge.core.JsBridgeWebChromeClient;
import com.zenvaro.android.mainscreen.Hybrid.JsInvokeAppScope;
import com.zenvaro.android.net.Config;
import com.zenvaro.android.utils.HttpUtil;
import com.zenvaro.android.utils.YLBConstant;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 积分
 */
public class IntegralFragment extends YLBBaseFragment implements IResponse {
    private final static String TAG = IntegralFragment.class.getSimpleName();
    /**
     * Relative page path plus a query string carrying isApp=android and an origin host taken from
     * Config.
     */
    private static String indexPath = "/template/mobile/IntegralSeven/IntegralSeven/" + "index_m.html" + "?isApp=android" + "&origin=" + Config.getHybridOnLineHost(Config.Online_URL);
    /**
     * Static, so the value is shared by all instances and rewritten by each initIntentAndMemData
     * and initWebView.
     */
    private static String BASE_URL = null;
    private WebView mWebView;
    private String integralRule = "/template/mobile/IntegralSeven/IntegralSeven/" + "integralRule.html";
    public PullToRefreshWebView pullToRefreshWebView;

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        initTitle();
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        pullToRefreshWebView = (PullToRefreshWebView) getRefreshView(SimpleTitleBaseActivity.RefreshViewType.WEBVIEW);
        onLoad(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshWebView);
        try {
            // Uri.fromFile percent-encodes the query characters in indexPath (for example ?
            // becomes %3F and & becomes %26), and decoding turns them back so the page receives a
            // real query string.
            BASE_URL = Uri.fromFile(new File(FileUtils.getLocalRootFile(), indexPath)).toString();
            BASE_URL = URLDecoder.decode(BASE_URL, "UTF-8");
            LogUtil.i("Hybrid", "urlEncode=" + BASE_URL.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        initWebView(pullToRefreshWebView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is reloaded only when the shared flag is set. The flag is then cleared, so
        // later resumes skip the reload.
        if (YLBConstant.refreshIntegralFragment) {
            // mWebView stays null until initWebView has run.
            if (mWebView != null) {
                mWebView.loadUrl(BASE_URL.toString());
            }
            YLBConstant.refreshIntegralFragment = false;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        hideLeft();
        showRightIV(R.drawable.ic_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("response", Uri.fromFile(new File(FileUtils.getLocalRootFile(), integralRule)).toString());
                startActivity(WebActivity.createIntent(getActivity(),
                        Uri.fromFile(new File(FileUtils.getLocalRootFile(), integralRule)).toString(), "积分规则"
                        , "返回", false));
            }
        });
        setToolbarTitle(R.string.integral_title);
        setTitleBarBg(R.color.title_bg_color);
    }

    /**
     * 初始化并且加载网页
     */
    private void initWebView(PullToRefreshWebView pullToRefreshWebView) {
        mWebView = pullToRefreshWebView.getRefreshableView();
        // The first load uses the decoded file URL, and later reloads use the value
        // HttpUtil.initWebUrl returns.
        loadUrl(mWebView, BASE_URL, 2);
        BASE_URL = HttpUtil.initWebUrl(mWebView, getUserId(), BASE_URL, "");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The page's JavaScript calls into app code through the JsInvokeAppScope class registered
        // here.
        RainbowBridge.getInstance().clazz(JsInvokeAppScope.class).inject();
        mWebView.setWebChromeClient(new JsBridgeWebChromeClient());
    }

    @Override
    public View createContentView() {
        // No separate content view is built; the page lives in the WebView obtained from
        // getRefreshView.
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // When offline, the pull is closed via onLoad and a NetworkUnavaliableError goes through
        // the normal error path instead of a reload.
        if (NetUtils.isNetworkAvailable(getActivity())) {
            mWebView.stopLoading();
            mWebView.reload();
            mWebView.loadUrl(BASE_URL.toString());
        } else {
            onLoad(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshWebView);
            onErrorResponse(new NetworkUnavaliableError());
        }
    }

    public void onIndexFinished() {
        // Posting to baseHandler makes onLoad run on that handler's thread rather than on the
        // caller's.
        baseHandler.post(new Runnable() {
            @Override
            public void run() {
                onLoad(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshWebView);
            }
        });
    }
}
