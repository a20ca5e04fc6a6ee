/*
 * A base fragment that wraps each subclass screen in a shared title bar, shows loading dialogs,
 * sends network requests and loads images for its subclasses. Subclasses supply their body through
 * createView, which onCreateView places into the content frame of a common root layout. Typed
 * requests go through request(): the Input builder is found by reflection, cached JSON may be
 * served while offline, and replies reach handleSuccess, which calls onRequestSuccessResponse. A
 * second, flag-based path (getDataByUrl and getDataFromCache) posts results to a caller's Handler,
 * and baseHandler turns numeric message codes into dialog, toast and refresh-view updates.
 */
package com.zenvaro.android.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.StatService;
import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.ui.dialog.WaitingDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.base.iinterface.YLBIInit;
import com.zenvaro.android.common.Config;
import com.zenvaro.android.common.Utils;
import com.zenvaro.android.model.ErrorInfo;
import com.zenvaro.android.model.YLBBaseBean;
import com.zenvaro.android.net.GsonRequest;
import com.zenvaro.android.utils.CacheHelper;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;
import com.zenvaro.yintong.pay.utils.YLBDiskBitmapCache;
import com.zenvaro.yintong.pay.utils.YLBErrorListener;
import com.zenvaro.yintong.pay.utils.YLBFileCacheUtils;
import com.zenvaro.yintong.pay.utils.YLBMsgTextUtils;
import com.zenvaro.yintong.pay.utils.YLBObjectCacheToFile;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 要实现同名字方法的顺序调用,在需要调用父方法的地方调用super()方法
 * 
 * 父类创建顺序: <br/>
 * 创建view：createView()<br/>
 * 初始化方法:init()<br/>
 * 
 * 设置需要设置的头衔和按钮 showTitle();hideTitle();setTitle(string);setTitle(id);setRightButton(id) <br/>
 * 控制对话框显示 dialogShow();dialogDismiss() <br/>
 * 发送请求:request(); showToast();<br/>
 * 接收请求结果:onRequestSuccessResponse();<br/>
 */
public abstract class BaseFragment extends Fragment implements YLBIInit, View.OnClickListener, Handler.Callback {
    
    /**
     * Request-control flags read by the response callbacks; request() overwrites them only when a
     * RequestParams is passed, so values from an earlier call stay in effect for later calls made
     * without one.
     */
    public boolean needControlDialogShow = true;
    public boolean needLoadMore = false;
    public boolean needRefresh = false;
    public RefreshLayout refreshView;
    /**
     * Holds only the most recently created typed request, which onStop cancels; earlier requests
     * still in flight are not tracked here.
     */
    private GsonRequest<?> request;

    /**
     * 请求缓存
     */
    private CacheHelper cacheHelper = new CacheHelper();

    protected boolean getCacheData = true;
    
    /**
     * Per-call copy of the four control fields, with the same defaults; as a non-static inner
     * class it can only be built from a fragment instance, e.g. fragment.new RequestParams().
     */
    public class RequestParams {
        public boolean needControlDialogShow = true;
        public boolean needLoadMore = false;
        public boolean needRefresh = false;
        public RefreshLayout refreshView;
        
    }
    
    /**
     * Returning false tells the Handler that the message was not consumed here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
    
    /**
     * Final, so subclasses cannot change the root layout; they provide their body only through
     * createView.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Applies a thread policy that detects all checks and only logs violations, on whichever
        // thread creates the view.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll()
                .penaltyLog()// 记录日志
                .build());
        final RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_root, null);
        assert view != null;
        titleBar = view.findViewById(R.id.root_title_container);
        this.title = (TextView) titleBar.findViewById(R.id.title);
        this.zhai_button = (TextView) titleBar.findViewById(R.id.zhai_button);
        this.rightButton = (TextView) titleBar.findViewById(R.id.right_button);
        this.msgButton = (TextView) titleBar.findViewById(R.id.msg_button);
        // The content frame is found by position as the root's second child, so the order of
        // children in fragment_root must keep it at index 1.
        FrameLayout content = (FrameLayout) view.getChildAt(1);
        context = BaseApplication.getContext();
        accountManager = AccountManager.getInstance(context);

        // The content frame is passed in as the container, so a subclass may inflate into it and
        // return it, in which case nothing more is added.
        final View child = createView(inflater, content, savedInstanceState);
        // A view returned with another parent must be detached first, because addView throws if
        // the child already has a parent.
        if (child != null && child != content) {
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent != null) {
                parent.removeView(child);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                 ViewGroup.LayoutParams.MATCH_PARENT);
            content.addView(child, layoutParams);
        }
        // The shared handler is bound only when createView returned a view; a null body leaves it
        // pointing at whatever fragment set it last.
        if (child != null) {
            context = BaseApplication.getContext(); 
            setHandler();
        }
        return view;
    }
    /**
     * handler is static, so each call replaces its listener for every BaseFragment; messages go to
     * handler(msg) of the fragment whose view was created most recently.
     */
    public void setHandler(){
        handler.setHandler(new UIHandler.IHandler() {
            
            @Override
            public void handleMessage(Message msg) {
                //将handler的监听转到子类的handler(msg)里
                handler(msg);
            }
        });
    }
    /**
     * Empty hook that receives messages from the shared UIHandler; subclasses override it.
     */
    public void handler(Message msg) {
        
    }
    /**
     * 创建视图
     * 
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    public abstract View createView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState);

    /**
     * 请求原数据队列
     */
    protected RequestQueue gsonDataQueue;

