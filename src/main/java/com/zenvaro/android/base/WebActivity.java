/*
 * Hosts a pull-to-refresh web view that loads a URL taken from the launching intent, under a
 * toolbar whose right button either opens a share popup, follows a forward target supplied by page
 * script, or opens another instance of this screen. initIntentAndMemData reads the extras, sets up
 * the title bar, rewrites the URL through HttpUtil.initWebUrl with the user id and vip id, and
 * starts loading. When sharing is on, a background thread parses the page and stores a default
 * share bean in the ShareHelper singleton. WebHelper slides the share popup in, and slides it out
 * with this activity as the callback whose onAnimationEnd dismisses it.
 */
package com.zenvaro.android.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.volley.NetworkUnavaliableError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.zenvaro.android.R;
import com.zenvaro.android.basemodule.baseactivity.SimpleTitleBaseActivity;
import com.zenvaro.android.basemodule.utils.NetUtils;
import com.zenvaro.android.basetoolkit.logutils.LogUtil;
import com.zenvaro.android.jsbridge.core.JsBridgeWebChromeClient;
import com.zenvaro.android.mainscreen.Hybrid.module.ForwardBean;
import com.zenvaro.android.mainscreen.Hybrid.module.ShareBean;
import com.zenvaro.android.utils.HttpUtil;
import com.zenvaro.android.utils.ParseWebPage;
import com.zenvaro.android.utils.ShareHelper;
import com.zenvaro.android.utils.YLBConstant;

public class WebActivity extends YLBBaseActivity implements WebHelper.OnAnimationCallBack {


    /**
     * Intent extra keys: the createIntent overloads here and WebHelper.createIntent write them,
     * and initIntentAndMemData reads them back, so both sides must use the same key.
     */
    public static final String WEB_URL = "webUrl";
    public static final String WEB_TITLE = "webTitle";
    public static final String WEB_VIP = "vipId";
    public static final String WEB_UI_HEAD = "webUIHead";
    public static final String IS_JS_JUMP = "jsJsJump";
    public static final String NEED_SHARE = "needShare";
    public static final String RIGHT_DETAILS = "rightDetails";
    public static final String RIGHT_DETAILS_URL = "rightDetailsUrl";
    public static final String RIGHT_UI_TYPE = "rightType";
    public static final String SHARE_BEAN = "shareBean";

    private String webUrl = "";
    private String webTitle = "";
    private String vipId = "";
    /**
     * Holds the URL exactly as passed in, before initWebUrl rewrites webUrl; this is the page
     * parsed for the default share bean.
     */
    private String shareUrl = "";
    private WebView mWebView;
    private PullToRefreshWebView pullToRefreshWebView;
    private boolean isJsJump = false;    // 右键是否跳Js action
    private boolean needShare;
    private String rightType;           // 右键的type
    /**
     * Forward target from the WEB_UI_HEAD extra, used by the right button only when isJsJump is
     * set and sharing is off.
     */
    private ForwardBean forwardBean;
    private String rightDetails;        // 右键显示的文字
    private String rightDetailsUrl;     // 右键跳转的url
    /**
     * A new popup is built on every showSharePopWindow call; onKeyDown and closeShareWindow only
     * see the most recent one.
     */
    private PopupWindow popuWindow;
    private RelativeLayout rl_black;
    private ShareBean shareBean;
    private LinearLayout popContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        // initIntentAndMemData dereferences this field, so it must already be set when that method
        // runs.
        pullToRefreshWebView = (PullToRefreshWebView) getRefreshView(SimpleTitleBaseActivity.RefreshViewType.WEBVIEW);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        Intent intent = getIntent();
        webUrl = intent.getStringExtra(WEB_URL);
        // Copied from the raw extra here because webUrl is overwritten further down.
        shareUrl = intent.getStringExtra(WEB_URL);
        webTitle = intent.getStringExtra(WEB_TITLE);
        vipId = intent.getStringExtra(WEB_VIP);
        forwardBean = intent.getParcelableExtra(WEB_UI_HEAD);
        isJsJump = intent.getBooleanExtra(IS_JS_JUMP, false);
        rightDetails = intent.getStringExtra(WebActivity.RIGHT_DETAILS);
        rightDetailsUrl = intent.getStringExtra(WebActivity.RIGHT_DETAILS_URL);
        // Defaults to true, so a caller that leaves out NEED_SHARE gets the share button.
        needShare = intent.getBooleanExtra(WebActivity.NEED_SHARE, true);
        rightType = intent.getStringExtra(WebActivity.RIGHT_UI_TYPE);
        shareBean = intent.getParcelableExtra(WebActivity.SHARE_BEAN);
        // initTitle reads needShare, rightType and rightDetails, so it has to run after they are
        // read above.
        initTitle();

        onLoad(PullToRefreshBase.Mode.DISABLED, pullToRefreshWebView);
        mWebView = pullToRefreshWebView.getRefreshableView();
        // Creates the cookie sync manager before any page loads; onDestroy later calls getInstance
        // on it.
        CookieSyncManager.createInstance(mWebView.getContext());
        webUrl = HttpUtil.initWebUrl(mWebView, getUserId_2(), webUrl, vipId);
        LogUtil.i("Response", "" + webUrl);
        loadUrl(mWebView, webUrl, 2);
        // The loading indicator stays up until onResponse calls cancelLoading.
        showLoading();

