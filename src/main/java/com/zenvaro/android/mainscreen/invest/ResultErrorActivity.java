/*
 * Shows why an invest, recharge, withdraw or transfer operation failed, chosen by an error type
 * and code passed in through createIntent's extras. initIntentAndMemData looks the code up in the
 * NetErrorTips table for that type, falling back to the raw message, fills the title and cancel
 * label, and starts the Ntalker customer-service SDK with this activity as listener. onClick then
 * leaves, retries by finishing, dials the cached service number after a confirm dialog, or opens
 * an Ntalker chat. onDestroy removes the listener again.
 */
package com.zenvaro.android.mainscreen.invest;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.base.YLBBaseApplication;
import com.zenvaro.android.basetoolkit.logutils.LogUtil;
import com.zenvaro.android.module.TipsBean;
import com.zenvaro.android.module.XiaoNeng;
import com.zenvaro.android.net.NetErrorTips;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.widget.ToastDialog;

public class ResultErrorActivity extends YLBBaseActivity implements XNSDKListener {
    /**
     * Extra keys written by createIntent and read back in initIntentAndMemData.
     */
    public static final String ERROR_CODE = "errorCode";

    public static final String ERROR_MSG  = "errorMsg";

    public static final String ERROR_TYPE = "errorType";

    @Bind(R.id.invest_btn_back) Button investBtnBack;
    @Bind(R.id.invest_btn_retry) Button investBtnRetry;
    @Bind(R.id.show_error_tip) TextView showErrorTip;
    @Bind(R.id.invest_xiaoneng_kefu)
    TextView investXiaonengKefu;// 在线客服
    @Bind(R.id.invest_contact_phone)
    TextView investContactPhone;// 电话客服
    private String contactPhone; //服务电话号码
    private ToastDialog dialog;// 提示框


    private int errorCode;
    private int errorType;
    private String errorMsg;

