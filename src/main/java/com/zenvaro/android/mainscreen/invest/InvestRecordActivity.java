/*
 * Shows a user's investment records on a two-page pager: page 0 is a paged, sortable
 * pull-to-refresh list of fixed-term records, and page 1 is a summary of the current-investment
 * balance with a transfer-out popup. Every request goes through dataUtils with this activity as
 * the listener. Successful responses come back to bindData, which routes them by bean type, and
 * failures come back to onErrorResponse or onErrorCodeUpdateUI. The fields page, order,
 * isPullrefresh and isLoadingMore are shared between the gesture handlers, the sort headers and
 * the response handlers, and they decide which list page is requested and whether the adapter
 * replaces or appends the results. A refresh broadcast under key 1 reloads both pages through
 * onRefreshData.
 */
package com.zenvaro.android.mainscreen.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvaro.android.R;
import com.zenvaro.android.adapter.InvestmentRecordAdapter;
import com.zenvaro.android.adapter.MyPageAdapter;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basetoolkit.measureutils.SpannableUtil;
import com.zenvaro.android.interfaces.RefreshDataImp;
import com.zenvaro.android.mainscreen.setting.MyOtherInvestActivity;
import com.zenvaro.android.mainscreen.setting.NewEarningsActivity;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.BaseChild;
import com.zenvaro.android.module.InvestmentHuoRecordBean;
import com.zenvaro.android.module.OridinaryEarning;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class InvestRecordActivity extends YLBBaseActivity implements RefreshDataImp {

    private LayoutInflater layoutInflater;
    private View mDingView;
    private View mHuoView;

    private PullToRefreshListView refreshListView;
    private TextView mdDingInvestmentTextView;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;

    private static final int DING_POSITION = 0;
    private static final int MORE_POSITION = 1;




    /**
     * 活期投资详情
     */
    private LinearLayout mHuoTopLayout;
    private TextView mHuoTotalProfitTextView;//累计收益
    private TextView mHuoInvestMoneyTextView;//在投余额

    private TextView mHuoExperienceMoneyTextView;//体验金
    private TextView mHuoRateTextView;//年化利率
    private Button mHuoOutButton;//转出
    private Button mHuoOtherButton;//其他投资

    private ImageView iv_investTime, iv_payTime, iv_isPay;

    private InvestmentRecordAdapter mAdapter;

    private InvestmentHuoRecordBean huoBean;
    private ArrayList<View> viewList;
    private MyPageAdapter adapter;

    /**
     * The 1-based page of the fixed-term list to request next. Pull-down and the sort headers
     * reset it to 1, pull-up increments it, and rollBackPage undoes a failed increment.
     */
    private int page = 1;
    /**
     * The sort code passed to getDingList, set to one of 1 to 6 by the three sort headers in
     * onViewClick.
     */
    private int order = 1;

    /**
     * Click counters for the three sort headers. Only their parity matters: it picks the order
     * value and the arrow or check icon each header shows.
     */
    private int count1 = 1;
    private int count2 = 1;
    private int count3 = 1;


    private View head_null_view = null;
    private TextView ding_tvInfo = null;

    /**
     * Set by either pull gesture and cleared right after the next getDingList call, so it affects
     * only that one request.
     */
    private boolean isPullrefresh = false;

    /**
     * True while a pull-up page request is pending, so a failure can step page back.
     */
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_record);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        showRightTV(getString(R.string.other_invest));
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // Paired with unRegisterRefresh(1) in onDestroy, so onRefreshData stays reachable only
        // while this activity is alive.
        registerRefresh(1, this);
        layoutInflater = LayoutInflater.from(this);
        // Both page views must be inflated before initViewPager puts them into viewList, and tabs
        // must already be bound by ButterKnife for initChecked.
        initDingView();
        initHuoView();
        initChecked();
        initViewPager();
    }

    private void initChecked() {
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case DING_POSITION:

                        break;
                    case MORE_POSITION:

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initDingView() {

        // Inflated without a parent because MyPageAdapter hosts it as pager page 0.
        mDingView = layoutInflater.inflate(R.layout.invest_ding_record, null);
        mdDingInvestmentTextView = (TextView) mDingView.findViewById(R.id.text_ding_investmentmoney);

        //定期
        refreshListView = (PullToRefreshListView) mDingView.findViewById(R.id.listview_ding);
        // BOTH enables pull-down (reload from page 1) and pull-up (load the next page) on the same
        // list.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isPullrefresh = true;
                page = 1;
                getDingqiQiRecorder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                isPullrefresh = true;
                // The page is advanced before the request is sent, so if it fails, rollBackPage
                // steps it back to the page that was last loaded.
                page++;
                isLoadingMore = true;
                getDingqiQiRecorder();
            }
        });


        iv_investTime = (ImageView) mDingView.findViewById(R.id.iv_investtime);
        iv_payTime = (ImageView) mDingView.findViewById(R.id.iv_paytime);
        iv_isPay = (ImageView) mDingView.findViewById(R.id.iv_ispay);

        // The adapter starts with null data and is filled later by updateOridinaryUI.
        mAdapter = new InvestmentRecordAdapter(this, null, R.layout.adapter_investmentrecord_v43);
        head_null_view = layoutInflater.inflate(R.layout.new_message_title, null);
        ding_tvInfo = (TextView) head_null_view.findViewById(R.id.tv_info);
        ding_tvInfo.setText("您现在还没有定期投资的项目哟\n请访问其他页面");
        // The header shows the empty-list message until the first response that leaves the adapter
        // non-empty removes it.
        refreshListView.addHeaderView(head_null_view);

        refreshListView.setAdapter(mAdapter);
    }

    private void initHuoView() {

        mHuoView = layoutInflater.inflate(R.layout.huo_invest_record, null);

        RelativeLayout mMainLayout = (RelativeLayout) mHuoView.findViewById(R.id.rl_huoqi);
        // Opens the web page only when the current-investment response carried a non-empty url;
        // before that response, or without a url, the click does nothing.
        mMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (huoBean != null && huoBean.huoqi != null && !TextUtils.isEmpty(huoBean.huoqi.url)) {
                    startActivity(WebActivity.createIntent(InvestRecordActivity.this, huoBean.huoqi.url, "债权组成", "返回", false));
                }
            }
        });
        mHuoTopLayout = (LinearLayout) mHuoView.findViewById(R.id.layout_top);
        mHuoTotalProfitTextView = (TextView) mHuoView.findViewById(R.id.text_total_profit);
        mHuoInvestMoneyTextView = (TextView) mHuoView.findViewById(R.id.text_money);

        mHuoExperienceMoneyTextView = (TextView) mHuoView.findViewById(R.id.text_experience);
        mHuoRateTextView = (TextView) mHuoView.findViewById(R.id.text_rate);
        mHuoOutButton = (Button) mHuoView.findViewById(R.id.button_out);
        mHuoOtherButton = (Button) mHuoView.findViewById(R.id.button_other);

        // The experience-money text and the other-investment button stay hidden until updateHuoUI
        // finds data that calls for them.
        mHuoExperienceMoneyTextView.setVisibility(View.GONE);
        mHuoOtherButton.setVisibility(View.GONE);
    }

    private void initViewPager() {
        viewList = new ArrayList<View>();

        // The order of the views must match DING_POSITION and MORE_POSITION and the titles list
        // below, because the pager and the tab strip both index by position.
        viewList.add(mDingView);
        viewList.add(mHuoView);

        ArrayList<String> titls = new ArrayList<String>();
        titls.add("定期投资");
        titls.add("更多投资");

        adapter = new MyPageAdapter(viewList, titls);

        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(0);

        tabs.setViewPager(viewPager);

        // Posting defers both first requests to the UI thread's message queue, so they start after
        // initialization has returned and the pager has its adapter.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                getDingqiQiRecorder();
                getHuoQiRecorder();
            }
        });
    }

    private void getHuoQiRecorder() {
        // Both trailing flags are true for this call, unlike the false, false used in
        // onRefreshData.
        dataUtils.getCurrentInvestRecord(getUserId_2(), true, true, InvestRecordActivity.this);
    }

    private void getDingqiQiRecorder() {
        // The fourth argument is true unless a pull gesture triggered this call, and the fifth is
        // true only when requesting page 1.
        dataUtils.getDingList(getUserId_2(), page, order, !isPullrefresh,page==1,  InvestRecordActivity.this);
        isPullrefresh = false;
    }


    private PopupWindow popuWindow;
    private TextView tv_tips;
    private TextView tv_limit;
    private EditText tv_money;
    private EditText tv_pwd;
    private String money;
    private String pwd;

    /**
     * The amount typed into the popup is checked against allMoney before any request is sent. For
     * allMoney 100.0, an input of 150 only shows a tip, while 80 sends the transfer.
     */
    private void showToAccountWindow(final float allMoney) {
        popuWindow = ConversionUtils.getPopupWindowByResId(this, R.layout.new_popwindow_toaccount);
        popuWindow.showAtLocation(mHuoOutButton, Gravity.CENTER, 0, 0);
        popuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopW();
            }
        });
        // Forces the activity window to full opacity while the popup is showing. dismissPopW sets
        // the same value again on close.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        getWindow().setAttributes(params);

        tv_tips = (TextView) popuWindow.getContentView().findViewById(R.id.tv_tips);
        tv_limit = (TextView) popuWindow.getContentView().findViewById(R.id.tv_limit);
        if (allMoney > 0) {
            String str = "可转出金额 :" + allMoney + " 元";
            // The colour span covers only the digits. For allMoney 1500.0 it starts right after
            // the prefix and spans the six characters of "1500.0".
            SpannableString spannable = SpannableUtil.buildTextString(this, str, "可转出金额 :".length(), "可转出金额 :".length() + ("" + allMoney).length(), "#ffb74d");
            tv_limit.setText(spannable);
        } else {
            tv_limit.setText("可转出金额 :" + 0 + " 元");
        }
        Button sure = (Button) popuWindow.getContentView().findViewById(R.id.sure);
        Button cancel = (Button) popuWindow.getContentView().findViewById(R.id.cancel);

        tv_money = (EditText) popuWindow.getContentView().findViewById(R.id.tv_money);
        tv_pwd = (EditText) popuWindow.getContentView().findViewById(R.id.tv_pwd);
        ImageView iv_close = (ImageView) popuWindow.getContentView().findViewById(R.id.iv_close);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is copied into fields because toAccount reads money and pwd from them,
                // not from the EditTexts.
                money = tv_money.getText().toString();
                pwd = tv_pwd.getText().toString();
                if (ConversionUtils.isNullOrEmpty(money) || ConversionUtils.isNullOrEmpty(pwd)) {
                    tv_tips.setVisibility(View.VISIBLE);
                    tv_tips.setText("转出金额或者支付密码不能为空!");
                } else {
                    float amount;
                    try {
                        // Text that is not a valid float shows a tip and returns, leaving the
                        // popup open for correction.
                        amount = Float.valueOf(money);
                    } catch (NumberFormatException e) {
                        tv_tips.setVisibility(View.VISIBLE);
                        tv_tips.setText("请输入正确的转出金额!");
                        return;
                    }
                    if (amount > allMoney) {
                        tv_tips.setVisibility(View.VISIBLE);
                        tv_tips.setText("转出金额不能大于在投余额!");
                    } else {
                        // The transfer request is sent before the popup is dismissed. Its response
                        // arrives later in bindData.
                        showLoading();
                        toAccount();
                        dismissPopW();
                    }
                }


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopW();
            }
        });


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopW();
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_investtime:
                page = 1;
                count1++;
                // Tracing count1 from 1: the first click makes it 2, so order is 2 with a down
                // arrow; the second click makes it 3, so order is 1 with an up arrow. Each header
                // click also resets page to 1, so the list is reloaded rather than appended.
                order = (count1 % 2 == 0 ? 2 : 1);
                iv_investTime.setImageResource((count1 % 2 == 0 ? R.drawable.arrow_down : R.drawable.arrow_up));
                showLoading();
                getDingqiQiRecorder();
                break;
            case R.id.ll_paytime:
                page = 1;
                count2++;
                // Here the parity mapping is reversed compared with the sort codes: an even count
                // gives order 3 and an odd count gives 4.
                order = (count2 % 2 == 0 ? 3 : 4);
                iv_payTime.setImageResource((count2 % 2 == 0 ? R.drawable.arrow_down : R.drawable.arrow_up));
                showLoading();
                getDingqiQiRecorder();
                break;
            case R.id.ll_ispay:
                page = 1;
                count3++;
                order = (count3 % 2 == 0 ? 5 : 6);
                // This header toggles a check icon instead of an arrow, with order 5 when checked
                // and 6 when not.
                iv_isPay.setImageResource((count3 % 2 == 0 ? R.drawable.ic_check_selected : R.drawable.ic_check_normal));
                showLoading();
                getDingqiQiRecorder();
                break;

            case R.id.text_total_profit:
                // The url is checked only as a gate here; NewEarningsActivity is started without
                // it.
                if (huoBean != null && huoBean.huoqi != null && !TextUtils.isEmpty(huoBean.huoqi.url)) {
                    Intent in = new Intent(this, NewEarningsActivity.class);
                    in.putExtra("supperName", "返回");
                    startActivity(in);
                }
                break;

            case R.id.button_out:
                //转出余额
                huoTransOut();
                break;

            case R.id.button_other:
                //点击查看其他投资
                if (huoBean != null && huoBean.huoqi != null && !StringUtil.equalsNullOrEmpty(huoBean.huoqi.down_button_text) && !StringUtil.equalsNullOrEmpty(huoBean.huoqi.hlc_url)) {
                    startActivity(WebActivity.createIntent(this, huoBean.huoqi.hlc_url, huoBean.huoqi.down_button_text, "返回", true));
                }
                break;

            case R.id.tv_right:
                Intent in_other_invest = new Intent(this, MyOtherInvestActivity.class);
                in_other_invest.putExtra("supperName", "返回");
                startActivity(in_other_invest);
                break;


        }
    }

    private void huoTransOut() {
        // Does nothing until a current-investment response with an invest_money value has arrived.
        // A positive value opens the popup with that value as the limit; zero or less shows a
        // toast instead.
        if (huoBean != null && huoBean.huoqi != null && !StringUtil.equalsNullOrEmpty(huoBean.huoqi.invest_money)) {
            float investMoney = Float.parseFloat(huoBean.huoqi.invest_money);
            if (investMoney > 0) {
                showToAccountWindow(investMoney);
            } else {
                Toast.makeText(this, "可转出余额为0元", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Reached from the cancel button, the close icon, a successful confirm and the popup's own
     * dismiss listener. The null check keeps it from failing before the first popup exists.
     */
    private void dismissPopW() {
        if (popuWindow != null) {
            popuWindow.dismiss();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    private void toAccount() {
        // The two trailing flags are true, false for this call.
        dataUtils.getToAccount(getUserId_2(), money, pwd, true, false, this);
    }


    @Override
    public void bindData(BaseBean baseBean) {
        super.bindData(baseBean);
        if (baseBean instanceof BaseChild) {
            BaseChild child = (BaseChild) baseBean;
            if (child != null && child.code != null) {
                if (!StringUtil.equalsNullOrEmpty(child.code.msg))
                    showToast(child.code.msg);
            } else {
                showToast("服务端异常");
            }
            getHuoQiRecorder();//刷新活期数据
        } else if (baseBean instanceof OridinaryEarning) {
            OridinaryEarning oridinaryEarning = (OridinaryEarning) baseBean;
            updateOridinaryUI(oridinaryEarning);
        } else if (baseBean instanceof InvestmentHuoRecordBean) {
            huoBean = (InvestmentHuoRecordBean) baseBean;
            updateHuoUI();
        }
        // Runs for every response type, so any visible pull-to-refresh indicator is stopped even
        // when the response was for the current-investment page.
        refreshListView.onRefreshComplete();
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Rolls back a pending pull-up page before stopping the refresh indicator, so the next
        // pull-up asks for the same page again.
        rollBackPage();
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onErrorCodeUpdateUI(BaseBean baseBean) {
        super.onErrorCodeUpdateUI(baseBean);
        rollBackPage();
        refreshListView.onRefreshComplete();
    }

    /**
     * Only acts after a pull-up, and never goes below page 1. If loading page 3 fails, page
     * returns to 2.
     */
    private void rollBackPage() {
        if (isLoadingMore) {
            isLoadingMore = false;
            if (page > 1) {
                page--;
            }
        }
    }


    private void updateOridinaryUI(OridinaryEarning oridinaryEarning) {
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        // The right-hand title button is shown only when hasOtherInvest is exactly "1"; any other
        // value, null or empty hides it.
        if (!StringUtil.equalsNullOrEmpty(oridinaryEarning.info.hasOtherInvest) && oridinaryEarning.info.hasOtherInvest.equals("1")) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }

        if (!StringUtil.equalsNullOrEmpty(oridinaryEarning.info.investMoney)) {
            mdDingInvestmentTextView.setText(StringUtil.NumTotString(oridinaryEarning.info.investMoney));
        } else {
            mdDingInvestmentTextView.setText("0");
        }
        // Cleared here so a later error response cannot roll back a page that has already loaded.
        isLoadingMore = false;
        // Page 1 replaces the adapter contents (after a reload, a sort change or the first load);
        // any later page is appended.
        if (page == 1) {
            mAdapter.replaceAll(oridinaryEarning.info.list);
        } else {
            mAdapter.addAll(oridinaryEarning.info.list);
        }
        // The empty-list header is removed once the adapter has rows; an empty response leaves it
        // in place.
        if (mAdapter.getCount() > 0) {
            refreshListView.removeHeaderView(head_null_view);
            head_null_view.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();

    }


    /**
     * Fills page 1 from huoBean, falling back to "0.00" for missing amounts. When there is no
     * huoqi data at all, only the total-profit text is set, to "0".
     */
    private void updateHuoUI() {
        if (huoBean != null && huoBean.huoqi != null) {
            //活期
            if (!StringUtil.equalsNullOrEmpty(huoBean.huoqi.total_profit)) {
                mHuoTotalProfitTextView.setText(StringUtil.NumTotString("" + huoBean.huoqi.total_profit));
            } else {
                mHuoTotalProfitTextView.setText("0.00");
            }
            if (!StringUtil.equalsNullOrEmpty(huoBean.huoqi.invest_money)) {
                mHuoInvestMoneyTextView.setText(StringUtil.NumTotString(huoBean.huoqi.invest_money));
            } else {
                mHuoInvestMoneyTextView.setText("0.00");
            }
            // The experience-money note is shown only when the value parses to a positive number.
            if (!StringUtil.equalsNullOrEmpty(huoBean.huoqi.experience_money) && Double.parseDouble(huoBean.huoqi.experience_money) > 0) {
                mHuoExperienceMoneyTextView.setVisibility(View.VISIBLE);
                mHuoExperienceMoneyTextView.setText("(含" + StringUtil.NumTotString("" + huoBean.huoqi.experience_money) + "元体验金)");
            } else {
                mHuoExperienceMoneyTextView.setVisibility(View.GONE);
            }

            if (!StringUtil.equalsNullOrEmpty(huoBean.huoqi.rate)) {
                SpannableString spanStr = new SpannableString(huoBean.huoqi.rate + "%");
                // The smaller size applies only to the trailing percent sign. For rate "6.5" the
                // text is "6.5%" and the span covers index 3 to 4 at 0.6 of big_textsize.
                spanStr.setSpan(new AbsoluteSizeSpan((int) (getResources().getDimensionPixelSize(R.dimen.big_textsize) * 0.6)), ("" + huoBean.huoqi.rate).length(), ("" + huoBean.huoqi.rate).length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mHuoRateTextView.setText(spanStr);
            } else {
                mHuoRateTextView.setText("0.00 %");
            }
            if (!StringUtil.equalsNullOrEmpty(huoBean.huoqi.down_button_text)) {//有文字时显示其他按钮
                mHuoOtherButton.setVisibility(View.VISIBLE);
                mHuoOtherButton.setText(huoBean.huoqi.down_button_text);
            } else {
                mHuoOtherButton.setVisibility(View.GONE);
            }
        } else {
            mHuoTotalProfitTextView.setText("0");
        }
    }


    /**
     * Stores the caption under the key "supperName", the same key used when this activity starts
     * its own sub-screens.
     */
    public static Intent createIntent(Context context, String superName) {
        Intent intent = new Intent(context, InvestRecordActivity.class);
        intent.putExtra("supperName", superName);
        return intent;
    }

    @Override
    public void onDestroy() {
        // Unregisters the refresh key before the base class is destroyed, matching the
        // registration made in initIntentAndMemData.
        unRegisterRefresh(1);
        super.onDestroy();
    }

    @Override
    public void onRefreshData() {
        // Reloads both pages from page 1 with the current order. Both trailing flags are false here,
        // even when page is 1.
        page = 1;
        isLoadingMore = false;
        dataUtils.getCurrentInvestRecord(getUserId_2(), false, false, InvestRecordActivity.this);
        dataUtils.getDingList(getUserId_2(), page, order, false, false, InvestRecordActivity.this);
    }


}
