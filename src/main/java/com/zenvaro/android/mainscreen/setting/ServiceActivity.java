/*
 * Customer-service screen that lists help-center questions loaded from the server and opens a live
 * chat through the Ntalker SDK. doHttp requests the questions for the current account's uid under
 * code 1030. The handler dismisses the loading indicator shown in onCreate and passes the data to
 * initQuestions, which builds one tappable row per item that opens its detail URL in WebActivity.
 * initSDK initializes the SDK with siteid and sdkkey, registers this activity as its listener and
 * logs in; onDestroy clears the listener. A tap on the chat icon in onViewClick starts a chat with
 * the SDK parameters from XiaoNeng.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.module.HelpCenter;
import com.zenvaro.android.module.XiaoNeng;
import com.zenvaro.android.utils.YLBAllURLNameUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceActivity extends BaseActivity implements View.OnClickListener, XNSDKListener {
    /**
     * These static values are passed to the SDK's initSDK call.
     */
    static String siteid = "YOUR_SITE_ID";
    static String sdkkey = "YOUR_SDK_KEY";

    /**
     * These go to startChat when the chat icon is tapped.
     */
    String settingid = "YOUR_SETTING_ID";
    String groupName = "客服";

    /**
     * Holds the code returned by the SDK's initSDK.
     */
    int initSDK = 0;
    int enableDebug = 0;
    int logIn = 0;
    int logOut = 0;
    int startChat = 0;
    int action = 0;
    int destory = 0;
    private LinearLayout ll_questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        init();
        // The indicator stays until the handler receives code 1030.
        showLoading();
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener first stops the SDK singleton from calling back into this
        // activity, or holding a reference to it, after it is destroyed.
        Ntalker.getInstance().setSDKListener(null);
        super.onDestroy();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ll_questions = (LinearLayout) findViewById(R.id.ll_questions);
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // help center questions loaded
                case 1030:
                    cancelLoading();
                    // A payload of any other type adds no rows, but the loading indicator is still
                    // dismissed.
                    if (msg.obj != null && msg.obj instanceof HelpCenter) {
                        HelpCenter helpCenter = (HelpCenter) msg.obj;
                        initQuestions(helpCenter.data);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.iv_xiaoneng:
                ChatParamsBody body = XiaoNeng.getInstance().getParams();
                int startChat = Ntalker.getInstance().startChat(ServiceActivity.this, settingid, groupName, null, null, body, false);
                // A result of 0 is treated as success and only logged; any other value shows a
                // toast asking the user to try again.
                if (startChat == 0) {
                    Log.e("startChat", "打开聊窗成功");
                } else {
                    ServiceActivity.this.showToast("联系客服失败，请重试");
                }
                break;
        }
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ServiceActivity.class);
        return intent;
    }

    /**
     * view 初始化
     *
     * @param data
     */
    protected void initQuestions(List<HelpCenter.Data> data) {
        // Clearing first means a repeated call replaces the rows rather than appending to them.
        ll_questions.removeAllViews();
        for (final HelpCenter.Data item : data) {
            View view = layoutInflater.inflate(R.layout.item_question, null);
            TextView tv_question = (TextView) view.findViewById(R.id.tv_question);
            // Appending "" turns a null title into the text "null" instead of passing null to
            // setText.
            tv_question.setText(item.title + "");
            ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            setBitmapToImageView(iv_icon, item.iconUrl, R.drawable.ic_banner_close);
            ll_questions.addView(view);
            // Each row carries its own item in the tag, and the listener reads it back from the
            // clicked view to pick the detail URL and title.
            view.setTag(item);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HelpCenter.Data item = (HelpCenter.Data) v.getTag();
                    startActivity(WebActivity.createIntent(ServiceActivity.this, item.detailUrl, item.title, "返回", false));
                }
            });
        }
    }

    @Override
    public void initSDK() {
        super.initSDK();
        initSDK = Ntalker.getInstance().initSDK(getApplicationContext(), siteid, sdkkey);
        // This registration is undone in onDestroy.
        Ntalker.getInstance().setSDKListener(this);
        Ntalker.getInstance().login(null, null, 0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onChatMsg(boolean arg0, String arg1, String arg2, String arg3, String arg4, long arg5) {
    }

    @Override
    public void onClickMatchedStr(String arg0, String arg1) {
    }

    @Override
    public void onClickShowGoods(int arg0, int arg1, String arg2, String arg3, String arg4, String arg5, String arg6,
                                 String arg7) {
    }

    @Override
    public void onError(int arg0) {
    }

    @Override
    public void onUnReadMsg(String arg0, String arg1, String arg2, String arg3, int arg4) {
    }

    @Override
    public void doHttp() {
        super.doHttp();
        helpCenter();
    }

    private void helpCenter() {
        // Questions are requested for the current account's uid, and code 1030 must match the
        // handler's case.
        ArrayList<String> loadUrl = YLBAllURLNameUtils.helpCenter(accountManager.getUid());
        getDataFromCacheThen2Url(loadUrl, handler, 1030, true, "helpCenter");
    }
}
