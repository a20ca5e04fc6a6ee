/*
 * Shows the outcome of a recharge in one of three panels (success, failure or exception), picked
 * by the type code the caller puts in the intent through createIntent. Once the views are bound,
 * initIntentAndMemData reads the extras, fills the chosen panel and starts the Ntalker
 * customer-service SDK with this activity as its listener. On success it adds the reward to the
 * user's balance and may offer a reward dialog. Buttons and dialog actions go through onViewClick
 * and the dialog callbacks, several of them ending in closeAll, which closes the forward
 * activities, saves the computed balance and finishes.
 */
package com.zenvaro.android.mainscreen.user.rechager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;
import com.zenvaro.android.basetoolkit.logutils.LogUtil;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.module.XiaoNeng;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBConstant;
import com.zenvaro.android.widget.RegisterDialog;
import com.zenvaro.android.widget.ToastDialog;

public class RechargeResultActivity extends YLBBaseActivity implements XNSDKListener{
    /**
     * Extra keys shared by createIntent and initIntentAndMemData; ERRORTYPE carries the outcome
     * type for every outcome, not only errors, and is read with a default of 0.
     */
    private static final String REWARDMONEY = "rewardMoney";
    private static final String COUPONSURL = "couponsUrl";
    private static final String ERRORMSG = "errorMsg";
    private static final String ERRORTYPE = "errorType";

    /**
     * Values for the type extra. Any other value, including the default 0 when the extra is
     * absent, matches no case in updateUI, so no panel's visibility is changed.
     */
    public static final int TYPE_SUCCESS=1;
    public static final int TYPE_FAIL=2;
    public static final int TYPE_ERROR=3;