        if (needShare) {
            // The default bean arrives asynchronously, so a share requested before the thread
            // finishes reads whatever default ShareHelper held at that moment.
            initDefaultShareBean();
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
            case R.id.iv_right:
                jumpToRightWeb();
                break;
        }
    }

    private void jumpToRightWeb() {
        // Order of priority: sharing first, then the script forward target, then the right-detail
        // page; only one branch runs per tap.
        if (needShare) {
            // 如果分享Bean为空则获取默认分享Bean,不为空则直接分享
            showSharePopWindow(shareBean == null ? ShareHelper.getInstance().getShareDefaultBean() : shareBean);
        } else if (isJsJump) {
            // 使用Js的Head跳转
            Intent intent = WebHelper.createIntent(this, forwardBean, true);
            // WebHelper.createIntent returns null for a missing bean or header, and for native
            // targets, which it navigates to itself.
            if (intent != null) startActivity(intent);
        } else if (!TextUtils.isEmpty(rightDetails)) {
            // Only after isLoginOtherSkip passes does the new screen open rightDetailsUrl, with
            // rightDetails as its title and sharing off.
            if (isLoginOtherSkip())
                startActivity(createIntent(this, rightDetailsUrl, rightDetails, "返回", false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.setWebChromeClient(new JsBridgeWebChromeClient());
        }
        // The flag is global and one-shot: it is cleared before reloading, so only the first
        // instance to resume acts on it.
        if (YLBConstant.refreshWebActivity) {
            YLBConstant.refreshWebActivity = false;
            reload();
        }
    }

    private void initDefaultShareBean() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; whatever parseWebByUrl returns, including null,
                // becomes the default share bean.
                ShareBean shareBean = ParseWebPage.parseWebByUrl(shareUrl);
                ShareHelper.getInstance().setShareDefaultBean(shareBean);
            }
        }).start();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // When offline, the page is not reloaded; pull mode is reset and a NetworkUnavaliableError
        // goes through the base error path instead.
        if (NetUtils.isNetworkAvailable(this)) {
            reload();
        } else {
            onLoad(PullToRefreshBase.Mode.DISABLED, pullToRefreshWebView);
            super.onErrorResponse(new NetworkUnavaliableError());
        }
    }

    private void reload() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.reload();
            // webUrl is passed through initWebUrl again, starting from the already rewritten
            // value, and that result is loaded after the reload request.
            webUrl = HttpUtil.initWebUrl(mWebView, getUserId_2(), webUrl, vipId);
            mWebView.setWebChromeClient(new JsBridgeWebChromeClient());
            mWebView.loadUrl(webUrl);
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        cancelLoading();
        // Every response disables pulling again, matching the mode set when loading started.
        onLoad(PullToRefreshBase.Mode.DISABLED, pullToRefreshWebView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cookies are synced first, and the web view is destroyed last because it cannot be used
        // after destroy.
        CookieSyncManager.getInstance().startSync();
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.destroy();
    }

    private void initTitle() {
        // The left title button walks back through the web history and closes the screen only when
        // there is none, the same as the back key with no popup open.
        getLeftTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else finish();
            }
        });
        setToolbarTitle(webTitle);

        if (needShare) {
            showRightTV("分享");
        } else {
            // An empty or "word" type with non-empty text shows a text button, and "icon" shows an
            // image built from rightDetails. Any other type shows nothing; for example, "icon"
            // with rightDetails set calls showRigtIV(rightDetails).
            if ((TextUtils.isEmpty(rightType) || "word".equals(rightType)) && !TextUtils.isEmpty(rightDetails)) {
                showRightTV(rightDetails);
            } else if (!TextUtils.isEmpty(rightType) && "icon".equals(rightType)) {
                showRigtIV(rightDetails);
            }
        }
    }

    /**
     * The plain overload sets no right-button details; "supperName" is written with a literal key
     * rather than a constant.
     */
    public static Intent createIntent(Context context, String webUrl, String webTitle, String supperName, boolean needShare) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.WEB_URL, webUrl);
        intent.putExtra(WebActivity.WEB_TITLE, webTitle);
        intent.putExtra("supperName", supperName);
        intent.putExtra(NEED_SHARE, needShare);
        return intent;
    }

    /**
     * @param shareBean  为了满足分享的特殊性特给出该接口
     */
    public static Intent createIntent(Context context, String webUrl, String webTitle, String supperName, boolean needShare, ShareBean shareBean) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.WEB_URL, webUrl);
        intent.putExtra(WebActivity.WEB_TITLE, webTitle);
        intent.putExtra("supperName", supperName);
        intent.putExtra(NEED_SHARE, needShare);
        intent.putExtra(SHARE_BEAN, shareBean);
        return intent;
    }

    /**
     * Overload used for a text or icon right button; the tap later opens rightDetailsUrl in a new
     * screen.
     */
    public static Intent createIntent(Context context, String webUrl, String webTitle, String supperName, String rightDetails, String rightDetailsUrl, boolean needShare) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.WEB_URL, webUrl);
        intent.putExtra(WebActivity.WEB_TITLE, webTitle);
        intent.putExtra("supperName", supperName);
        intent.putExtra(RIGHT_DETAILS, rightDetails);
        intent.putExtra(RIGHT_DETAILS_URL, rightDetailsUrl);
        intent.putExtra(NEED_SHARE, needShare);
        return intent;
    }

    public void shareCallBack() {
        // 如果发现分享bean为空或者js指定使用默认的分享则反之用默认的
        ShareBean shareBean = ShareHelper.getInstance().getShareBean();
        // Falls back to the default bean when the script supplied none or set useDefault to 1.
        if ((shareBean != null && shareBean.useDefault != 1)) {
            share(shareBean);
        } else {
            share(ShareHelper.getInstance().getShareDefaultBean());
        }
    }

    private void share(final ShareBean shareBean) {
        showSharePopWindow(shareBean);
    }

    /**
     * 展示分享弹窗
     */
    public void showSharePopWindow(ShareBean shareBean) {
        // The layout is inflated again on each call, so every popup has fresh views and listeners.
        View view = LayoutInflater.from(this).inflate(R.layout.web_share, null);
        // 使用自定义布局创建一个PopupWindow
        popuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popuWindow.setOutsideTouchable(true);
        rl_black = (RelativeLayout) popuWindow.getContentView().findViewById(R.id.rl_black);
        popContent = (LinearLayout) popuWindow.getContentView().findViewById(R.id.pop_content);
        rl_black.setVisibility(View.VISIBLE);
        rl_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed backdrop slides the panel out; this activity is the callback,
                // so the popup is dismissed only after the animation ends.
                WebHelper.getInstance(WebActivity.this).doAnimationUpToBottom(rl_black, popContent, 0, WebActivity.this);
            }
        });
        // The popup fills the screen over main_bg; the panel then slides up from a 300dp offset
        // because a height of 0 is passed.
        popuWindow.showAtLocation((View) findViewById(R.id.main_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WebHelper.getInstance(this).doAnimationBottomToUp(rl_black, popContent, 0);
        // 设置PopupWindow的点击事件
        ShareListener shareListener = new ShareListener(shareBean);
        popuWindow.getContentView().findViewById(R.id.ib_qq).setOnClickListener(shareListener);
        popuWindow.getContentView().findViewById(R.id.ib_sina).setOnClickListener(shareListener);
        popuWindow.getContentView().findViewById(R.id.ib_wx).setOnClickListener(shareListener);
        popuWindow.getContentView().findViewById(R.id.ib_wx_f).setOnClickListener(shareListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the popup open, back acts like a backdrop tap and animates it out instead of
            // leaving the page; the key is consumed either way.
            if (popuWindow != null && popuWindow.isShowing()) {
                rl_black.performClick();
            } else {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else finish();
            }
        } else return super.onKeyDown(keyCode, event);
        return true;
    }

    @Override
    public void onAnimationEnd() {
        closeShareWindow();
    }

    /**
     * Holds the bean chosen when the popup was built, so later changes to the ShareHelper beans do
     * not affect this popup.
     */
    private class ShareListener implements View.OnClickListener {
        private ShareBean shareBean;

        public ShareListener(ShareBean shareBean) {
            this.shareBean = shareBean;
        }

        @Override
        public void onClick(View v) {
            // With no bean there is nothing to share, so the user is told and the panel closes.
            if (shareBean == null) {
                showToast("分享失败");
                WebHelper.getInstance(WebActivity.this).doAnimationUpToBottom(rl_black, popContent, 0, WebActivity.this);
            } else {
                switch (v.getId()) {
                    case R.id.ib_wx_f:
                        ShareHelper.ShareWeChatPengyou(WebActivity.this, shareBean.title, shareBean.content, shareBean.shareUrl, shareBean.imgUrl);
                        break;
                    case R.id.ib_sina:
                        ShareHelper.shareToOtherPlatform(WebActivity.this, shareBean.title,
                                shareBean.content, shareBean.shareUrl, shareBean.imgUrl);
                        break;
                    case R.id.ib_wx:
                        ShareHelper.ShareWeChat(WebActivity.this, shareBean.title, shareBean.content, shareBean.shareUrl, shareBean.imgUrl);
                        break;
                    case R.id.ib_qq:
                        ShareHelper.ShareQQ(WebActivity.this, shareBean.title, shareBean.content, shareBean.shareUrl, shareBean.imgUrl);
                        break;
                }
                // After any share call, the panel slides out and the popup is dismissed.
                WebHelper.getInstance(WebActivity.this).doAnimationUpToBottom(rl_black, popContent, 0, WebActivity.this);
            }
        }
    }

    private void closeShareWindow() {
        // The guard lets this run when no popup exists or one is already hidden.
        if (popuWindow != null && popuWindow.isShowing()) {
            popuWindow.dismiss();
        }
    }
}
