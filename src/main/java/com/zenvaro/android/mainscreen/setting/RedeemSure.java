/*
 * Confirms the redemption of one investment: it shows the title, principal and two earnings
 * figures from the launching Intent, checks the amount typed into et_redeem, and sends a redeem
 * request through dataUtils with itself as the listener. An accepted reply (code 1000) schedules a
 * request for the result details one second later. That reply goes to the main-thread handler as
 * message 1, which shows success, keeps loading, or toasts and closes. A pending result (1005)
 * also starts a five-second timer that posts message 2 for a timeout dialog. All dialogs share one
 * CustomDialog.Builder, and btn_sure is disabled while a request is outstanding.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.module.ActiveEarning;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.DialogInfo;
import com.zenvaro.android.module.RedeemTransfer;
import com.zenvaro.android.utils.YLBConstant;
import com.zenvaro.android.widget.CustomDialog;

import java.math.BigDecimal;

public class RedeemSure extends YLBBaseActivity {
    @Bind(R.id.redeem_sure_title)
    TextView tv_title;
    @Bind(R.id.redeem_sure_account)
    TextView tv_account;
    @Bind(R.id.redeem_sure_profit)
    TextView tv_profit;
    @Bind(R.id.redeem_sure_preprofit)
    TextView tv_preprofit;
    @Bind(R.id.sure_redeem_et)
    EditText et_redeem;
    @Bind(R.id.sure_redeem_btn)
    Button btn_sure;
    @Bind(R.id.ll_redeem_single)
    LinearLayout ll_redeem;
    /**
     * Shared by every dialog on this screen, so each dialog method sets its own message and
     * positive button on it before calling create().
     */
    private CustomDialog.Builder builder = new CustomDialog.Builder(this);
    private String title,account,profit,premoney;
    /**
     * pid is sent with the redeem request; type is sent with both requests, defaults to 1 when the
     * extra is absent, and picks the 100- or 500-multiple message in redeenType.
     */
    private int pid,type;
    /**
     * Delayed task posted by redeenType that fetches the result details; kept in a field so
     * onResponse and closeTimer can remove it from the handler if it has not run yet.
     */
    private Runnable runnable;
    /**
     * Built without a Looper argument, so it is tied to the thread that creates the activity, the
     * main thread; work posted here from the closeTimer thread therefore runs on the UI thread.
     * what 1 carries a DialogInfo, what 2 means the five-second wait ran out.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    redeemSuccess(msg);
                    break;
                case 2:
                    // The screen may have been left during the five seconds.
                    if (isFinishing()) {
                        break;
                    }
                    cancelLoading();
                    builder.setMessage("操作超时，请重试!");
                    builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            RedeemSure.this.finish();
                        }
                    });
                    CustomDialog timeoutDialog = builder.create();
                    timeoutDialog.setCancelable(false);
                    timeoutDialog.show();
                    break;
            }
        }
    };

    /**
     * Decides by the DialogInfo status: 1000 shows the success dialog with the redeemed money and
     * profit, 1005 keeps the loading indicator up while the timeout runs, and any other code
     * toasts the server message and closes the screen.
     */
    private void redeemSuccess(Message msg) {
        DialogInfo dialogInfo = (DialogInfo) msg.obj;
        if (dialogInfo.code.code == 1000) {
            btn_sure.setClickable(true);
            cancelLoading();
            createRedeemDialog(dialogInfo);
        } else if(dialogInfo.code.code == 1005) {
            showLoading();
        }else {
            cancelLoading();
            btn_sure.setClickable(true);
            // Concatenating with "" turns a null message into the text "null" instead of passing
            // null on.
            showToast(dialogInfo.code.msg+"");
            finish();
        }
    }

    /**
     * The positive button closes this screen and also the live MyOtherInvestActivity instance, if
     * there is one; the negative button closes only this screen. The dialog cannot be cancelled,
     * so one of the two must be pressed.
     */
    private void createRedeemDialog(DialogInfo dialogInfo) {
        builder.setMessage("\t\t\t赎回成功!\n\r"+"\t\t成功赎回"+dialogInfo.info.money+"元本金，获得收益"+dialogInfo.info.profit+"元");
        builder.setPositiveButton("查看账户", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RedeemSure.this.finish();
                if (MyOtherInvestActivity.instance != null) {
                    MyOtherInvestActivity.instance.finish();
                }
            }
        });
        builder.setNegativeButton("返回列表", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RedeemSure.this.finish();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_sure_layout);
        // Must follow setContentView, because the @Bind fields are looked up in the inflated
        // layout, and initIntentAndMemData writes to them.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget(View... views) {
        super.initWidget(views);
        setTitle(R.string.title_confirm_redeem);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        account = intent.getStringExtra("account");
        profit = intent.getStringExtra("profit");
        premoney = intent.getStringExtra("premoney");
        pid = intent.getIntExtra("pid", 0);
        type = intent.getIntExtra("type", 1);
        tv_account.setText(account);
        tv_title.setText(title);
        tv_profit.setText(premoney);
        tv_preprofit.setText(profit);
        // Touching the container hides the soft keyboard; returning false leaves the touch
        // unconsumed, so normal handling continues.
        ll_redeem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_redeem.getWindowToken(), 0);
                return false;
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureRedeem();
            }
        });
    }
    /**
     * Does nothing when the user is not logged in. Otherwise it checks, in order, that the trimmed
     * amount is non-empty, not zero, not above the principal, and a multiple of 100, toasting the
     * first failure. Only a passing amount disables the button and sends the request.
     */
    private void sureRedeem() {
        if(userHelper.isLogin()){
            String et_money = et_redeem.getText().toString().trim();
            if(TextUtils.isEmpty(et_money)){
                showToast("请输入赎回金额");
            }else {
                BigDecimal money = new BigDecimal(et_money);
                BigDecimal bd2 = new BigDecimal("100");
                // compareTo ignores scale, so "0.00" also counts as zero, which equals() would
                // not.
                if(money.compareTo(BigDecimal.ZERO)==0){
                  showToast("赎回金额不能为0");
                }else {
                    // Compared as floats against the principal from the Intent: with account
                    // "1000", the input "1000" passes and "1100" is rejected.
                    if(Float.valueOf(et_money) > Float.valueOf(account)){
                        showToast("赎回金额不能大于本金");
                    }else{
                        // The remainder must be zero. 300 and 300.00 pass, 250 leaves 50. The
                        // server may still demand 500-multiples (codes 2002/3031).
                        if(money.divideAndRemainder(bd2)[1].compareTo(BigDecimal.ZERO)==0){
                            btnSelected(btn_sure);
                            showLoading();
                            // The amount goes out as the BigDecimal's string, keeping the typed
                            // scale ("300.00" stays "300.00"); the reply arrives in onResponse.
                            dataUtils.getRedeemTransfer(getUserId_2(),money.toString(),pid,type,false,false,this);
                        }else{
                            showToast("投资金额应为100整数倍");
                        }
                    }
                }
            }
        }
    }

    /**
     * Used for rejections the user can correct: it re-enables btn_sure, and the positive button
     * clears the entered amount so a new one can be typed. Neither button closes the screen.
     */
    private void setDialog(String paramString) {
        builder.setMessage(paramString);
        btnNormal(btn_sure);
        builder.setPositiveButton(R.string.label_dialog_input, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        et_redeem.setText("");
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }
    // Reports a timeout after 5 seconds and stops polling for the redeem result
    private void closeTimer(){
        // Sleeps on its own thread so the UI thread is not blocked, then hands the timeout to the
        // main-thread handler as message 2. If interrupted, it only prints the trace and sends
        // nothing.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    sleep(5000);
                    handler.sendEmptyMessage(2);
                    handler.removeCallbacks(runnable);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Asks for the result details by the id the server returned in RedeemTransfer.info, not by
     * pid.
     */
    private void getDialogInfo(final RedeemTransfer response) {
        dataUtils.getDialogInfo(getUserId_2(), response.info.id, type, false, false, this);
    }
    /**
     * Receives both reply types from dataUtils. For a DialogInfo, a final status removes any
     * result request still waiting, and a pending one arms the timeout. Either way the object is
     * then handed to redeemSuccess through message 1.
     */
    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if(response instanceof DialogInfo){
            DialogInfo dialogInfo = (DialogInfo)response;
            // 1005: the redeem result is still pending
            if(dialogInfo.code.code == 1005){
                closeTimer();
            }else {
                handler.removeCallbacks(runnable);
            }
            Message msg = Message.obtain();
            msg.obj = dialogInfo;
            msg.what = 1;
            handler.sendMessage(msg);
        }else if(response instanceof RedeemTransfer){
            redeenType((RedeemTransfer)response);
        }
    }

    /**
     * Routes the redeem reply by status code: 1000 means accepted, so after one second the result
     * is requested and the invest list and user fragment are flagged for refresh. 2005 is a plain
     * failure. 2002 or 3031 is a multiple failure, worded for 100 when type is 1 and 500
     * otherwise. 2000 means the account is signed in on another device, and any other code shows
     * the server message. Every path except 1000 clears the loading indicator.
     */
    private void redeenType(final RedeemTransfer paramObject) {
        if (paramObject.code.code == 1000) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    getDialogInfo(paramObject);
                    MyOtherInvestActivity.refreshInvest = true;
                    YLBConstant.refreshUserFragment = true;
                }
            };
            handler.postDelayed(runnable, 1000);
        }else if(paramObject.code.code == 2005){
            cancelLoading();
            setDialog("赎回失败");
        }else if(paramObject.code.code==2002 || paramObject.code.code==3031){
            cancelLoading();
            if(type==1)
                setDialog("\t\t\t\t赎回失败\t\t\t\t\r\n\t\t赎回金额需要是100的整数倍，\r\n\t请检查后重新赎回。");
            else{
                setDialog("\t\t\t\t赎回失败\t\t\t\t\r\n\t\t赎回金额需要是500的整数倍，\r\n\t请检查后重新赎回。");
            }
        } else if (paramObject.code.code == 2000) {
            cancelLoading();
            loginByOtherPhone();
        }else {
            cancelLoading();
            tipsDialog(paramObject);
        }
    }

    /**
     * Its only button closes the screen; prefixing "" turns a null message into the text "null".
     */
    private void tipsDialog(RedeemTransfer paramObject) {
        builder.setMessage(""+paramObject.code.msg);
        builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Re-login clears the stored user before opening LoginActivity and closing this screen; cancel
     * just closes it.
     */
    private void loginByOtherPhone() {
        builder.setMessage("用户账号在其他设备上已登录");
        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                userHelper.setUser(null);
                Intent login = LoginActivity.createIntent(RedeemSure.this);
                startActivity(login);
                finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Both error callbacks re-enable btn_sure after the base class has handled the error, so a
     * failed request does not leave the button disabled.
     */
    @Override
    public void onErrorResponse(VolleyError error){
        super.onErrorResponse(error);
        btnNormal(btn_sure);
    }
    @Override
    public void onErrorCodeUpdateUI(BaseBean baseBean) {
        super.onErrorCodeUpdateUI(baseBean);
        btnNormal(btn_sure);
    }

    /**
     * Builds the launch Intent with the extras initIntentAndMemData reads. item.mei travels as
     * premoney, and item.invest_money travels as account, the principal that sureRedeem checks
     * against.
     */
    public static Intent createIntent(Context context, ActiveEarning.InvestList item) {
        Intent intent = new Intent(context, RedeemSure.class);
        intent.putExtra("title", item.title);
        intent.putExtra("account", item.invest_money);
        intent.putExtra("profit", item.profit);
        intent.putExtra("premoney", item.mei);
        intent.putExtra("pid", item.id);
        intent.putExtra("type", item.type);
        return intent;
    }
    /**
     * Gives the button its disabled look while a request is outstanding. Padding is reapplied
     * after the background change because a new background drawable can change the view's padding.
     */
    public void btnSelected(Button btn) {
        btn.setEnabled(false);
        btn.setBackgroundResource(R.drawable.dark_btn_round_corner_bg);
        btn.setPadding(25, 25, 25, 25);
    }

    public void btnNormal(Button btn) {
        btn.setEnabled(true);
        btn.setBackgroundResource(R.drawable.red_button_selector);
        btn.setPadding(25, 25, 25, 25);
    }
}