    private String rewardMoney;
    private String couponsUrl;
    private String errorMsg;
    private int type;
    /**
     * Set only by resultSuccess; closeAll hands it to UserHelper when it is non-empty.
     */
    private String balance;

    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.bank)
    TextView bank;
    @Bind(R.id.successBtn)
    Button successBtn;
    @Bind(R.id.recharge_success)
    LinearLayout rechargeSuccess;
    @Bind(R.id.result_fail)
    TextView resultFail;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_again)
    Button btnAgain;
    @Bind(R.id.failed_phone)
    RelativeLayout failedPhone;
    @Bind(R.id.recharge_failed)
    LinearLayout rechargeFailed;
    @Bind(R.id.call_phone)
    TextView callPhone;
    @Bind(R.id.layout_phone)
    RelativeLayout layoutPhone;
    @Bind(R.id.btn_back_home)
    Button btnBackHome;
    @Bind(R.id.recharge_exception)
    LinearLayout rechargeException;
    @Bind(R.id.online_phone)
    TextView onlinePhone;
    @Bind(R.id.invest_xiaoneng_kefu)
    TextView investXiaonengKefu;
    private RegisterDialog dialog = null;
    private String online_phone;
    private String contactPhone;
    private ToastDialog toastDialog;
    /**
     * settingid and groupName are passed to startChat when the user opens customer service; siteid
     * and sdkkey go to initSDK.
     */
    String settingid = "YOUR_XIAONENG_SETTING_ID";
    String groupName = "客服";
    int initSDK = 0;
    static String siteid = "YOUR_XIAONENG_SITE_ID";
    static String sdkkey = "YOUR_XIAONENG_SDK_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result);
        TongJi_Tag="recharge_fail";
        // Binding here must come before updateUI, which writes to the bound views.
        ButterKnife.bind(this);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        Intent intent=getIntent();
        rewardMoney=intent.getStringExtra(REWARDMONEY);
        couponsUrl=intent.getStringExtra(COUPONSURL);
        errorMsg=intent.getStringExtra(ERRORMSG);
        type=intent.getIntExtra(ERRORTYPE,0);
        updateUI();
        initXiaoNengSDK();
    }

    private void initXiaoNengSDK() {
        // The listener is set before login so the SDK's callbacks reach this activity until
        // onDestroy clears it.
        initSDK = Ntalker.getInstance().initSDK(getApplicationContext(), siteid, sdkkey);
        Ntalker.getInstance().setSDKListener(this);
        Ntalker.getInstance().login(null, null, 0);
    }

    private void updateUI() {
        // The cached service number feeds the failure and exception panels and the dial action; it
        // is re-read on every updateUI call.
        online_phone=cacheManager.getString("data_online_phone");
        switch (type){
            case TYPE_SUCCESS:
                resultSuccess();
                break;
            case TYPE_FAIL:
                rechargeSuccess.setVisibility(View.GONE);
                rechargeFailed.setVisibility(View.VISIBLE);
                rechargeException.setVisibility(View.GONE);
                // The cached number replaces the layout's text only when present; otherwise the
                // layout's own text stays. resultFail is set on both branches, so it shows either
                // errorMsg or nothing.
                if(!ConversionBaseUtils.isNullOrEmpty(online_phone)){
                    onlinePhone.setText(online_phone);
                }
                if(!TextUtils.isEmpty(errorMsg)){
                    resultFail.setText(""+errorMsg);
                }else{
                    resultFail.setText("");
                }
                break;
            case TYPE_ERROR:
                rechargeSuccess.setVisibility(View.GONE);
                rechargeFailed.setVisibility(View.GONE);
                rechargeException.setVisibility(View.VISIBLE);
                callPhone.setText(online_phone);
                break;
        }
    }

    private void resultSuccess() {
        rechargeSuccess.setVisibility(View.VISIBLE);
        rechargeFailed.setVisibility(View.GONE);
        rechargeException.setVisibility(View.GONE);
        money.setText("充值金额："+rewardMoney);
        // The new balance is computed only when getUserId_2 and rewardMoney are both non-empty.
        // For example, a stored balance of "100.5" and rewardMoney "50" give the float sum 150.5,
        // which getStringByFloat formats with argument 2. The result is shown and kept for
        // closeAll.
        if(!ConversionBaseUtils.isNullOrEmpty(getUserId_2()) && !ConversionBaseUtils.isNullOrEmpty(rewardMoney)){
            balance = ConversionBaseUtils.getStringByFloat(Float.valueOf(userHelper.getUser().balance) + Float.valueOf(rewardMoney), 2);
            bank.setText("账户可用余额：" + balance);
        }
        // The reward dialog is considered only when RechagerHelper reports isFristRecharge;
        // showDialog adds its own amount check on top.
        if(RechagerHelper.getInstance(this).isFristRecharge()){
            showDialog();
        }
    }

    private void showDialog() {
        // The reward dialog opens only for a non-empty amount above zero. The empty check comes
        // first, so parseFloat is never reached with an empty string.
        if(!StringUtil.equalsNullOrEmpty(rewardMoney)&&Float.parseFloat(rewardMoney)>0){
            dialog = new RegisterDialog(this);
            dialog.setStepType(1);
            dialog.setMoney(rewardMoney);
            dialog.setDialogButtonClickListener(new RegisterDialog.DialogButtonClickListener() {

                @Override
                public void onRewardButtonClick() {
                    dialog.dismiss();
                    if(!StringUtil.equalsNullOrEmpty(couponsUrl)){
                        startActivity(WebActivity.createIntent(RechargeResultActivity.this, couponsUrl, "我的宝卷",
                                "返回", false));
                        closeAll();
                    }else{
                        showToast("我的宝券正在维护中");
                    }
                }

                @Override
                public void onContinueButtonClick(int type) {
                    dialog.dismiss();
                    // Finishes any live MainScreenActivity instance before goHomeFragment
                    // navigates home with argument 1, then closeAll ends this screen.
                    if (MainScreenActivity.getInstance() != null) {
                        MainScreenActivity.getInstance().finish();
                    }
                    ConversionUtils.goHomeFragment(RechargeResultActivity.this, 1);
                    closeAll();
                }

                @Override
                public void onCancleButtonClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @OnClick({R.id.btn_cancel,R.id.invest_xiaoneng_kefu, R.id.successBtn, R.id.btn_again, R.id.failed_phone,R.id.btn_back_home})
    @Override
    public void onViewClick(View view) {
        // The base handler runs first for every click; the switch then dispatches on the view id.
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.btn_cancel:
                closeAll();
                break;
            case R.id.successBtn:
                // successBtn and btn_back_home behave alike: refreshUI(0) first, then closeAll
                // stores the balance and finishes.
                refreshUI(0);
                closeAll();
                break;
            case R.id.btn_again:
                // Starts a fresh RechargeActivity after clearing the forward activities and
                // finishes directly, so this path goes around closeAll and does not store balance.
                BaseApplication.getInstance().closeAllForwordActivities();
                startActivity(RechargeActivity.createIntent(RechargeResultActivity.this));
                finish();
                break;
            case R.id.failed_phone:
                // The number is re-read from the cache so the tips dialog shows the latest value.
                contactPhone=cacheManager.getString("data_online_phone");
                showTipsDialog();
                break;
            case R.id.call_phone:
                startActivity(ConversionUtils.dialPhone(online_phone));
                break;
            case R.id.btn_back_home:
                refreshUI(0);
                closeAll();
                break;

            case R.id.invest_xiaoneng_kefu:
                ChatParamsBody param = XiaoNeng.getInstance().getParams();
                // startChat returning 0 is treated as success and only logged; any other code
                // shows a retry toast.
                int result = Ntalker.getInstance().startChat(this, settingid, groupName, null, null, param);
                if (result == 0) {
                    LogUtil.e("startChat", "打开聊窗成功");
                } else {
                    showToast("联系客服失败，请重试");
                }
                break;
        }
    }

    private void showTipsDialog() {
        // The dialog is built once and reused. Its text is refreshed below on every call, and sure
        // reads contactPhone when pressed, so it dials the number current at that moment.
        if(null==toastDialog){
            toastDialog = new ToastDialog(RechargeResultActivity.this, new ToastDialog.OnBtnClickListener() {
                @Override
                public void sure() {
                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactPhone)));
                    toastDialog.dismiss();
                }

                @Override
                public void delete() {

                }

                @Override
                public void cancel() {
                    toastDialog.dismiss();
                }
            });
        }
        toastDialog.tv_tips.setLayoutParams(ConversionUtils.getLayout(Gravity.CENTER));
        toastDialog.setTips(""+contactPhone).setSureText("呼叫").setCancelText("取消");
        toastDialog.show();
    }

    private void closeAll()
    {
        // Forward activities close first, then the balance is stored only if resultSuccess
        // computed one, and this activity finishes last. Failure and exception outcomes leave
        // balance null, so UserHelper is left unchanged.
        BaseApplication.getInstance().closeAllForwordActivities();
        if(!TextUtils.isEmpty(balance)){
            UserHelper.getInstance().setBalance(balance);
        }
        finish();
    }

    /**
     * type should be one of the TYPE_ constants for updateUI to show a panel.
     */
    public static Intent createIntent(Context context, String rewardMoney, String couponsUrl, String errorMsg, int type) {
        Intent intent = new Intent(context, RechargeResultActivity.class);
        intent.putExtra(REWARDMONEY, rewardMoney);
        intent.putExtra(COUPONSURL, couponsUrl);
        intent.putExtra(ERRORMSG, errorMsg);
        intent.putExtra(ERRORTYPE, type);
        return intent;
    }
    @Override
    public void onDestroy() {
        // Clearing the listener undoes setSDKListener from initXiaoNengSDK; refreshUserFragment is
        // raised only after super.onDestroy.
        Ntalker.getInstance().setSDKListener(null);
        super.onDestroy();
        YLBConstant.refreshUserFragment=true;
    }

    /**
     * These XNSDKListener callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onChatMsg(boolean b, String s, String s1, String s2, String s3, long l) {

    }

    @Override
    public void onUnReadMsg(String s, String s1, String s2, String s3, int i) {

    }

    @Override
    public void onError(int i) {

    }

    @Override
    public void onClickMatchedStr(String s, String s1) {

    }

    @Override
    public void onClickUrlorEmailorNumber(int i, String s) {

    }

    @Override
    public void onClickShowGoods(int i, int i1, String s, String s1, String s2, String s3, String s4, String s5) {

    }
}
