/*
 * Gives the app's fragments the shared behaviour of the base activity. On view creation it sets up
 * the network helper, user helper, the host activity's cache manager and a lock-pattern helper. It
 * shows a toast for BaseBean replies whose code is not 1000, and guards clicks with the one-second
 * disable window in avoidDouleClick. It also adds the slide-in animation on starts, reports pause
 * and resume to MobclickAgent, and exposes login checks and the refresh registry.
 */
package com.zenvaro.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telverix.init.ui.widget.LockPatternHelper;
import com.umeng.analytics.MobclickAgent;
import com.zenvaro.android.R;
import com.zenvaro.android.basemodule.baseactivity.BaseAbstractActivity;
import com.zenvaro.android.basemodule.baseactivity.SimpleTitleBaseFragment;
import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;
import com.zenvaro.android.basetoolkit.viewutils.WebViewUtils;
import com.zenvaro.android.interfaces.RefreshDataImp;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.web.WebViewListener;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.net.NetDataUtils;
import com.zenvaro.android.utils.ConversionUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fragment 基类
 */
public abstract class YLBBaseFragment extends SimpleTitleBaseFragment {
    protected NetDataUtils dataUtils;
    protected UserHelper userHelper;
    private int oldId = -1;
    private long lastClickTime;
    private ArrayList<View> clickView;
    protected LockPatternHelper lockPatternHelper;
    protected DataCacheManager cacheManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataUtils = new NetDataUtils(this);
        userHelper = UserHelper.getInstance();
        // The host activity must be a BaseAbstractActivity, or this cast throws
        // ClassCastException; cacheManager is set before lockPatternHelper, which needs it.
        cacheManager = ((BaseAbstractActivity) getActivity()).getCacheManager();
        lockPatternHelper = new LockPatternHelper(getActivity(), getUserId(), cacheManager);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Returning false reports every message as not handled.
        return false;
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
    }


    /**
     * Unlike the activity version, every non-1000 code shows its msg, including 3000, and no
     * success or error callback follows. Null replies and replies without a code object do
     * nothing.
     */
    public void checkResponse(BaseBean baseBean) {

        if (baseBean != null) {
            if (baseBean.code != null && baseBean.code.code != 1000) {// 服务器返回错误信息
                showToast("" + baseBean.code.msg);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if (response instanceof BaseBean) {//self define
            checkResponse((BaseBean) response);
        }

    }


    public void loadUrl(WebView mWebView, String url, int mode) {
        // Only the cache mode is set after init; JavaScript, zoom, downloads and the JS bridge are
        // not set here.
        mWebView = WebViewUtils.initWebView(mWebView, getActivity());
        mWebView.setWebChromeClient(new WebViewListener.DefaultWebChromeClient());
        mWebView.setWebViewClient(new WebViewListener.DefaultWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A plain Object skips checkResponse, so page completion reaches only the super
                // class onResponse.
                onResponse(new Object());
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setCacheMode(mode);
        mWebView.loadUrl(url);

    }

    public String getUserId() {
        // userHelper is fetched lazily because this can be called before onCreateView has set it.
        if (userHelper == null) {
            userHelper = UserHelper.getInstance();
        }
        if (userHelper.getUser() != null) {
            return userHelper.getUser().id + "";
        } else {
            return "";
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // getActivity() must be non-null, so this works only while the fragment is attached.
        getActivity().overridePendingTransition(R.anim.activity_slide_right_in, 0);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        avoidDouleClick(v);
    }

    /**
     * Uses the same one-second window as the activity. Every clicked view is disabled and listed,
     * and the first click stores its id and time and schedules clearClickView. A repeat on that id
     * within 1000 ms sets the view's id to 0, and a click on a view with id 0 gives it oldId back.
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
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views disabled before the fragment was left are re-enabled here, and the click window is
        // reset.
        clearClickView();
        MobclickAgent.onResume(getActivity());
    }


    @Override
    public void onDestroy() {
        // removeCallbacksAndMessages(null) drops the pending clearClickView runnable along with
        // everything else on baseHandler.
        super.onDestroy();
        //clear all timer
        baseHandler.removeCallbacksAndMessages(null);
    }

    public void clearClickView() {
        if (clickView != null) {
            for (View v : clickView) {
                v.setClickable(true);
            }
            clickView = null;
            oldId = -1;
        }

    }

    /**
     * check login skip mLogin Activity
     *
     * @return true if already login else skip Login and return false
     */
    public boolean isLoginOtherSkip() {
        // An empty id means no user; the login screen opens through this class's startActivity, so
        // it slides in.
        if ("".equals(getUserId())) {
            startActivity(LoginActivity.createIntent(getActivity()));
            return false;
        } else {
            return true;
        }
    }

    public boolean checkLogin() {
        return !"".equals(getUserId());
    }


    public void registerRefresh(int value, RefreshDataImp imp) {
        // Uses the registry returned by ConversionUtils.getFreshInstance, as the activity does,
        // keyed by value.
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

}
