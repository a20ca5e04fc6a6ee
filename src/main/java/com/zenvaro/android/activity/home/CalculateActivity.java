/*
 * Runs a simple interest calculator and, above it, a card for one project loaded from the server.
 * onCreate binds the views in initView, wires the buttons and keeps the calculate button in view
 * while the soft keyboard is open. doHttp sends the project request, and the handler fills the
 * card from the reply, which is stored in info. onClick either clears the three inputs, goes back,
 * or works out profit = amount × rate% ÷ 365 × days with BigDecimal, then hides the keyboard. The
 * card's click handler reads info, so it relies on a reply having been stored first.
 */
package com.zenvaro.android.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.invest.InvestActivity;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.CalculateProject;
import com.zenvaro.android.utils.DensityUtil;
import com.zenvaro.android.utils.SpannableUtil;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.RoundProgressBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * 计算器入口
 *
 */
public class CalculateActivity extends YLBBaseActivity implements View.OnClickListener {

    /**
     * Used by onClick and the layout touch listener to hide the keyboard; it is set in onCreate
     * before either listener can fire.
     */
    private InputMethodManager imm;

    private Button btn_calculate, btn_back, btn_reset;

    private TextView tv_profit, tv_title, tv_project_type, tv_rate, tv_invest_days, tv_rate_4_2, tv_can_invest_money;

    private ImageView iv_icon;

    private EditText et_money, et_rate, et_days;

    private LinearLayout ll_calculate, null_layout, blank_layout;

    private RoundProgressBar roundProgressBar;

    private AccountManager accountManager;

    private View project_view;

