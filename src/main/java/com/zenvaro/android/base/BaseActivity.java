/*
 * Base screen for the app's activities. It wraps each subclass layout in a shared root with a
 * title bar, and reports lifecycle events to StatService and MobclickAgent. It offers two ways to
 * load data. The reflective path, request, finds a nested Input class of the response type and
 * sends the request through Init.request. When offline it can answer from a disk cache instead.
 * Results come back through onRequestSuccessResponse or onRequestErrorResponse. The handler path,
 * getDataByUrl, posts to URLs and hands results to a caller's Handler as a Message whose what is
 * the flag. Loading dialogs and RefreshLayout finish states follow the need* flags, which stay on
 * the activity between calls.
 */
package com.zenvaro.android.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telverix.init.storage.preference.KeyValueStorage;
import com.telverix.init.ui.dialog.WaitingDialog;
import com.telverix.init.ui.widget.LockPatternHelper;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.base.iinterface.YLBIInit;
import com.zenvaro.android.common.CommonPreference;
import com.zenvaro.android.common.Config;
import com.zenvaro.android.common.Utils;
import com.zenvaro.android.model.ErrorInfo;
import com.zenvaro.android.model.YLBBaseBean;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.net.GsonRequest;
import com.zenvaro.android.utils.CacheHelper;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;
import com.zenvaro.yintong.pay.utils.YLBDiskBitmapCache;
import com.zenvaro.yintong.pay.utils.YLBErrorListener;
import com.zenvaro.yintong.pay.utils.YLBMsgTextUtils;
import com.zenvaro.yintong.pay.utils.YLBObjectCacheToFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends FragmentActivity implements YLBIInit {

    /**
     * Static, so every instance shares one handler. onCreate and onResume call setHandler, which
     * gives it a callback forwarding to this activity's handler(msg), so the activity most
     * recently created or resumed supplies the callback.
     */
    protected static UIHandler handler = new UIHandler(Looper.getMainLooper());
    /**
     * Application context from BaseApplication, stored in onCreate. login builds its Intent from
     * it rather than from the activity.
     */
    private static Context context;

    /**
     * These flags are copied from RequestParams whenever a request passes one, and they keep those
     * values. Later calls without RequestParams reuse them. When needLoadMore or needRefresh is
     * set, refreshView must also be set.
     */
    public boolean needControlDialogShow = true;
    public boolean needLoadMore = false;
    public boolean needRefresh = false;

    /**
     * Driven by showLoading, cancelLoading and baseHandler. It is independent of
     * myLoadingNowPageDialog, which dialogShow and dialogDismiss control for the request paths.
     */
    public WaitingDialog waitingDialog;
    public WaitingDialog myLoadingNowPageDialog;
    /**
     * Static and shared by every instance. Each onCreate replaces it with a new empty HashMap.
     */
    public static Map<String,String> map;
    /**
     * Offline cache that request consults when isSave is true, looked up by the input URL.
     */
    private CacheHelper cacheHelper = new CacheHelper();

    private RelativeLayout titleBar;
    private LinearLayout content;
    private TextView title;
    private TextView backButton;
    private TextView rightButton;
    /**
     * Only the back button has this listener. Its clicks go to onBackButtonClick, which subclasses
     * can override.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back_button) {
                onBackButtonClick();
            }
        }
    };

    private LinearLayout root_container;
    public RefreshLayout refreshView;

    public AccountManager accountManager;
    private SharedPreferences sp;
    /**
     * Holds only the latest request built by fakeRequest. onStop cancels that one, not earlier
     * ones still running.
     */
    private GsonRequest<?> request;
    private KeyValueStorage preference;

    private TextView record_title;
    private ImageView right_button_2;

    private static Toast toast;

    /**
     * UMENG 统计标签，onResume时上报
     */
    public static String TongJi_Tag = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the shared root layout. The overridden setContentView only adds views into
        // root_container, so subclasses must call super.onCreate before their own setContentView.
        super.setContentView(R.layout.activity_root);
        PushAgent.getInstance(this).onAppStart();
        // Removes the window background drawable, so only the layouts' own backgrounds remain.
        getWindow().setBackgroundDrawable(null);
        titleBar = (RelativeLayout) findViewById(R.id.root_title);
        content = (LinearLayout) findViewById(R.id.root_container);

        accountManager = AccountManager.getInstance(this);
        sp = getSharedPreferences(LockPatternHelper.LOCK, Context.MODE_PRIVATE);

        // These views are looked up inside root_title. The setOnClickListener call below throws if
        // back_button is absent there.
        backButton = (TextView) titleBar.findViewById(R.id.back_button);
        rightButton = (TextView) titleBar.findViewById(R.id.right_button);
        record_title = (TextView) titleBar.findViewById(R.id.record_title);
        right_button_2 = (ImageView) titleBar.findViewById(R.id.right_button_2);
        backButton.setOnClickListener(onClickListener);

        title = (TextView) findViewById(R.id.title_label);
        preference = new KeyValueStorage(this);

        map = new HashMap<String,String>();
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        context = BaseApplication.getContext();
        // Gives the shared handler to this activity as soon as it is created; onResume repeats
        // this on every return to the foreground.
        setHandler(true);
    }

    public void setHandler(boolean isSet){
        if(isSet){
            handler.setHandler(new UIHandler.IHandler() {
                @Override
                public void handleMessage(Message msg) {
                    handler(msg);
                }
            });
        }
    }



    /**
     * Empty hook for messages arriving on the shared handler; subclasses override it and switch on
     * msg.what.
     */
    public void handler(Message msg){};



    public View getRightButton(){
        // Asking for the button also makes it visible.
        rightButton.setVisibility(View.VISIBLE);
        return rightButton;
    }

    public View getRightButton2(){
        right_button_2.setVisibility(View.VISIBLE);
        return right_button_2;
    }

    public void setRightButton(int resId, String color){
        if(rightButton != null){
            rightButton.setText(resId);
            // The color goes through Color.parseColor, so it must be a form like "#FF0000" or a
            // known color name. Anything else throws IllegalArgumentException.
            rightButton.setTextColor(Color.parseColor(color));
        }
    }

    public View getRecordTitle(){
        return record_title;
    }

    protected void hideBackButton(){
        if(backButton != null){
            backButton.setVisibility(View.GONE);
        }
    }

    protected void showBackButton(){
        if(backButton != null){
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        root_container = (LinearLayout)findViewById(R.id.root_container);
        // Inflates with a null parent, so the XML layout params of the layout root are dropped and
        // replaced by MATCH_PARENT params. Each call appends another view, so calling it twice
        // stacks two layouts.
        View v = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(layoutResID, null);
        v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        root_container.addView(v);
    }

    protected View getContentView() {
        // This is the same root_container view that setContentView fills.
        return content;
    }

    protected View getTitleBar() {
        return titleBar;
    }

    protected void showTitleBar(){
        if(titleBar != null){
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    protected void hideTitle() {
        if (title != null) {
            title.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        if (this.title != null) {
            // Setting a title also makes the label visible again after hideTitle.
            this.title.setText(title);
            this.title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(int title) {
        if (this.title != null) {
            this.title.setText(title);
            this.title.setVisibility(View.VISIBLE);
        }
    }

    public void setBackTitle(int title) {
        if (this.backButton != null) {
            this.backButton.setText(title);
        }
    }

    public void setBackTitle(String title) {
        if (this.backButton != null) {
            this.backButton.setText(title);
        }
    }

    public View getBackButton(){
        return backButton;
    }

    protected void setTitleBarColor(String color) {
		// No null check here, unlike the other title-bar helpers. The color string follows the
		// same parseColor rules as setRightButton.
		titleBar.setBackgroundColor(Color.parseColor(color));
    }

    protected void onBackButtonClick() {
        // Default action of the title-bar back button only; overriding it leaves the system back
        // key unaffected.
        finish();
    }

    /**
     * 返回当前界面名称
     * */
    protected String getPageName(){
        // Subclasses override this. onResume and onPause pass it to MobclickAgent as the page
        // start and end, so both calls get the same name.
        return "BASEACTIVITY";
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
        // TongJi_Tag is reported as an event on every resume, not just the first.
        MobclickAgent.onEvent(this, TongJi_Tag);
        MobclickAgent.onPageStart(getPageName());
        // Takes the shared handler back for this activity whenever it returns to the foreground.
        setHandler(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getPageName());
        // Records in milliseconds when this activity left the foreground.
        preference.setLong(CommonPreference.LAST_ACTIVITY_STOP_TIME, System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on the static handler, including
        // those posted while other activities held it.
        handler.removeCallbacksAndMessages(null);
        // gsonDataQueue exists only after initSDK has run, hence the null check.
        if (gsonDataQueue != null) {
            gsonDataQueue.stop();
        }
    }

    /**打开对话框**/
    public void dialogShow(){

        // Created once and reused. It is shown only when not already showing and the activity is
        // not finishing.
        if(myLoadingNowPageDialog==null){
            myLoadingNowPageDialog = new WaitingDialog(this);
        }

        myLoadingNowPageDialog.setCanceledOnTouchOutside(true);
        myLoadingNowPageDialog.startAnimation();
        myLoadingNowPageDialog.setCancelable(true);
        if(!myLoadingNowPageDialog.isShowing() && !isFinishing()){
            myLoadingNowPageDialog.show();
        }

    }
    public void dialogDismiss(){
        // Does nothing when the dialog was never created or is already hidden, so repeated calls
        // are harmless.
        if(myLoadingNowPageDialog!=null && myLoadingNowPageDialog.isShowing()){
            myLoadingNowPageDialog.stopAnimation();
            myLoadingNowPageDialog.dismiss();
        }
    }

    public void btnSelected(Button btn){
        btn.setEnabled(false);
        btn.setBackgroundResource(R.drawable.dark_btn_round_corner_bg);
        // Padding is set after the background because setBackgroundResource can replace padding
        // with the drawable's own. The values are in pixels.
        btn.setPadding(25,25,25,25);
    }

    public void btnNormal(Button btn){
        btn.setEnabled(true);
        btn.setBackgroundResource(R.drawable.red_button_selector);
        btn.setPadding(25,25,25,25);
    }


    public <T extends ErrorInfo> void request(Class<T> klazz, final String requestType, Object[] params){
        // Shorthand with isSave false and no RequestParams, so the current need* flags apply.
        request(klazz,requestType,false,params);
    }

    public <T extends ErrorInfo> void request(Class<T> klazz, final String requestType,boolean isSave, Object[] params){
        request(klazz,requestType,null,isSave,params);
    }

    /**
     * klazz must declare a nested class Input with a static buildInput method whose parameter
     * types match params; see buildRequestInput.
     */
    public <T extends ErrorInfo> void request(Class<T> klazz, final String requestType,RequestParams pRequestParams,boolean isSave, Object[] params){
        if(pRequestParams!=null){
            needControlDialogShow = pRequestParams.needControlDialogShow;
            needLoadMore = pRequestParams.needLoadMore;
            needRefresh = pRequestParams.needRefresh;
            refreshView = pRequestParams.refreshView;
        }

        if(needControlDialogShow){
            dialogShow();
        }

        // Null when the Input class or a matching buildInput is not found, or the call fails. Then
        // only the dialog is closed, and neither success nor error hooks run.
        BaseInput input = buildRequestInput(klazz,params);

        if(input != null){
            if(isSave){
                // With isSave, a connected device always goes to the network; the cache is only
                // consulted offline.
                if(Init.isNetworkConnected()){
                    fakeRequest(requestType, isSave, input);
                }else{
                    CacheHelper.CacheData cacheData = cacheHelper.get(input.url);
                    // Ages are compared in seconds. With time 1000, expire 600 and a clock of
                    // 1,700,000 ms, 1700 - 1000 = 700 > 600. The entry is cleared and a network
                    // request is tried even though offline.
                    if(System.currentTimeMillis()/1000 - cacheData.time > cacheData.expire){
                        cacheHelper.clear(input.url);
                        fakeRequest(requestType, isSave, input);
                    }else{
                        // A fresh cache hit ends the loading views with state 1, like a failure.
                        // It then decodes the stored JSON with the app's Gson builder and passes
                        // the result through handleSuccess as if it came from the network.
                        finishLoadingViews();
                        Gson gson = Utils.createBuilder().create();
                        T response = gson.fromJson(cacheData.data, klazz);
                        handleSuccess(response, requestType);
                    }
                }
            }else{
                fakeRequest(requestType, isSave, input);
            }
        }else if(needControlDialogShow){
            dialogDismiss();
        }
    }

    /**
     * Closes the loading dialog and ends the refresh views with state 1, as a failed request or a
     * cache hit does.
     */
    private void finishLoadingViews() {
        if(needControlDialogShow){
            dialogDismiss();
        }
        if(needLoadMore){
            // These calls throw if refreshView is null while its flag is set.
            refreshView.loadmoreFinish(1);
        }
        if (needRefresh) {
            refreshView.refreshFinish(1);
        }
    }

    private <T extends ErrorInfo> void fakeRequest(final String requestType, boolean isSave, BaseInput input) {

        // Assigned to the field so onStop can cancel it.
        request = new GsonRequest<T>(input, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if(needControlDialogShow){
                    dialogDismiss();
                }

                if(needLoadMore){
                    // State 0 here on success, versus 1 in finishLoadingViews for failures and
                    // cache hits.
                    refreshView.loadmoreFinish(0);
                }

                if (needRefresh) {
                    refreshView.refreshFinish(0);
                }


                handleSuccess(response, requestType);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finishLoadingViews();
                handleError(error, requestType);
            }
        });
        request.setSave(isSave);
        // Sent through Init.request, not gsonDataQueue, so this path does not depend on initSDK
        // having run.
        Init.request(request);
    }

    private <T extends ErrorInfo> BaseInput buildRequestInput(Class<T> klazz, Object[] params){
        BaseInput input = null;
        // Input只带接口路径，根地址取当前的接口配置
        BaseInput.baseUrl = Config.ONLINE_HOST;

        String className = klazz.getName();
        // Builds the binary name of the nested class: for a response class a.b.Foo it loads
        // a.b.Foo$Input.
        String innerClassName = className + "$" + "Input";
        try {
            Class<?> clazz = Class.forName(innerClassName);
            // With null params, classTypes stays null. getDeclaredMethod treats that as no
            // parameters, and invoke then calls a no-argument buildInput.
            Class[] classTypes = null;
            if(params != null){
                classTypes =  getParamsClassTypes(params);
            }

            // The null receiver requires buildInput to be static. Any lookup or invocation failure
            // is caught here and leaves input null.
            input = (BaseInput) clazz.getDeclaredMethod("buildInput", classTypes).invoke(null, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    private Class[] getParamsClassTypes(Object[] params) {
        // Maps boxed arguments to primitive types because getDeclaredMethod needs exact types.
        // params {5, "id", true} give (int, String, boolean), so buildInput must declare int, not
        // Integer. Other arguments use their runtime class, so a parameter declared as a supertype
        // does not match.
        Class[] classTypes = new Class[params.length];
        for(int i= 0;i<params.length;i++){
            if(params[i]instanceof Integer){
                classTypes[i] = int.class;
            }else if(params[i]instanceof Byte){
                classTypes[i] = byte.class;
            }else if(params[i]instanceof Double){
                classTypes[i] = double.class;
            }else if(params[i]instanceof Float){
                classTypes[i] = float.class;
            }else if(params[i]instanceof Long){
                classTypes[i] = long.class;
            }else if(params[i]instanceof Character){
                classTypes[i] = char.class;
            }else if(params[i]instanceof Short){
                classTypes[i] = short.class;
            }else if(params[i]instanceof Boolean){
                classTypes[i] = boolean.class;
            }else{
                // A null element throws NullPointerException here; buildRequestInput catches it
                // and returns null.
                classTypes[i] = params[i].getClass();
            }

        }
        return classTypes;
    }

    private void handleError(VolleyError error,final  String requestType) {
        // In Volley, NoConnectionError extends NetworkError, so it must be tested before
        // NetworkError to get its own message. Other error types show no toast but still reach
        // onRequestErrorResponse.
        if(error instanceof TimeoutError){
            showToast(getString(R.string.toast_network_timeout));
        }else if(error instanceof NoConnectionError){
            showToast(getString(R.string.toast_network_no_connection));
        }else if(error instanceof NetworkError){
            showToast(getString(R.string.toast_network_error));
        }else if(error instanceof ServerError){
            showToast(getString(R.string.toast_network_server_error));
        }
        onRequestErrorResponse(error, requestType);
    }

    private <T extends ErrorInfo> void handleSuccess(final T response,final String requestType) {
        // 2000: session invalid, force logout and re-login
        if(response.getErrorCode()==2000){
            accountLogout();
            login();
        }
        // This still runs after a 2000 code has logged the account out, so overriding screens see
        // that response too.
        onRequestSuccessResponse(response,requestType);

    }

    protected <T extends ErrorInfo> void onRequestSuccessResponse(T response, String requestType){
    }

    protected void onRequestErrorResponse(VolleyError error, String requestType){
    }

    protected void login(){
        // Uses the stored application context, then applies the vertical enter animation (type 0,
        // direction false).
        startActivity(LoginActivity.createIntent(context));
        setPageSwitchAnim(0, false);
    }

    protected void accountLogout(){
        accountManager.logout();
    }

    protected int getAccountID(){
        return accountManager.getUid();
    }

    /**弹出吐司**/
    public static void showToast(String text) {
        // Null or empty text is ignored, and any exception thrown by the toast helper is caught
        // and printed.
        if(!TextUtils.isEmpty(text)) {
            try{
                YLBConversionUtils.showToast(text);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 异步获取数据
     */
    protected void getDataByUrl(ArrayList<String> loadUrl, Handler handler,
                                final int type, boolean cacheFlag,
                                String saveType, RequestParams pRequestParams) {
        // Copies RequestParams into the activity's flags the same way request does. Success
        // forwards a non-null response to handler with what set to type, without closing the
        // dialog. An error ends the loading views with state 1 and sends nothing to handler.
        if(pRequestParams!=null){
            needControlDialogShow = pRequestParams.needControlDialogShow;
            needLoadMore = pRequestParams.needLoadMore;
            needRefresh = pRequestParams.needRefresh;
            refreshView = pRequestParams.refreshView;
        }

        if(needControlDialogShow){
            dialogShow();
        }

        // The response class is chosen from type by YLBAllURLNameUtils.
        final Class cls = YLBAllURLNameUtils.getClassByFlag(type);
        final Handler staticHandler = handler;
        // This local variable hides the request field, so onStop does not cancel this request.
        GsonRequest<Object> request = new GsonRequest<Object>(
                Request.Method.POST, loadUrl, cls, new Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                if (response != null) {
                    staticHandler.sendMessage(staticHandler.obtainMessage(type,
                            response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finishLoadingViews();
            }
        });
        // Sent through the shared request queue behind Init.request.
        Init.request(request);


    }


    /**
     * Summary: 页面切换效果
     */
    public void setPageSwitchAnim(int animType, boolean direction) {
        // When direction is true, animType 0 to 4 picks a horizontal slide; when false, 0 to 2
        // picks a vertical one. A 0 resource leaves that side unanimated. Any other animType makes
        // no call and keeps the default transition.
        if (direction) {
            // 左右切换动画
            switch (animType) {
                case 0: {
                    overridePendingTransition(R.anim.activity_slide_left_in, 0);
                    break;
                }
                case 1: {
                    overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);
                    break;
                }
                case 2: {
                    overridePendingTransition(0, R.anim.activity_slide_left_out);
                    break;
                }
                case 3: {
                    overridePendingTransition(R.anim.activity_slide_right_in, 0);
                    break;
                }
                case 4: {
                    overridePendingTransition(0, R.anim.activity_slide_right_out);
                    break;
                }
            }
        } else {
            // 上下切换动画
            switch (animType) {
                case 0: {
                    overridePendingTransition(R.anim.in_from_bottom, 0);
                    break;
                }
                case 1: {
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_bottom);
                    break;
                }
                case 2: {
                    overridePendingTransition(0, R.anim.out_from_bottom);
                    break;
                }
            }
        }
    }


    protected void showLoading(){
        // Same pattern as dialogShow but with the separate waitingDialog, which cancelLoading and
        // baseHandler close.
        if(waitingDialog==null){
            waitingDialog = new WaitingDialog(this);
        }

        waitingDialog.setCanceledOnTouchOutside(true);
        waitingDialog.startAnimation();
        waitingDialog.setCancelable(true);
        if(!waitingDialog.isShowing() && !isFinishing()){
            waitingDialog.show();
        }

    }

    protected void cancelLoading(){
        if(waitingDialog!=null && waitingDialog.isShowing()){
            waitingDialog.stopAnimation();
            waitingDialog.dismiss();
        }
    }


    /**
     * Inner class, not static, so instances are created through an activity instance, such as
     * activity.new RequestParams() or plain new inside a subclass.
     */
    public class RequestParams{
        public boolean needControlDialogShow = true;
        public boolean needLoadMore = false;
        public boolean needRefresh = false;
        public RefreshLayout refreshView;
    }

    protected void onRefreshFinish(RefreshLayout refreshView,List objs) {
        // A null or empty list ends load-more with state 2 and a non-empty one with state 0. For
        // example, 20 items give 0 and 0 items give 2. With a null refreshView nothing happens.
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

    /**设置返回按钮名称*/
    public void setBackText(Button button){
        if(button!=null){
            // The label comes from the file cache under "superName". When nothing is cached, the
            // button keeps its current text.
            Object backTextObj = YLBObjectCacheToFile.getCache("superName",String.class,BaseActivity.this);
            if(backTextObj != null){
                button.setText(backTextObj.toString());
            }
        }
    }

    /**
     * 布局填充器，initData中实例化
     */
    protected LayoutInflater layoutInflater;

    /**
     * 请求原数据队列(initSDK中创建)，图片也经由它加载
     */
    protected RequestQueue gsonDataQueue;

    /**
     * Created in initSDK on top of gsonDataQueue, with a disk cache in getCacheDir() capped at
     * BaseFragment.MAX_CACHE_SIZE. It is null until then.
     */
    protected ImageLoader imageLoader;

    /**
     * 页面在setContentView之后调用: initSDK, initWidget, initData, doHttp
     */
    protected void init() {
        // initSDK runs first because the five-argument getDataByUrl and setBitmapToImageView need
        // the queue and loader it creates. doHttp runs last and can already use them.
        initSDK();
        initWidget();
        initData();
        doHttp();
    }

    @Override
    public void initSDK() {
        // Each activity gets its own queue, which onDestroy stops.
        gsonDataQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(gsonDataQueue, new YLBDiskBitmapCache(getCacheDir(), BaseFragment.MAX_CACHE_SIZE));
    }

    @Override
    public void initWidget() {
    }

    @Override
    public void initData() {
        // Subclasses that override initData must call super, or layoutInflater stays null.
        layoutInflater = LayoutInflater.from(this);
    }

    @Override
    public void doHttp() {
    }

    /**
     * 布局中android:onClick="onViewClick"的点击
     */
    @Override
    public void onViewClick(View v) {
    }

    /**
     * YLBErrorListener sends 0 to 6 here: the loading dialog is hidden and YLBMsgTextUtils.getMsg(what) is shown.
     */
    protected Handler baseHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Values of what outside 0 to 6 are ignored. Returning false lets Handler's own
            // handleMessage run as well, and by default that does nothing.
            if (msg.what >= 0 && msg.what <= 6) {
                cancelLoading();
                showToast(YLBMsgTextUtils.getMsg(msg.what));
            }
            return false;
        }
    });

    public void getDataByUrl(ArrayList<String> loadUrl, Handler handler, int flag) {
        // Defaults to no caching and an empty title.
        getDataByUrl(loadUrl, handler, flag, false, "");
    }

    /**
     * POST请求，结果通过handler以flag为what发送，havePrefs为true时按flag和title缓存结果
     */
    public void getDataByUrl(ArrayList<String> loadUrl, final Handler handler, final int flag, final boolean havePrefs, final String title) {
        Class baseClass = YLBAllURLNameUtils.getClassByFlag(flag);
        // Unknown flags fall back to YLBBaseBean, so parsing still has a target class.
        if (baseClass == null) {
            baseClass = YLBBaseBean.class;
        }
        GsonRequest<Object> gsonRequest = new GsonRequest<Object>(Request.Method.POST, loadUrl, baseClass, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object baseBean) {
                // Session expired (3000): GsonRequest has logged out and opened the login screen; the
                // screen gets its message, not the empty answer, and nothing is cached.
                if (baseBean instanceof BaseBean && ((BaseBean) baseBean).code != null && ((BaseBean) baseBean).code.code == 3000) {
                    cancelLoading();
                    showToast(((BaseBean) baseBean).code.msg);
                    return;
                }
                // The caller's handler receives the parsed object with what set to flag.
                if (baseBean != null && handler != null) {
                    handler.sendMessage(handler.obtainMessage(flag, baseBean));
                }
                if (havePrefs && baseBean != null) {
                    // The cache key joins flag and title: flag 12 with title "home" gives
                    // "12@home", which getDataFromCacheThen2Url reads back.
                    YLBObjectCacheToFile.doCache(flag + "@" + title, baseBean, BaseActivity.this);
                }
            }
        }, YLBErrorListener.getRespnseErrorListener(baseHandler, handler));
        // Uses gsonDataQueue, so initSDK, normally through init, must have run or this throws
        // NullPointerException.
        gsonDataQueue.add(gsonRequest);
    }

    /**
     * With havePrefs the cached result (key flag@title) is sent first and the network result later.
     */
    public void getDataFromCacheThen2Url(ArrayList<String> loadUrl, Handler handler, int flag, boolean havePrefs, String title) {
        if (havePrefs) {
            Object temp = YLBObjectCacheToFile.getCache(flag + "@" + title, YLBAllURLNameUtils.getClassByFlag(flag), this);
            if (temp != null) {
                // The cached copy is sent first. The network result then follows with the same
                // what, so one call can deliver two messages and the handler must accept updating
                // twice.
                handler.sendMessage(handler.obtainMessage(flag, temp));
            }
        }
        getDataByUrl(loadUrl, handler, flag, havePrefs, title);
    }

    /**
     * 获取网络图片，url为空或加载失败时显示默认图
     */
    public void setBitmapToImageView(final ImageView imageView, String url, final int defuldimage) {
        // A null or empty url shows the default image at once, without touching the loader.
        if (YLBConversionUtils.isNullOrEmpter(url)) {
            imageView.setImageResource(defuldimage);
            return;
        }
        imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the default image replaces whatever was shown.
                imageView.setImageResource(defuldimage);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                Bitmap bitmap = container.getBitmap();
                // When the image is not cached, Volley first calls onResponse synchronously with a
                // null bitmap. This check leaves the view unchanged until the loaded bitmap
                // arrives.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }
}