    /**
     * 图片请求队列
     */
    protected RequestQueue imageDataQueue;

    /**
     * 图片队列
     */
    protected ImageLoader imageLoader;

    /**
     * 标题栏
     */
    private View titleBar;
    /**
     * 标题
     */
    private TextView title;
    /**
     * 右菜单按钮
     */
    private TextView rightButton;
    /**
     * 左按钮
     */
    private TextView msgButton;
    /**
     * 请求标识
     */
    protected final static String TAG = "YLBBaseActivity";
    /**
     * 布局填充器，仅仅在需要使用layout填充器的界面进行实例化
     */
    protected LayoutInflater layoutInflater;

    /**
     * 上下文对象
     */
    private static Context context;

    /**
     * 存放请求标识
     */
    private ArrayList<String> tags;

    /**
     * 处理handler
     */
    protected static UIHandler handler = new UIHandler(Looper.getMainLooper());

    /**
     * 10 * 1024 * 1024 = 10,485,760, passed to the disk bitmap cache in initSDK as its size limit.
     */
    protected static final int MAX_CACHE_SIZE = 10 * 1024 * 1024;// 图片硬盘缓存最大

    /**
     * Toast
     */
    private static Toast toast;

    /**
     * 正在显示的Dialog
     */
    public WaitingDialog waitingDialog;

    /**
     * 正在显示的自定义Dialog
     */
    public WaitingDialog myLoadingNowPageDialog;

    /**
     * 账户管理类
     */
    private AccountManager accountManager;

    /**
     * 需要控制是否可以点击的View集合
     */
    private ArrayList<View> clickView;

    /**
     * State for avoidDouleClick: the time of the first recorded click and the id of that view,
     * with -1 meaning no click recorded yet.
     */
    private long lastClickTime;
    private int oldId = -1;

    /**
     * 标题栏按钮
     */
    private TextView zhai_button;
    /**
     * Static map from image URL to weakly held bitmaps, shared by all fragments; initData replaces
     * it with the application's map.
     */
    public static HashMap<String, WeakReference<Bitmap>> allBitmaps;

    /**
     * Getting the button also makes it visible, so callers need not change its visibility
     * themselves.
     */
    public View getRightButton() {
        rightButton.setVisibility(View.VISIBLE);
        return rightButton;
    }

    public void setRightButton(int id) {
        if (rightButton != null)
            rightButton.setBackgroundResource(id);

    }
    public View getZhaiButton()
    {
        return this.zhai_button;
    }

    public View getMsgButton() {
        return this.msgButton;
    }