    @Bind(R.id.tv_error_title)
    TextView tvErrorTitle;//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_result);
        ButterKnife.bind(this);

    }

    @Override
    public void onDestroy() {
        // Ntalker is a shared singleton that received this activity as listener in
        // initIntentAndMemData; clearing it before super.onDestroy keeps callbacks from reaching a
        // destroyed activity.
        Ntalker.getInstance().setSDKListener(null);
        super.onDestroy();
    }

    /**
     * Passed to initSDK; settingid and groupName below go to startChat.
     */
    static String siteid = "YOUR_SITE_ID";// 企业id
    static String sdkkey = "YOUR_SDK_KEY";// sdkkey

    String settingid = "YOUR_SETTING_ID";


    String groupName = "客服";//	客服分组名称

    int initSDK = 0;

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // A missing code reads as -1 and is still used as a lookup key.
        errorCode = getIntent().getIntExtra(ERROR_CODE, -1);
        //进行兼容处理，防止不使用类型传值
        errorType = getIntent().getIntExtra(ERROR_TYPE, 1);
        errorMsg = getIntent().getStringExtra(ERROR_MSG);
        // The phone text is only overwritten when a cached number exists; otherwise the layout's
        // own text stays.
        contactPhone = cacheManager.getString("data_online_phone");
        if (!ConversionUtils.isNullOrEmpty(contactPhone))
            investContactPhone.setText(contactPhone + "");
        // This first lookup is the result for any errorType outside 1 to 4, which also leaves the
        // title and back button text unchanged.
        TipsBean bean = NetErrorTips.investErrorBeans.get(errorCode);
        switch (errorType) {
            case 1:
                bean = NetErrorTips.investErrorBeans.get(errorCode);
                tvErrorTitle.setText("投资失败");
                investBtnBack.setText("取消投资");
                break;
            case 2:
                bean = NetErrorTips.rechareErrorBeans.get(errorCode);
                tvErrorTitle.setText("充值失败");
                investBtnBack.setText("取消充值");
                break;
            case 3:
                bean = NetErrorTips.withdrawErrorBeans.get(errorCode);
                tvErrorTitle.setText("提现失败");
                investBtnBack.setText("取消提现");
                break;
            case 4:
                bean = NetErrorTips.transferErrorBeans.get(errorCode);
                tvErrorTitle.setText("债转失败");
                investBtnBack.setText("取消债转");
                break;

        }

        // With no table entry the server message is shown; a null errorMsg appears as the text
        // null.
        if (bean != null)
            showErrorTip.setText(bean.getErrorMsg());
        else {
            showErrorTip.setText(errorMsg + "");
        }

         // The result of initSDK is kept in the initSDK field; the listener is registered right
         // after so SDK callbacks arrive here.
         initSDK = Ntalker.getInstance().initSDK(this.getApplicationContext(), siteid, sdkkey); // 初始化小能客服SDK
        Ntalker.getInstance().setSDKListener(this);
        Ntalker.getInstance().login(null, null, 0);
    }

    /**
     * errorType selects the table and labels: 1 invest, 2 recharge, 3 withdraw, 4 transfer.
     */
    public static Intent createIntent(Context context, int errorCode, String errorMsg, int errorType) {
        Intent intent = new Intent(context, ResultErrorActivity.class);
        intent.putExtra(ERROR_CODE, errorCode);
        intent.putExtra(ERROR_MSG, errorMsg);
        intent.putExtra(ERROR_TYPE, errorType);
        return intent;
    }

    @OnClick({R.id.invest_btn_back, R.id.invest_btn_retry, R.id.invest_contact_phone, R.id.invest_xiaoneng_kefu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invest_btn_back:
                // Cancel also runs closeAllForwordActivities before finishing this screen, while
                // retry below only finishes this one and returns to the screen beneath.
                YLBBaseApplication.getInstance().closeAllForwordActivities();
                finish();
                break;

            case R.id.invest_btn_retry:
                this.finish();
                break;
            case R.id.invest_contact_phone:// 电话客服
                if (ConversionUtils.isNullOrEmpty(contactPhone)) {
                    showToast("暂无客服电话");
                    break;
                }
                showTipsDialog();
                break;
            case R.id.invest_xiaoneng_kefu: // 在线客服
                ChatParamsBody params = XiaoNeng.getInstance().getParams();
                int ntalker_startChat = Ntalker.getInstance().startChat(this, settingid, groupName,null,null ,params); //打开与指定客服的聊天
                // startChat reporting 0 is treated as success; any other value shows a retry
                // toast.
                if (ntalker_startChat == 0) {
                    LogUtil.e("startChat", "打开聊窗成功");
                } else {
                    showToast("联系客服失败，请重试");
                }
                break;
        }
    }

    /**
     * 显示提示框
     */
    private void showTipsDialog() {
        // The dialog is built once and reused; each call resets its centered layout, texts and
        // phone number.
        if (dialog == null)
            dialog = new ToastDialog(this, new ToastDialog.OnBtnClickListener() {
                @Override
                public void sure() {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call
                    // itself.
                    ResultErrorActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactPhone)));
                }

                @Override
                public void delete() {

                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            });
        dialog.tv_tips.setLayoutParams(ConversionUtils.getLayout(Gravity.CENTER));
        dialog.setTips("" + contactPhone)
                .setSureText("呼叫").setCancelText("取消");
        dialog.show();
    }

    /**
     * The XNSDKListener callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onChatMsg(boolean b, String s, String s1, String s2, String s3, long l) {

    }

    @Override
    public void onClickUrlorEmailorNumber(int i, String s) {

    }

    @Override
    public void onUnReadMsg(String s, String s1, String s2, String s3, int i) {

    }

    @Override
    public void onClickShowGoods(int i, int i1, String s, String s1, String s2, String s3, String s4, String s5) {

    }

    @Override
    public void onClickMatchedStr(String s, String s1) {

    }

    @Override
    public void onError(int i) {

    }
}
