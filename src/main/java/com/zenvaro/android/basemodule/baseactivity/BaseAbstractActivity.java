/*
 * Provides the shared base for pages: one lazily created waiting dialog, a per-page set of result
 * class names awaiting caching, and request helpers that hand BaseGsonRequest objects to the
 * application-wide queue. The two cache helpers differ in order: requestFromCache goes to the
 * network only when nothing is stored, while requestFromCacheThenByUrl delivers the stored value
 * and still sends the request. Each result path closes the dialog first. The error-toast and
 * refresh-finish helpers are static so BaseFragment can reuse them with its host.
 */
package com.zenvaro.android.basemodule.baseactivity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverix.init.ui.dialog.WaitingDialog;
import com.zenvaro.android.basemodule.R;
import com.zenvaro.android.basemodule.http.BaseGsonRequest;
import com.zenvaro.android.basemodule.iimp.IInit;
import com.zenvaro.android.basemodule.iimp.ILoading;
import com.zenvaro.android.basemodule.iimp.IRequest;
import com.zenvaro.android.basemodule.iimp.IResponse;
import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 页面基类。
 * 生命周期：子类在onCreate中setContentView(及绑定控件)，onCreate结束后(onPostCreate)由init依次调用
 * initWidget、initIntentAndMemData、doInitBaseHttp(子类也可在onCreate中自己先调用init，只执行一次)。
 * 网络：requestData等把BaseGsonRequest加入应用的请求队列；返回经cacheResponse到达，
 * 这里关闭等待框、按需写入缓存，再交给listener.onResponse。
 * 缓存：cache为true的请求先把上次保存的同类结果交给listener，网络结果到达后以类名为键保存。
 * 布局中android:onClick="onViewClick"的点击到onViewClick。
 */
