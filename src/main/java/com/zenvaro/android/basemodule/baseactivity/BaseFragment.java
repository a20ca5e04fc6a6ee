/*
 * Delegates each request, dialog and toast call to the host activity cast to BaseAbstractActivity,
 * so one dialog and one set of cache marks serve the page and all its fragments. Results sent back
 * through cacheResponse reach the listener only while the fragment is attached, and the dialog and
 * toast helpers return null or do nothing once it is detached. Messages posted to baseHandler go
 * to handleMessage, which returns false by default.
 */
package com.zenvaro.android.basemodule.baseactivity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvaro.android.basemodule.iimp.IInit;
import com.zenvaro.android.basemodule.iimp.ILoading;
import com.zenvaro.android.basemodule.iimp.IRequest;
import com.zenvaro.android.basemodule.iimp.IResponse;

/**
 * Fragment基类，宿主必须是BaseAbstractActivity。
 * 视图建好后(onActivityCreated)依次调用initWidget、initIntentAndMemData、doInitBaseHttp。
 * 请求、等待框、提示和缓存都交给宿主页面处理，结果回到listener(通常是本fragment)。
 */
public abstract class BaseFragment extends Fragment implements IInit, IResponse, IRequest, ILoading,
        Handler.Callback, PullToRefreshBase.OnRefreshListener2 {

    /**
     * 主线程Handler，消息交给handleMessage
     */
    protected Handler baseHandler = new Handler(Looper.getMainLooper(), this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // There is no once-guard here, unlike the activity's init, so the three hooks run on each
        // call to onActivityCreated.
        initWidget();
        initIntentAndMemData();
        doInitBaseHttp();
    }

    /**
     * @return 宿主页面
     */
    public BaseAbstractActivity getBaseAppCompatActivity() {
        // Returns null when detached; a host that is not a BaseAbstractActivity makes the cast
        // throw ClassCastException.
        return (BaseAbstractActivity) getActivity();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false marks the message as unhandled, so Handler falls back to its own
        // handleMessage, which does nothing; subclasses override this to act on messages.
        return false;
    }

    public void showToast(String text) {
        // A detached fragment shows no toast.
        if (getActivity() != null) {
            getBaseAppCompatActivity().showToast(text);
        }
    }

    @Override
    public Dialog getLoadingView() {
        return getActivity() == null ? null : getBaseAppCompatActivity().getLoadingView();
    }

    @Override
    public Dialog showLoading() {
        return getActivity() == null ? null : getBaseAppCompatActivity().showLoading();
    }

    @Override
    public Dialog cancelLoading() {
        return getActivity() == null ? null : getBaseAppCompatActivity().cancelLoading();
    }

    @Override
    public void sendHttpRequest(String url, String secret, Class clazz, boolean showLoading, IResponse listener) {
        // These request helpers call the host without a null check, so they must only be called
        // while the fragment is attached.
        getBaseAppCompatActivity().sendHttpRequest(url, secret, clazz, showLoading, listener);
    }

    @Override
    public void requestData(String url, String secret, Class clazz, boolean showLoading, boolean cache, IResponse listener) {
        getBaseAppCompatActivity().requestData(url, secret, clazz, showLoading, cache, listener);
    }

    @Override
    public void requestDataByUrl(String url, String secret, Class clazz, boolean showLoading, IResponse listener) {
        getBaseAppCompatActivity().requestDataByUrl(url, secret, clazz, showLoading, listener);
    }

    @Override
    public void requestFromCache(String url, String secret, Class clazz, boolean showLoading, IResponse listener) {
        getBaseAppCompatActivity().requestFromCache(url, secret, clazz, showLoading, listener);
    }

    @Override
    public void requestFromCacheThenByUrl(String url, String secret, Class clazz, boolean showLoading, IResponse listener) {
        getBaseAppCompatActivity().requestFromCacheThenByUrl(url, secret, clazz, showLoading, listener);
    }

    @Override
    public ImageView setBitmapToImageView(ImageView imageView, String url, int defaultImage) {
        return getBaseAppCompatActivity().setBitmapToImageView(imageView, url, defaultImage);
    }

    @Override
    public void cancelRequest(String tag) {
        getBaseAppCompatActivity().cancelRequest(tag);
    }

    /**
     * 结果交给宿主页面的cacheResponse(关闭等待框、写缓存)，再回到listener.onResponse；
     * 已离开宿主时丢弃
     */
    @Override
    public void cacheResponse(Object response, String cachekey, IResponse listener) {
        if (getActivity() != null) {
            getBaseAppCompatActivity().cacheResponse(response, cachekey, listener);
        }
    }

    @Override
    public void onResponseNotCorrect(Object response, String url) {
        // Only closes the host's dialog; subclasses override to handle the result.
        cancelLoading();
    }

    @Override
    public void onResponse(Object response) {
        cancelLoading();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        cancelLoading();
        if (getActivity() != null) {
            // The dialog is closed first; the toast is shown only while a host is attached.
            BaseAbstractActivity.toastError(getBaseAppCompatActivity(), error);
        }
    }

    /**
     * 设置下拉刷新控件的模式，并由本fragment接收刷新回调
     */
    @SuppressWarnings("unchecked")
    protected void initRefreshView(PullToRefreshBase.Mode mode, PullToRefreshBase refreshView) {
        refreshView.setMode(mode);
        // The fragment itself is the listener, so its onPullDownToRefresh and onPullUpToRefresh
        // overrides receive the callbacks.
        refreshView.setOnRefreshListener(this);
    }

    /**
     * 结束刷新状态并设置之后的模式
     */
    protected void onLoad(PullToRefreshBase.Mode mode, PullToRefreshBase... refreshViews) {
        // Delegates to the activity's static helper, which skips null views and resets the mode
        // after finishing.
        BaseAbstractActivity.onLoad(mode, refreshViews);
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
}
