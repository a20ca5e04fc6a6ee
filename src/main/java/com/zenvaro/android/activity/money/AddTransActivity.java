/*
 * Lets the user list a held project for transfer. The project id comes from the extra set by
 * createIntent, and doHttp loads the title, transferable amount and rate as message 2009. The user
 * types a whole-number amount and picks a day count from a popup. confirm() then shows a notice
 * dialog whose positive button sends the transfer request as message 2010. A single
 * CustomDialog.Builder serves every dialog, so each use overwrites its message and buttons. In the
 * handler, code 1000 updates the views or opens TransQuaListActivity; other codes surface the
 * server message as a toast for 2009 and in tvError for 2010. controlKeyboardLayout keeps btn_tran
 * visible above the soft keyboard.
 */
package com.zenvaro.android.activity.money;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.mainscreen.setting.TransQuaListActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.common.Config;
import com.zenvaro.android.module.AddTrans;
import com.zenvaro.android.module.ConfirmTran;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.CustomDialog;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.math.BigInteger;
import java.util.ArrayList;

public class AddTransActivity extends BaseActivity {
    /**
     * Extra key shared by createIntent and initData; both must use this constant for the id to
     * arrive.
     */
    private final static String INPUT_PID = "project_id";

    private TextView trans_title, trans_money, trans_rate;
    private Button btn_tran,trans_day;

    /**
     * Null until a 2009 response with code 1000 arrives; the all-money button checks it before
     * use.
     */
    private AddTrans addTrans;