    /**
     * 设置显示头衔
     */
    protected void showTitle() {
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏头衔
     */
    protected void hideTitle() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * 设置标题
     * 
     * @param title
     */
    protected void setTitle(String title) {
        this.title.setText(title);
        this.title.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题
     * 
     * @param title
     */
    protected void setTitle(int title) {
        this.title.setText(title);
        this.title.setVisibility(View.VISIBLE);
    }
    
    /**
     * Clears the text so that only the background drawable shows in the title slot.
     */
    protected void setTitleBg(int id){
        title.setText("");
        title.setBackgroundResource(id);
        title.setVisibility(View.VISIBLE);
    }
    
    /**
     * Turns the message button into an image-only button on the left side.
     */
    protected void setLeftBtnBg(int id){
        msgButton.setText("");
        msgButton.setBackgroundResource(id);
        msgButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题文字颜色
     */
    protected void setTitleColor(String colorStr) {
        // Color.parseColor accepts forms such as "#RRGGBB" or a color name and throws
        // IllegalArgumentException for anything else.
        this.title.setTextColor(Color.parseColor(colorStr));    
    }

    /**
     * 设置标题栏背景
     */
    protected void setTitleBarColor(String colorStr) {
        this.titleBar.setBackgroundColor(Color.parseColor(colorStr)); 
    }
    /**
     * Static so it can be called from any context; null or empty messages are dropped instead of
     * showing an empty toast.
     */
    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            YLBConversionUtils.showToast(msg);
        }
    }

    /**
     * Reports page time and page start to the analytics services, using getPageName as the page
     * label.
     */
    @Override
    public void onResume() {
        super.onResume();
        /**
         * 设置百度统计时长
         */
        StatService.onResume(this);
        /**
         * 友盟统计时长
         */
        MobclickAgent.onResume(getActivity());
        /**
         * 设置页面统计
         */
        MobclickAgent.onPageStart(getPageName());
        // Views disabled by avoidDouleClick stay unclickable until the fragment resumes again,
        // when they are all re-enabled and the list is dropped.
        if (clickView != null) {
            for (View view : clickView) {
                view.setClickable(true);
            }
            clickView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(getActivity());
        /**
         * 设置页面统计
         */
        MobclickAgent.onPageEnd(getPageName());

    }

    /**
     * Cancels only the last typed request sent by fakeRequest.
     */
    public void onStop() {
        super.onStop();
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * 设置当前页面名字
     * 
     * @return
     */
    protected String getPageName() {
        // Default page name for the analytics calls; subclasses override it to give the page a
        // label.
        return "";
    }

    /**
     * 显示默认Dialog
     */
    public void dialogShow() {
        dialogShow(true);
    }
    /**
     * Acts only on the dialog used by dialogShow, not on waitingDialog, which cancelLoading
     * handles.
     */
    public void dialogDismiss() {
        if (myLoadingNowPageDialog != null) {
            if (myLoadingNowPageDialog.isShowing()) {
                myLoadingNowPageDialog.stopAnimation();
                myLoadingNowPageDialog.dismiss();
            }
        }
    }
    /**
     * 显示默认Dialog
     * 
     * @param cancelable
     *            是否可以通过其他按键取消
     */
    private void dialogShow(boolean cancelable) {
        // The dialog is created once and reused, and show() is skipped while it is already showing
        // or while the activity is missing or finishing.
        if (myLoadingNowPageDialog == null) {
            myLoadingNowPageDialog = new WaitingDialog(getActivity());
        }
        myLoadingNowPageDialog.setCanceledOnTouchOutside(cancelable);
        myLoadingNowPageDialog.startAnimation();
        myLoadingNowPageDialog.setCancelable(true);
        myLoadingNowPageDialog.setCanceledOnTouchOutside(false);
        if (!myLoadingNowPageDialog.isShowing() && getActivity() != null
                && !getActivity().isFinishing()) {
            myLoadingNowPageDialog.show();
        }
    }

    /**
     * 发送数据请求，不保存缓存
     * 
     * @param klazz
     *            自定义的解析类
     * @param requestType
     *            请求类型
     * @param params
     *            可选参数
     */
    public <T extends ErrorInfo> void request(Class<T> klazz, String requestType, Object[] params) {
        // Shortcut that sends the request without caching the response.
        request(klazz, requestType, false, params);
    }

    /**
     * 发送数据请求
     * 
     * @param klazz
     *            自定义的解析类
     * @param requestType
     *            请求类型
     * @param isNeedSaveCache
     *            是否保存缓存
     * @param params
     *            可选参数
     */
    public <T extends ErrorInfo> void request(Class<T> klazz, String requestType, boolean isNeedSaveCache,
            Object[] params) {
        // Passes null control parameters, so the current field values for the dialog and refresh
        // view are used.
        request(klazz, requestType, null, isNeedSaveCache, params);
    }

    /**
     * 发送数据请求
     * 
     * @param klazz
     *            自定义的解析类
     * @param requestType
     *            请求类型
     * @param pRequestParams
     *            对话框及刷新控件的控制参数，可为null
     * @param isNeedSaveCache
     *            是否保存缓存，无网络时读取未过期的缓存
     * @param params
     *            可选参数
     */
    public <T extends ErrorInfo> void request(Class<T> klazz, String requestType,
            RequestParams pRequestParams, boolean isNeedSaveCache, Object[] params) {
        // The copied values stay on the fragment after this call and apply to later requests too.
        if (pRequestParams != null) {
            needControlDialogShow = pRequestParams.needControlDialogShow;
            needLoadMore = pRequestParams.needLoadMore;
            needRefresh = pRequestParams.needRefresh;
            refreshView = pRequestParams.refreshView;
        }
        if (needControlDialogShow) {
            dialogShow();
        }
        // A null input means the reflective builder lookup or call failed; the loading dialog is
        // then closed and no request is sent.
        BaseInput input = buildRequestInput(klazz, params);
        if (input == null && needControlDialogShow) {
            dialogDismiss();
        }
        if (input != null) {
            if (isNeedSaveCache) {
                // Cached data is read only when caching was asked for and no network is connected;
                // otherwise a live request is always sent.
                if (Init.isNetworkConnected() == false) {
                    CacheHelper.CacheData cachedResponse = cacheHelper.get(input.url);
                    // Cache times are compared in seconds: saved at 1000 with expire 300, at 1400
                    // the age is 400 > 300, so the entry is cleared and the request goes to the
                    // network; at 1200 the age of 200 lets the cached JSON be used.
                    if (System.currentTimeMillis() / 1000l - cachedResponse.time > cachedResponse.expire) {
                        cacheHelper.clear(input.url);
                        fakeRequest(requestType, isNeedSaveCache, input);
                    } else {
                        if (needControlDialogShow) {
                            dialogDismiss();
                        }
                        if (needLoadMore) {
                            // The cache path finishes the refresh view with status 1, the same
                            // value the network error path uses, while a live success passes 0.
                            refreshView.loadmoreFinish(1);
                        }
                        if (needRefresh) {
                            refreshView.refreshFinish(1);
                        }
                        // Cached data is stored as JSON text and parsed into the caller's class
                        // with the shared Gson builder before going through the normal success
                        // handling.
                        Gson gson = Utils.createBuilder().create();
                        T response = gson.fromJson(cachedResponse.data, klazz);
                        handleSuccess(response, requestType);
                    }
                } else {
                    fakeRequest(requestType, isNeedSaveCache, input);
                }
            } else {
                fakeRequest(requestType, isNeedSaveCache, input);
            }
        }
    }
    /**
     * Builds the Volley request, whose callbacks close the dialog and finish the refresh view
     * (status 0 on success, 1 on error) before passing on the result, and hands it to Init's
     * queue.
     */
    private <T extends ErrorInfo> void fakeRequest(String requestType, boolean isNeedSaveCache,
            BaseInput input) {
        // 创建一个Request
        request = new GsonRequest<T>(input, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (needControlDialogShow) {
                    dialogDismiss();
                }
                if (needLoadMore) {
                    refreshView.loadmoreFinish(0);
                }
                if (needRefresh) {
                    refreshView.refreshFinish(0);
                }
                handleSuccess(response, requestType);
            }
        } , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (needControlDialogShow) {
                    dialogDismiss();
                }
                if (needLoadMore) {
                    refreshView.loadmoreFinish(1);
                }
                if (needRefresh) {
                    refreshView.refreshFinish(1);
                }
                handleError(volleyError);
            }
        });
        // Passes the cache flag on to GsonRequest before it is queued.
        request.setSave(isNeedSaveCache);
        // 添加到队列中
        Init.request(request);
    }

    /**
     * Finds the static method buildInput on the nested class Input of the response class, e.g.
     * com.x.Foo gives com.x.Foo$Input, and calls it with params; any reflection error is printed
     * and null is returned.
     */
    private <T extends ErrorInfo> BaseInput buildRequestInput(Class<T> klazz, Object[] params) {
        BaseInput input = null;
        // Input只带接口路径，根地址取当前的接口配置
        BaseInput.baseUrl = Config.ONLINE_HOST;
        // Sets a static base URL on BaseInput, so it affects every input built after this call,
        // not just this one.
        String className = klazz.getName();
        String innerClassName = className + "$" + "Input";
        try {
            Class<?> clazz = Class.forName(innerClassName);
            Class[] classTypes = null;
            if (params != null) {
                classTypes = getParamsClassTypes(params);
            }
            // With null params the type list is null, which reflection treats as an empty list, so
            // a no-argument buildInput is looked up and invoked.
            Method showMessage = clazz.getDeclaredMethod("buildInput", classTypes);
            input = (BaseInput) showMessage.invoke(null, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }
    /**
     * Boxed wrappers map to primitive types so that a buildInput(int, String) is found for params
     * such as {5, "a"}; every other value uses its runtime class, so the declared parameter types
     * must match that class exactly.
     */
    private Class[] getParamsClassTypes(Object[] params) {
        Class[] classTypes = new Class[params.length];
        for (int i = 0; i < params.length; i++) {
            if (params[i] instanceof Integer) {
                classTypes[i] = int.class;
            } else if (params[i] instanceof Byte) {
                classTypes[i] = byte.class;
            } else if (params[i] instanceof Double) {
                classTypes[i] = double.class;
            } else if (params[i] instanceof Float) {
                classTypes[i] = float.class;
            } else if (params[i] instanceof Long) {
                classTypes[i] = long.class;
            } else if (params[i] instanceof Character) {
                classTypes[i] = char.class;
            } else if (params[i] instanceof Short) {
                classTypes[i] = short.class;
            } else if (params[i] instanceof Boolean) {
                classTypes[i] = boolean.class;
            } else {
                classTypes[i] = params[i].getClass();
            }
        }
        return classTypes;
    }
    /**
     * Turns Volley error types into toasts; any other error type, such as a parse failure, is only
     * logged.
     */
    private void handleError(VolleyError volleyError) {
        Log.i("----------", "------error------" + volleyError);
        // NoConnectionError is a subclass of NetworkError in Volley, so it has to be tested before
        // NetworkError to get its own message.
        if (volleyError instanceof TimeoutError) {
            showToast(getString(R.string.toast_network_timeout));
        } else if (volleyError instanceof NoConnectionError) {
            showToast(getString(R.string.toast_network_no_connection));
        } else if (volleyError instanceof NetworkError) {
            showToast(getString(R.string.toast_network_error));
        } else if (volleyError instanceof ServerError) {
            showToast(getString(R.string.toast_network_server_error));
        }
    }

    /**
     * Only error code 1000 reaches onRequestSuccessResponse; code 2000 logs the account out and
     * opens the login screen; any other code shows the response's error string.
     */
    private <T extends ErrorInfo> void handleSuccess(T response, String requestType) {
        if (response.getErrorCode() == 1000) {
            onRequestSuccessResponse(response, requestType);
        } else if (response.getErrorCode() == 2000) {
            accountLogout();
            login();
        } else {
            showToast(response.getErrorString());
        }
    }
    /**
     * Empty hook for subclasses; requestType tells them which request the response belongs to.
     */
    protected <T extends ErrorInfo> void onRequestSuccessResponse(T response, String requestType) {

    }

    /**
     * 跳转登录页
     */
    protected void login() {

        // Uses the static application context to build the intent, then sets the entry animation
        // to slide in from the bottom with no exit animation.
        startActivity(LoginActivity.createIntent(context));
        setPageSwitchAnim(0, false);
    }

    /**
     * 退出登录
     */
    protected void accountLogout() {
        accountManager.logout();
    }

    /**
     * 获取用户账号信息
     * 
     * @return
     */

    protected int getAccountID() {
        return accountManager.getUid();
    }

    /**
     * Dismiss等待对话框
     */
    protected void cancelLoading() {
        // Acts only on waitingDialog, the dialog used by showLoading and baseHandler.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.stopAnimation();
            waitingDialog.dismiss();
        }
    }

    /**
     * 取消指定标识请求
     * 
     * @param tag
     */
    protected void cancelRequest(Object tag) {
        // Requires initSDK to have run; before that the queue is null and the call does nothing.
        if (gsonDataQueue != null) {
            gsonDataQueue.cancelAll(tag);
        }
    }

    /**
     * 取消所有标识请求
     */
    protected void cancelAllRequest() {
        // Cancels every tag recorded in tags, which initData seeds with TAG, so requests added
        // through either addToRequestQueue overload are covered.
        if (tags != null) {
            for (String tag : tags) {
                cancelRequest(tag);
            }
        }
    }

    /**
     * 给请求指定默认标识
     * 
     * @param req
     */
    protected <T> void addToRequestQueue(Request<T> req) {
        // Uses the default TAG, which is already in tags, so cancelAllRequest also reaches these
        // requests; gsonDataQueue must exist, i.e. initSDK has run.
        req.setTag(TAG);
        gsonDataQueue.add(req);
    }

    /**
     * 给请求添加标识
     * 
     * @param req
     * @param tag
     */
    protected <T> void addToRequestQueue(Request<T> req, String tag) {
        String newTag;
        // A null or empty tag falls back to TAG.
        if (YLBConversionUtils.isNullOrEmpter(tag)) {
            newTag = TAG;
        } else {
            newTag = tag;
        }
        req.setTag(newTag);
        gsonDataQueue.add(req);
        // Each call appends the tag, so tags needs initData to have run first.
        tags.add(newTag);
    }
    
    /**
     * The order matters: initSDK creates the queues and the image loader, initData creates tags,
     * the dialog and the file cache, and doHttp comes last so it can use them all. onCreateView
     * does not call this, so until init() runs those fields stay null.
     */
    protected void init() {
        /**
         * 初始化SDK
         */
        initSDK();
        /**
         * 初始化控件
         */
        initWidget();
        /**
         * 初始化数据
         */
        initData();
        /**
         * 发送Http请求
         */
        doHttp();
    }

    @Override
    public void initData() {
        // The waiting dialog is created here ahead of time, so showLoading only creates one if
        // this has not run.
        layoutInflater = LayoutInflater.from(getActivity());
        waitingDialog = new WaitingDialog(getActivity());
        tags = new ArrayList<String>();
        /**
         * 启动应用
         */
        PushAgent.getInstance(getActivity()).onAppStart();
        // Points the static bitmap map at the application's map, so all fragments share one memory
        // cache.
        allBitmaps = BaseApplication.allBitmaps;
        fileCacheUtils = YLBFileCacheUtils.getInstance();
        tags.add(TAG);
    }

    @Override
    public void initWidget() {

    }

    /**
     * Builds separate Volley queues for data and images, and an ImageLoader backed by a disk
     * bitmap cache in the activity's cache directory, sized by MAX_CACHE_SIZE.
     */
    @Override
    public void initSDK() {
        // 创建一个请求队列
        gsonDataQueue = Volley.newRequestQueue(getActivity());
        imageDataQueue = Volley.newRequestQueue(getActivity());
        // 创建一个图片请求队列
        imageLoader = new ImageLoader(imageDataQueue, new YLBDiskBitmapCache(
                getActivity().getCacheDir(), MAX_CACHE_SIZE));
    }

    @Override
    public void doHttp() {

    }

    /**
     * Cancels tagged requests before stopping both queues; after this the queues accept no further
     * work.
     */
    public void onDestroy() {
        super.onDestroy();
        cancelAllRequest();
        if (gsonDataQueue != null) {
            gsonDataQueue.stop();
        }
        if (imageDataQueue != null) {
            imageDataQueue.stop();
        }
    }

    /**
     * Disables the clicked view and records it so onResume can re-enable it. The first recorded
     * click stores its time and id; a repeat on the same id within 1000 ms sets the view id to 0,
     * and a later click on a view whose id is 0 restores the stored id and resets the time.
     */
    public void avoidDouleClick(View v) {
        if (clickView == null) {
            clickView = new ArrayList<View>();
        }
        v.setClickable(false);
        clickView.add(v);
        // oldId stays -1 only until the first click, so every later call goes through the
        // comparison branch below.
        if (oldId == -1) {
            lastClickTime = Calendar.getInstance().getTimeInMillis();
            oldId = v.getId();
        } else {
            if (v.getId() == oldId) {
                long nowTime = Calendar.getInstance().getTimeInMillis();
                if (nowTime - lastClickTime < 1000) {
                    v.setId(0);
                    return;
                }
            } else if (v.getId() == 0) {
                lastClickTime = Calendar.getInstance().getTimeInMillis();
                v.setId(oldId);
            }

        }
    }

    /**
     * Both click entry points apply the double-click guard; subclasses that override them call
     * super to keep it.
     */
    @Override
    public void onViewClick(View v) {
        avoidDouleClick(v);
    }

    @Override
    public void onClick(View v) {
        avoidDouleClick(v);
    }

    /**
     * 显示等待数据请求Dialog
     */
    protected void showLoading() {
        // Unlike dialogShow, this uses waitingDialog and allows cancelling by touching outside.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());
        }
        waitingDialog.setCanceledOnTouchOutside(true);
        waitingDialog.startAnimation();
        waitingDialog.setCancelable(true);
        if (!waitingDialog.isShowing() && !getActivity().isFinishing()) {
            waitingDialog.show();
        }
    }

    /**
     * 
     * @param imageView 需要设置图片的imageView
     * @param url 图片地址
     * @param defuldImg 默认图
     *            <p>
     *            >>请勿对ImageView设置"setImageResource(resourceId)"，会与本方法冲突
     */
    protected ImageLoader.ImageListener getCommImageListener(final ImageView imageView,
            final String url, final int defuldImg) {
        // On error the default image is shown; on a reply with a bitmap the image is set and the
        // bitmap is saved both in the weak memory map and in the file cache under its URL.
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                imageView.setImageResource(defuldImg);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                // Volley can call onResponse with a null bitmap before the download finishes, so
                // only a real bitmap is used and stored.
                if (container.getBitmap() != null) {
                    imageView.setImageBitmap(container.getBitmap());
                    allBitmaps.put(url, new WeakReference<Bitmap>(container
                            .getBitmap()));
                    fileCacheUtils.addToFileCache(url, container.getBitmap());
                }
            }
        };
        return listener;
    }


    /**
     * File cache of bitmaps keyed by URL, set in initData and used by getBitmapByUrl and the image
     * listener.
     */
    public YLBFileCacheUtils fileCacheUtils;
    

    /**
     * Looks in the memory map first and reads the file cache only when the URL has no map entry.
     * An entry whose bitmap has been reclaimed yields null, which makes setBitmapToImageView load
     * the image again through imageLoader.
     */
    protected Bitmap getBitmapByUrl(String url) {
        Bitmap bm = null;
        if(allBitmaps==null)
            allBitmaps = new HashMap<String, WeakReference<Bitmap>>();

        if(allBitmaps.get(url)!=null)
            bm = allBitmaps.get(url).get();
        else
            bm = fileCacheUtils.getBMFromFileCache(url);

        return bm;
    }

    /**
     * Turns numeric message codes into UI work: -1 shows the loading dialog, -2 and 7 close it, 0
     * to 6 close it and toast the matching text from YLBMsgTextUtils, 10001 and 10002 finish the
     * refresh view.
     */
    protected Handler baseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case -1:
                showLoading();
                break;
            case -2:
                cancelLoading();
                break;
            case 0:
                cancelLoading();
                YLBConversionUtils.showToast(YLBMsgTextUtils.getMsg(0), getActivity());
                break;
            case 1:
                cancelLoading();
                YLBConversionUtils.showToast(YLBMsgTextUtils.getMsg(1), getActivity());
                break;
            case 2:
                cancelLoading();
                YLBConversionUtils.showToast(YLBMsgTextUtils.getMsg(2), getActivity());
                break;
            case 3:
                cancelLoading();
                YLBConversionUtils.showToast(YLBMsgTextUtils.getMsg(3), getActivity());
                break;
            case 4:
                cancelLoading();
                YLBConversionUtils.showToast(YLBMsgTextUtils.getMsg(4), getActivity());
                break;
            case 5:
                cancelLoading();
                YLBConversionUtils.showToast(YLBMsgTextUtils.getMsg(5), getActivity());
                break;
            case 6:
                cancelLoading();
                YLBConversionUtils.showToast(YLBMsgTextUtils.getMsg(6), getActivity());
                break;
            case 7:
                cancelLoading();
                break;
            // msg.obj carries the status as a boxed Integer; 10001 finishes both refresh and
            // load-more with it, 10002 only refresh, and both do nothing without a refresh view or
            // status.
            case 10001:
                if (refreshView != null) {
                    if (msg.obj != null) {
                        refreshView.refreshFinish((int) msg.obj);
                        refreshView.loadmoreFinish((int) msg.obj);
                    }
                }
                break;
            case 10002:
                if (refreshView != null) {
                    if (msg.obj != null) {
                        refreshView.refreshFinish((int) msg.obj);
                    }
                }
                break;
            default:
                break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * With havePrefs set, a cached copy is posted to the handler first, then the network request
     * is sent, so the handler can receive two messages with the same flag.
     */
    public void getDataFromCacheThen2Url(final ArrayList<String> loadUrl,
            final Handler handler, int flag, boolean havePrefs, String title) {
        if (havePrefs)
            getDataFromCache(handler, flag, title);
        getDataByUrl(loadUrl, handler, flag, havePrefs, title);
    }
    
    /**
     * Shortcut without caching; the empty title is not used because havePrefs is false.
     */
    public  void getDataByUrl(final ArrayList<String> loadUrl,
            final Handler handler, final int flag) {
        getDataByUrl( loadUrl, handler, flag, false,"");
    }
    /**
     * Set to true only after a non-null network result has been posted to the caller's handler;
     * reset at the start of each getDataByUrl call.
     */
    public boolean isHttp = false;
    /**
     * POST请求，结果通过handler以flag为what发送，havePrefs为true时按flag和title缓存结果
     */
    public  void getDataByUrl(ArrayList<String> loadUrl, final Handler handler, final int flag, final boolean havePrefs, final String title) {
        // The result class is chosen by flag, falling back to YLBBaseBean when YLBAllURLNameUtils
        // has none; the result goes to the caller's handler as a message whose what is the flag.
        isHttp = false;
        Class baseClass = YLBBaseBean.class;
        Class new_ = YLBAllURLNameUtils.getClassByFlag(flag);;
        if (new_ != null)
            baseClass = new_;

        GsonRequest<Object> gsonRequest = new GsonRequest<Object>(
                Request.Method.POST, loadUrl, baseClass, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object baseBean) { // ---- 这里的response就是目标返回类
                        // Posts code 10001 with status 0 so baseHandler finishes the refresh and
                        // load-more states, even if the result is null.
                        baseHandler.sendMessage(baseHandler.obtainMessage(
                                10001, 0));
                        if (baseBean != null && handler != null) {
                            isHttp = true;
                            handler.sendMessage(handler.obtainMessage(flag, baseBean));
                        }
                        // Cache key is flag, "@", title: flag 12 with title "home" gives
                        // "12@home", the same key getDataFromCache reads. Failures while caching
                        // are ignored.
                        if (havePrefs) {
                            try {
                                YLBObjectCacheToFile.doCache(flag + "@" + title, baseBean, getActivity());
                            } catch (Exception e) {
                            }
                        }
                    }

                }, YLBErrorListener.getRespnseErrorListener(baseHandler,
                        handler));
        // Tagged with the default TAG, so cancelAllRequest and onDestroy also cancel it.
        addToRequestQueue(gsonRequest);
        gsonDataQueue.start();

    }
    /**
     * Returns true and posts the cached object with the flag as what when a cached copy exists
     * under flag + "@" + title; otherwise nothing is posted and false is returned. handler must
     * not be null.
     */
    public boolean getDataFromCache(final Handler handler, final int flag, String title) {
        Class<?> baseClass = YLBAllURLNameUtils.getClassByFlag(flag);
        Object temp = YLBObjectCacheToFile.getCache(flag + "@" + title,
                baseClass, getActivity());
        if (temp != null) {
            handler.sendMessage(handler.obtainMessage(
                    flag, temp));
            return true;
        }
        return false;

    }

    /**
     * 获取网络图片
     * 
     * @param imageView
     * @param url
     * @param defuldimage
     */
    public void setBitmapToImageView(ImageView imageView, String url,
            int defuldimage) {
        // A null or empty URL shows the default image and skips both caches and the network.
        if (YLBConversionUtils.isNullOrEmpter(url)) {
            imageView.setImageResource(defuldimage);

            return;
        }
        try {
            // A cached bitmap is set at once; otherwise imageLoader fetches it, and the listener
            // later stores it in both caches.
            Bitmap bm = getBitmapByUrl(url);
            if (bm != null)
                imageView.setImageBitmap(bm);
            else
                imageLoader.get(url, getCommImageListener(imageView, url, defuldimage));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置页面切换动画
     * 
     * @param animResourceId
     *            动画类型
     * @param flag
     *            true代表左右切换动画，false代表上下切换动画
     */
    protected void setPageSwitchAnim(int animResourceId, boolean flag) {
        // Picks activity transition animations by code: true selects horizontal slides (codes 0 to
        // 4), false vertical slides (codes 0 to 2); an unknown code leaves the transition
        // unchanged, and 0 as a resource means no animation for that side.
        if (flag) {
            // 左右切换
            switch (animResourceId) {
            case 0:
                getActivity().overridePendingTransition(R.anim.activity_slide_left_in, 0);
                break;
            case 1:
                getActivity().overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);
                break;
            case 2:
                getActivity().overridePendingTransition(0, R.anim.activity_slide_left_out);
                break;
            case 3:
                getActivity().overridePendingTransition(R.anim.activity_slide_right_in, 0);
                break;
            case 4:
                getActivity().overridePendingTransition(0, R.anim.activity_slide_right_out);
                break;
            }
        } else {
            // 上下切换
            switch (animResourceId) {
            case 0:
                getActivity().overridePendingTransition(R.anim.in_from_bottom, 0);
                break;
            case 1:
                getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_bottom);
                break;
            case 2:
                getActivity().overridePendingTransition(0, R.anim.out_from_bottom);
                break;
            }
        }
    }

    /**
     * Load-more ends with status 2 for an empty or null list and 0 for a non-empty one, e.g. 20
     * items gives 0; with no refresh view nothing happens.
     */
    protected void onRefreshFinish(RefreshLayout refreshView, List objs) {
        if (refreshView != null && objs != null) {
            if (objs.size() == 0) {
                refreshView.loadmoreFinish(2);
            } else {
                refreshView.loadmoreFinish(0);
            }
        } else if (refreshView != null) {
            refreshView.loadmoreFinish(2);
        }
    }
    
    /**
     * Resolves the string resource and stores it in the object file cache under the fixed key
     * "superName".
     */
    public void setSuperName(int resId){
        String name = getResources().getString(resId);
        
        YLBObjectCacheToFile.doCache("superName", name, getActivity());
    }
}