public abstract class BaseAbstractActivity extends FragmentActivity implements IInit, IResponse, IRequest,
        ILoading, PullToRefreshBase.OnRefreshListener2 {

    /**
     * 主线程Handler，页面的延时任务用它投递
     */
    public Handler baseHandler = new Handler(Looper.getMainLooper());

    /**
     * Taken from the application in onCreate; the Application's onCreate runs before any activity
     * is created, so it is already built by then.
     */
    protected DataCacheManager cacheManager;

    private WaitingDialog loadingDialog;
    /**
     * Guards init so the hooks run once, whether a subclass calls init from onCreate or
     * onPostCreate calls it.
     */
    private boolean initialized;
    /**
     * 本页发出的、结果需要写入缓存的请求(结果类名)
     */
    private final Set<String> cacheKeys = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheManager = BaseApplication.getDataCacheManager();
        if (isConfigStatusbar()) {
            // 内容延伸到状态栏下，由标题布局中的状态栏占位view填充
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        init();
    }

    /**
     * 依次调用initWidget、initIntentAndMemData、doInitBaseHttp，只在第一次调用时执行
     */
    protected void init() {
        if (initialized) {
            return;
        }
        // The flag is set before the hooks run, so a nested init call from inside a hook returns
        // at once.
        initialized = true;
        initWidget();
        initIntentAndMemData();
        doInitBaseHttp();
    }

    /**
     * @return 是否使用透明状态栏(4.4及以上)
     */
    public boolean isConfigStatusbar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public DataCacheManager getCacheManager() {
        return cacheManager;
    }

    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Null or empty text shows nothing; the application context keeps the toast from
            // holding on to this page.
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Dialog getLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = new WaitingDialog(this);
        }
        return loadingDialog;
    }

    @Override
    public Dialog showLoading() {
        // Called for its side effect of creating loadingDialog, which the following lines use.
        getLoadingView();
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.startAnimation();
        // Repeated calls restart the animation but show the dialog only once, and never on a page
        // that is finishing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    @Override
    public Dialog cancelLoading() {
        // Does nothing when the dialog was never created or is already hidden; the return value
        // may be null.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.stopAnimation();
            loadingDialog.dismiss();
        }
        return loadingDialog;
    }

    @Override
    public void sendHttpRequest(String url, String secret, Class clazz, boolean showLoading, IResponse listener) {
        if (showLoading) {
            showLoading();
        }
        @SuppressWarnings("unchecked")
        BaseGsonRequest request = new BaseGsonRequest(Request.Method.POST, url, secret, clazz, listener);
        // Requests are always POST; clazz is the type the reply is parsed into and also gives the
        // cache key.
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * @param cache 为true时先交出缓存的结果，并保存这次的网络结果
     */
    @Override
    public void requestData(String url, String secret, Class clazz, boolean showLoading, boolean cache, IResponse listener) {
        if (cache) {
            requestFromCacheThenByUrl(url, secret, clazz, showLoading, listener);
        } else {
            requestDataByUrl(url, secret, clazz, showLoading, listener);
        }
    }

    @Override
    public void requestDataByUrl(String url, String secret, Class clazz, boolean showLoading, IResponse listener) {
        sendHttpRequest(url, secret, clazz, showLoading, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void requestFromCache(String url, String secret, Class clazz, boolean showLoading, IResponse listener) {
        // Looked up by class, while everything later keys on the class's simple name.
        Object cached = cacheManager.getObject(clazz);
        if (cached != null) {
            // A cache hit goes through the same cacheResponse path as a network result, so the
            // dialog closes and onResponse runs; the key is not marked, so the value is not
            // written back.
            listener.cacheResponse(cached, clazz.getSimpleName(), listener);
        } else {
            // The key is marked only when the network is used, so that result is saved once it
            // arrives.
            cacheKeys.add(clazz.getSimpleName());
            sendHttpRequest(url, secret, clazz, showLoading, listener);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void requestFromCacheThenByUrl(String url, String secret, Class clazz, boolean showLoading, IResponse listener) {
        Object cached = cacheManager.getObject(clazz);
        if (cached != null) {
            listener.cacheResponse(cached, clazz.getSimpleName(), listener);
        }
        // The key is marked after any cached delivery: the cached value passes cacheResponse
        // unmarked and is not re-saved, then the fresh network result removes the mark and
        // overwrites the stored one.
        cacheKeys.add(clazz.getSimpleName());
        sendHttpRequest(url, secret, clazz, showLoading, listener);
    }

    /**
     * 加载网络图片，地址为空或失败时显示defaultImage(0为不设置)
     */
    @Override
    public ImageView setBitmapToImageView(ImageView imageView, String url, int defaultImage) {
        if (TextUtils.isEmpty(url)) {
            if (defaultImage != 0) {
                imageView.setImageResource(defaultImage);
            }
            return imageView;
        }
        // A non-empty URL goes through the application's shared Volley ImageLoader with its memory
        // cache, using the same defaultImage while loading and on error.
        BaseApplication.getInstance().getImageLoader().get(url,
                ImageLoader.getImageListener(imageView, defaultImage, defaultImage));
        return imageView;
    }

    @Override
    public void cancelRequest(String tag) {
        // Cancels every queued request whose tag equals this tag.
        BaseApplication.getInstance().getRequestQueue().cancelAll(tag);
    }

    /**
     * 请求结果到达(BaseGsonRequest调用)：关闭等待框；结果为空时回调onResponseNotCorrect，
     * 否则需要缓存的先保存，再交给listener.onResponse
     */
    @Override
    @SuppressWarnings("unchecked")
    public void cacheResponse(Object response, String cachekey, IResponse listener) {
        cancelLoading();
        if (response == null) {
            listener.onResponseNotCorrect(null, cachekey);
            return;
        }
        // remove() returns true only once per marked key, so each marked request stores at most
        // one result and unmarked deliveries are never saved.
        if (cacheKeys.remove(cachekey)) {
            cacheManager.insertObject(cachekey, response);
        }
        listener.onResponse(response);
    }

    @Override
    public void onResponseNotCorrect(Object response, String url) {
        cancelLoading();
    }

    @Override
    public void onResponse(Object response) {
        cancelLoading();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        cancelLoading();
        // Only the four error types checked in toastError produce a message; any other VolleyError
        // just closes the dialog.
        toastError(this, error);
    }

    /**
     * 网络错误(超时、认证失败、服务器错误、无网络)在host上提示，BaseFragment共用
     */
    static void toastError(BaseAbstractActivity host, VolleyError error) {
        if (error instanceof TimeoutError) {
            host.showToast(host.getString(R.string.net_work_timeout));
        } else if (error instanceof AuthFailureError) {
            host.showToast(host.getString(R.string.net_work_auth_failure));
        } else if (error instanceof ServerError) {
            host.showToast(host.getString(R.string.net_work_service));
        } else if (error instanceof NetworkError) {
            // In Volley, NoConnectionError is a subclass of NetworkError, so a missing connection
            // also reaches this branch.
            host.showToast(host.getString(R.string.net_work_unavailable));
        }
    }

    /**
     * 设置下拉刷新控件的模式，并由本页接收刷新回调
     */
    @SuppressWarnings("unchecked")
    protected void initRefreshView(PullToRefreshBase.Mode mode, PullToRefreshBase refreshView) {
        refreshView.setMode(mode);
        // PullToRefreshBase is used as a raw type here, hence the unchecked warning being
        // suppressed.
        refreshView.setOnRefreshListener(this);
    }

    /**
     * 结束刷新状态并设置之后的模式(如没有更多数据时改为只能下拉)，BaseFragment共用
     */
    protected static void onLoad(PullToRefreshBase.Mode mode, PullToRefreshBase... refreshViews) {
        for (PullToRefreshBase refreshView : refreshViews) {
            // Null entries are skipped, so callers may pass views that do not exist on every
            // layout.
            if (refreshView != null) {
                refreshView.onRefreshComplete();
                refreshView.setMode(mode);
            }
        }
    }

    /**
     * Empty by default; subclasses override these for views they registered through
     * initRefreshView.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so it is not left attached to a destroyed
        // window.
        cancelLoading();
        super.onDestroy();
    }
}