    /**
     * 0 when the extra is missing; it is still sent in both requests.
     */
    private int pid;
    private EditText et_tran_money;
    private PopupWindow popuWindow;
    private CustomDialog.Builder builder;
    private InputMethodManager imm;
    /**
     * Stays 0 until a day option is tapped, and confirm refuses to continue while it is 0.
     * onViewClick only ever sets it to 1 through 7.
     */
    private int day;
    private TextView tvError;
    private LinearLayout ll_addtran;
    private String url = Config.Online_URL + "Mobile/Transfer/info?t=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtran_layout);
        init();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        trans_title = (TextView) findViewById(R.id.trans_title);
        trans_money = (TextView) findViewById(R.id.trans_money);
        trans_rate = (TextView) findViewById(R.id.trans_rate);
        btn_tran = (Button) findViewById(R.id.btn_tran);
        trans_day = (Button) findViewById(R.id.trans_day);
        et_tran_money = (EditText) findViewById(R.id.et_tran_money);
        ll_addtran = (LinearLayout) findViewById(R.id.ll_addtran);
        tvError = (TextView) findViewById(R.id.tv_error);
        builder = new CustomDialog.Builder(AddTransActivity.this);
    }

    @Override
    public void initData() {
        super.initData();
        pid = getIntent().getIntExtra(INPUT_PID, 0);
        // Any touch on the form hides the keyboard. Returning false leaves the event unconsumed,
        // so the view's normal touch handling still runs.
        ll_addtran.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_tran_money.getWindowToken(), 0); //隐藏键盘
                return false;
            }
        });
        controlKeyboardLayout(ll_addtran, btn_tran);
        et_tran_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button only while the input has text. Emptying the input also clears
                // tvError, so an old server error does not linger.
                if (s.toString().isEmpty()) {
                    btn_tran.setEnabled(false);
                    btn_tran.setTextColor(getResources().getColor(R.color.color_text));
                    tvError.setText("");
                } else {
                    btn_tran.setEnabled(true);
                    btn_tran.setTextColor(getResources().getColor(R.color.color_white));
                }
            }
        });

    }

    /**
     * Watches every global layout pass and treats more than 100 px of the root view hidden below
     * the visible frame as the soft keyboard being open. In that case the root scrolls so the
     * bottom of scrollToView meets the top of the keyboard. When the keyboard closes, the scroll
     * resets to 0. (Version A's CalculateActivity holds it; that screen is not built.)
     */
    private static void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                // 若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    // 获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    // 计算root滚动高度，使scrollToView在可见区域的可见高度等于键盘距输入框的高度
                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    // Worked example: with a root height of 1920 and rect.bottom at 1200, 720 px
                    // are hidden (more than 100). If the button's bottom sits at 1500, the scroll
                    // is 300 and the button's bottom lands at 1200.
                    root.scrollTo(0, srollHeight);
                } else {
                    // 键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    public void doHttp() {
        super.doHttp();
        getData();


    }

    /**
     * The loading indicator shown here is hidden by the 2009 branch of the handler.
     */
    private void getData() {
        showLoading();
        ArrayList<String> urls = YLBAllURLNameUtils.addTransfer(getAccountID(), pid);
        getDataFromCacheThen2Url(urls, handler, 2009, true, "addTransfer");
    }

    /**
     * Pairs with initData: the id is stored under INPUT_PID and read back with a default of 0.
     */
    public static Intent createIntent(Context context, int pid) {
        Intent intent = new Intent(context, AddTransActivity.class);
        intent.putExtra(INPUT_PID, pid);
        return intent;
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            // Each day option stores its number in day, shows it on trans_day through setDay, and
            // closes the popup.
            case R.id.tv_one:
                day = 1;
                setDay(day);
                break;
            case R.id.tv_two:
                day = 2;
                setDay(day);
                break;
            case R.id.tv_three:
                day = 3;
                setDay(day);
                break;
            case R.id.tv_four:
                day = 4;
                setDay(day);
                break;
            case R.id.tv_five:
                day = 5;
                setDay(day);
                break;
            case R.id.tv_six:
                day = 6;
                setDay(day);
                break;
            case R.id.tv_seven:
                day = 7;
                setDay(day);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_allMoney:
                // Copies the full transferable amount from the last successful load into the
                // input; before a load succeeds the tap does nothing.
                if (addTrans != null && addTrans.trans != null)
                    et_tran_money.setText(addTrans.trans.transMoney + "");
                break;
            case R.id.trans_day:
                choseDay();
                break;
            case R.id.btn_tran:
                confirm();
                break;
        }

    }

    private void setDay(int day) {
        trans_day.setText(day + "天");
        dismissPopW();
    }


    private void choseDay() {
        // A new popup is built on each call and replaces the previous reference in popuWindow.
        popuWindow = YLBConversionUtils.getPopupWindowByResId(this, R.layout.activity_addtransfer_popwindow);
        popuWindow.showAtLocation((View) findViewById(R.id.ll_addtran), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dismissPopW();
            }
        });
    }

    private void dismissPopW() {
        if (popuWindow != null && popuWindow.isShowing()) {
            popuWindow.dismiss();
            // After dismissing, the window's alpha is set back to fully opaque.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    private void confirm() {
        // Checks run in order: empty amount, then no day picked, then zero amount.
        if (TextUtils.isEmpty(et_tran_money.getText().toString())) {
            showToast(getString(R.string.toast_withdraw_money_empty));
        } else if (day == 0) {
            showToast(getString(R.string.toast_withdraw_day_empty));

        } else {
            // Parsed as a BigInteger, so input such as "000" equals zero and goes to the re-enter
            // dialog.
            final BigInteger bd_money = new BigInteger(et_tran_money.getText().toString().trim());
            if (bd_money.equals(BigInteger.ZERO)) {
                setDialog(builder, "对不起，转让金额不能为0，请重新输入！", et_tran_money);
            } else {
                builder.setMessage("定期理财项目转让期间不计利息，成功转让后，平台将收取转让金额的0.5%作为手续费，不成功不收手续费。");
                builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The amount is sent in BigInteger form, so "0050" is sent as "50"; day is read
                // from the field at the moment of the tap.
                builder.setPositiveButton("确认挂牌", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoading();
                        ArrayList<String> urls = YLBAllURLNameUtils.confirmTransfer(getAccountID(), pid, bd_money.toString(), day);
                        // Sent without the cache step; the reply arrives as message 2010.
                        getDataByUrl(urls, handler, 2010);
                    }
                });
                CustomDialog dialog = builder.create();
                // Not cancelable, so the dialog closes only through one of its two buttons.
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * The positive button empties the input, which through the TextWatcher also disables btn_tran
     * and clears tvError.
     */
    private void setDialog(CustomDialog.Builder builder, String str, final EditText et) {
        builder.setMessage(str);
        builder.setPositiveButton(R.string.label_dialog_input, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                et.setText("");
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2009:
                    cancelLoading();
                    if (msg.obj != null) {
                        AddTrans at = (AddTrans) msg.obj;
                        // A reply without a code object changes nothing beyond hiding the loading
                        // indicator.
                        if (at.code != null) {
                            if (at.code.code == 1000) {
                                // addTrans is replaced only on code 1000, so a failed reload keeps
                                // the previous data.
                                addTrans = at;
                                if (addTrans.trans != null) {
                                    trans_title.setText(addTrans.trans.title);
                                    trans_money.setText(addTrans.trans.transMoney + "元");
                                    trans_rate.setText(addTrans.trans.rate + "%");
                                }
                            } else {
                                YLBConversionUtils.showToast(at.code.msg + "");
                            }
                        }
                    }
                    break;
                case 2010:
                    cancelLoading();
                    if (msg.obj != null) {
                        ConfirmTran ct = (ConfirmTran) msg.obj;
                        if (ct.code != null) {
                            if (ct.code.code == 1000) {
                                builder.setMessage("债权挂牌成功！");
                                // Overwrites with null the negative button left on the shared
                                // builder by confirm.
                                builder.setNegativeButton(null, null);
                                builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(AddTransActivity.this, TransQuaListActivity.class);
                                        // Passes flag 1 to the list screen, then finishes this one
                                        // so Back does not return to it.
                                        intent.putExtra("flag", 1);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                CustomDialog dialogNew = builder.create();
                                dialogNew.setCancelable(false);
                                dialogNew.show();
                            } else {
                                // A failed listing shows the server message inline; it is cleared
                                // the next time the input becomes empty.
                                tvError.setText(ct.code.msg);
                            }
                        }
                    }

            }
            // Returning false lets the Handler's own handleMessage run too.
            return false;
        }
    });
}