    /**
     * Latest project reply from the handler. The project card's click listener reads project_id
     * and can_invest from it.
     */
    private CalculateProject info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the listeners are set, because btn_back, btn_reset,
        // btn_calculate and ll_calculate are only assigned there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculate_layout_update);
        initView();
        init();
        btn_back.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_calculate.setOnClickListener(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        controlKeyboardLayout(ll_calculate, btn_calculate);
        // Touching the calculator area hides the keyboard. Returning false leaves the event
        // unconsumed, so normal touch handling still happens.
        ll_calculate.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm.hideSoftInputFromWindow(et_money.getWindowToken(), 0);
                return false;
            }
        });
    }

    @Override
    public void doHttp() {
        super.doHttp();
        // The reply comes back to handler with what code 3011, which is the only case the handler
        // handles.
        ArrayList<String> loadUrl = YLBAllURLNameUtils.getProjectInfoFromCal(getAccountID());
        getDataByUrl(loadUrl, handler, 3011, true, "getProjectInfoFromCal");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the caller passed a non-empty "superName" extra, it replaces the back button's
        // label.
        if (!StringUtil.equalsNullOrEmpty(getIntent().getStringExtra("superName"))) {
            btn_back.setText(getIntent().getStringExtra("superName"));
        }
    }

    /**
     * Scrolls root so that scrollToView stays above the keyboard, and resets the scroll when the
     * keyboard closes. The check runs on every global layout pass.
     */
    public static void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // For example, with a root view 1920 px tall and a visible frame bottom of 1100,
                // 820 px are hidden. That is over 100, so the keyboard counts as shown. If the
                // button's bottom is at 1300, root scrolls by 200.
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
                    root.scrollTo(0, srollHeight);
                } else {
                    // 键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    private void initView() {
        accountManager = AccountManager.getInstance(this);
        et_money = (EditText) findViewById(R.id.et_money1);
        et_rate = (EditText) findViewById(R.id.et_money2);
        et_days = (EditText) findViewById(R.id.et_money3);
        tv_profit = (TextView) findViewById(R.id.tv_profit);
        ll_calculate = (LinearLayout) findViewById(R.id.ll_calculate);
        btn_calculate = (Button) findViewById(R.id.btn_calculate);
        btn_back = (Button) findViewById(R.id.back_calculate_button);
        btn_reset = (Button) findViewById(R.id.reset_calculate_button);
        tv_title = (TextView) findViewById(R.id.fund_from);
        tv_rate = (TextView) findViewById(R.id.tv_rate_4_1);
        tv_invest_days = (TextView) findViewById(R.id.tv_days_4_1);
        tv_can_invest_money = (TextView) findViewById(R.id.ketoujine);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.rpb);
        tv_project_type = (TextView) findViewById(R.id.shengxin_title);
        iv_icon = (ImageView) findViewById(R.id.xinshou);
        tv_rate_4_2 = (TextView) findViewById(R.id.tv_rate_4_1_2);
        project_view = findViewById(R.id.project_layout);
        null_layout = (LinearLayout) findViewById(R.id.null_layout);
        blank_layout = (LinearLayout) findViewById(R.id.blank_layout);
        project_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the project's investment page. The second argument is 1 when can_invest is
                // 1 and 2 for any other value.
                startActivity(InvestActivity.createIntent(CalculateActivity.this, info.info.project_id, info.info.can_invest == 1
                        ? 1 : 2, 1, -1));
                setPageSwitchAnim(0, true);
            }
        });
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CalculateActivity.class);
        return intent;
    }

    public static Intent createIntent(Context context, boolean huoqi) {
        Intent intent = new Intent(context, CalculateActivity.class);
        return intent;
    }

    /**
     * Shows the project reply. The card is filled only when both the reply and its info are
     * present and data.code is 1000. Any other code shows data.msg in a toast. A missing reply or
     * info makes null_layout invisible and recolours blank_layout.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 3011:
                    if (msg.obj != null) {
                        info = (CalculateProject) msg.obj;
                        if (info != null && info.info != null) {
                            if (info.data.code == 1000) {
                                null_layout.setVisibility(View.VISIBLE);
                                tv_title.setText(info.info.title);
                                tv_project_type.setText(info.info.item_name);
                                // Item types 16 and 15 each show their own ribbon. The ribbon
                                // image also depends on whether can_invest is 1. Other types leave
                                // iv_icon unchanged.
                                if (info.info.item_type == 16) {
                                    iv_icon.setVisibility(View.VISIBLE);
                                    iv_icon.setImageResource(info.info.can_invest == 1 ? R.drawable.ribon_new1
                                            : R.drawable.ribon_new2);
                                }
                                if (info.info.item_type == 15) {
                                    iv_icon.setVisibility(View.VISIBLE);
                                    iv_icon.setImageResource(info.info.can_invest == 1 ? R.drawable.ribon_heart1
                                            : R.drawable.ribon_heart2);
                                }
                                tv_invest_days.setText(info.info.project_days + "天");
                                String ketou = "可投" + info.info.left_money + "万元";
                                // The two indices mark out just the amount inside the string. For
                                // left_money 12.5, "可投12.5万元" gives start 2 and end 6.
                                tv_can_invest_money.setText(SpannableUtil.buildTextString(CalculateActivity.this, ketou,
                                        "可投".length(), ("可投" + info.info.left_money).length(), 14, "#20222e", false));
                                // The cast drops the fraction, so a percentage of 99.9 shows as
                                // 99.
                                roundProgressBar.setProgress((int) info.info.percentage);
                                // The rate text is set only when can_invest is 1. Otherwise the
                                // rate, its second label and the day count are greyed out instead.
                                if (info.info.can_invest == 1) {
                                    tv_rate.setText(info.info.annual_rate);
                                } else {
                                    tv_rate.setTextColor(Color.parseColor("#858a8f"));
                                    tv_rate_4_2.setTextColor(Color.parseColor("#858a8f"));
                                    tv_invest_days.setTextColor(Color.parseColor("#858a8f"));
                                }
                            } else {
                                showToast(info.data.msg);
                            }
                        } else {
                            //做数据为空处理
                            null_layout.setVisibility(View.INVISIBLE);
                            blank_layout.setBackgroundColor(Color.parseColor("#039be5"));
                        }
                    } else {
                        //做数据为空处理
                        null_layout.setVisibility(View.INVISIBLE);
                        blank_layout.setBackgroundColor(Color.parseColor("#039be5"));
                    }
                    break;

            }
            return false;
        }
    });

    /**
     * 重置和计算
     */
    @Override
    public void onClick(View v) {
        // Reset clears all three inputs and sets the result back to "0.00" at size 50. This also
        // undoes any smaller size chosen for a long result.
        if (v.getId() == R.id.reset_calculate_button) {
            et_money.setText("");
            et_rate.setText("");
            et_days.setText("");
            tv_profit.setTextSize(50);
            tv_profit.setText("0.00");
        } else if (v.getId() == R.id.back_calculate_button) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_calculate) {
            String money1 = et_money.getText().toString().trim();
            String money2 = et_rate.getText().toString().trim();
            String money3 = et_days.getText().toString().trim();
            if (!TextUtils.isEmpty(money1) && !TextUtils.isEmpty(money2) && !TextUtils.isEmpty(money3)) {
                // A rate of just "." is rejected with its own message. A bare "." as amount or
                // days gets the generic incomplete-input toast. Either would make the BigDecimal
                // constructor fail.
                if (money2.contains(".") && money2.length() == 1) {
                    showToast("收益率必须填数字");
                    return;
                }
                if (".".equals(money1) || ".".equals(money3)) {
                    showToast(getString(R.string.label_toast_info));
                    return;
                }

                BigDecimal bd_money1 = new BigDecimal(money1);
                BigDecimal bd_money2 = new BigDecimal(money2);
                BigDecimal bd_money3 = new BigDecimal(money3);
                BigDecimal bd = new BigDecimal("100");
                BigDecimal bd_year = new BigDecimal("365");
                // The yearly amount is rounded to 5 places before it is multiplied by the days.
                // For 10000 at 5% for 30 days: 5/100 = 0.05, × 10000 = 500.00, ÷ 365 = 1.36986, ×
                // 30 = 41.0958, rounded half-up to 41.10.
                BigDecimal sum = bd_money2.divide(bd).multiply(bd_money1).divide(bd_year, 5, RoundingMode.HALF_UP)
                        .multiply(bd_money3).setScale(2, BigDecimal.ROUND_HALF_UP);
                String sum1 = sum.toString();
                // Long results get a smaller font: 30 px over 21 characters, or 40 px over 10.
                // Each pixel size is converted to sp first. Shorter results keep whatever size was
                // set before.
                if (sum1.length() > 21) {
                    tv_profit.setTextSize(DensityUtil.px2sp(this, 30f));
                } else if (sum1.length() > 10) {
                    tv_profit.setTextSize(DensityUtil.px2sp(this, 40f));
                }
                tv_profit.setText("" + sum);
            } else {
                showToast(getString(R.string.label_toast_info));
            }
        }
        // Runs after every button, including back and failed validation, so the keyboard is always
        // dismissed.
        imm.hideSoftInputFromWindow(et_money.getWindowToken(), 0);
    }

    /**
     * 点击空白地方，隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, the touch only hides the keyboard, and the hide result is
        // returned in place of normal handling.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        setPageSwitchAnim(4, false);
    }

}
