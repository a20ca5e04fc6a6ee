/*
 * Builds the investment screen as a three-page ViewPager: a paged list of regular products, a
 * flexible-savings panel and a paged list of transfer products. Each page is filled by a dataUtils
 * request whose reply comes back to this fragment. onResponse dispatches by reply type to
 * handlerRegulerUI, handlerTransUI or handlerLinghuoBao, which fill adapters or text views and
 * stop the matching pull-to-refresh indicator. Pull down resets a list's page counter and over-tag
 * marker and reloads it. Pull up advances the counter and flags a pending load-more, which the
 * error paths undo. The page counters decide whether a reply replaces or extends a list, so they
 * must stay in step with the replies.
 */
package com.zenvaro.android.mainscreen.invest;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.OldPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvaro.android.R;
import com.zenvaro.android.adapter.MyPageAdapter;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseFragment;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;
import com.zenvaro.android.basetoolkit.measureutils.SpannableUtil;
import com.zenvaro.android.basetoolkit.measureutils.StringUtil;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.setting.CalculateActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.module.Linghuobao;
import com.zenvaro.android.module.PListBean;
import com.zenvaro.android.module.TransListBean;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.utils.YLBConstant;
import com.zenvaro.android.widget.PagerSlidingTabStrip;
import com.zenvaro.android.widget.RoundProgressBar;

import java.util.ArrayList;

public class InvestFragment extends YLBBaseFragment {
    private OldPullToRefreshListView recularInvestListView, transferInvestListView; // 定期/转让投资项目
    private View huoView;
    private PullToRefreshScrollView scrollView;
    private TextView tv_account, tv_balance, tv_wan, tv_recharge;
    private ArrayList<String> titles;
    private String recularAbout, transferAdout; // 定期理财产品介绍url
    /**
     * Page size sent with every list request.
     */
    private static final int PAGECOUNT = 10;
    /**
     * The two lists count pages from different bases: regular starts at 1 and transfer at 0. Each
     * handler treats its base page as "replace the list" and every other page as "append".
     */
    private int recularPage = 1, transferPage = 0; // 定期、转让投资项目列表当前页码
    private boolean recularLoadingMore, transferLoadingMore; // a load-more request awaits its reply
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private ArrayList<View> views; // 页卡视图集合
    private Adapter recularAdapter, transferAdapter;
    /**
     * Index of the first finished row in each list, so the over tag is drawn on that row only. -1
     * means no finished row has been bound since the last reset, and every reload from the base
     * page resets it.
     */
    private int showRegulerOverTagPosition = -1, showTransferOverTagPosition = -1;
    /**
     * Passed to SpannableUtil for the day strings and used as the text size of the not-logged-in
     * placeholders; logged-in amounts use 21.
     */
    public final int fontSize = 15;
    private TextView mRecularInvestNoDataTip, mTransferInvestListViewTip;
    /**
     * Taken only from a page-1 regular reply; these three decide whether a null slot is put at
     * position 0 and what that row shows.
     */
    private PListBean.Item noviceProject;
    private PListBean.ExperienceProject experienceProject;
    /**
     * 1 turns position 0 into the novice header; any nonzero value, or a non-null
     * experienceProject, causes the null slot to be inserted.
     */
    private int is_first_invest;


    @Override
    public void initWidget(View... parentViews) {
        super.initWidget(parentViews);
        initTitle();
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // Binding here, before initViewPager, is what makes tabs and viewPager non-null when the
        // pager is set up.
        ButterKnife.bind(this, parentView);
        initViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the shared static flag is set, both page counters and over-tag markers are reset
        // first, so each reply replaces its list instead of appending. The flag is cleared
        // straight after the requests so the next resume does not reload again.
        if (YLBConstant.refreshInvestFragment) {
            recularPage = 1;
            transferPage = 0;
            showRegulerOverTagPosition = -1;
            showTransferOverTagPosition = -1;
            dataUtils.getRegularInvest(getUserId(), recularPage, PAGECOUNT, false, false, this);
            dataUtils.getTransferInvest(getUserId(), transferPage, PAGECOUNT, false, false, this);
            dataUtils.getLinghuobao(getUserId(), false, false, this);
            YLBConstant.refreshInvestFragment = false;
        }
    }


    /**
     * Inflates the three pages in tab order: regular list, flexible panel, transfer list. This
     * order matches the titles list and the indices 0, 1 and 2 used by the refresh and click
     * switches, so reordering one without the others sends requests for the wrong tab.
     */
    private void initViewPager() {
        titles = new ArrayList<String>();
        titles.add("定期理财");
        titles.add("灵活理财");
        titles.add("交易大厅");
        recularInvestListView = (OldPullToRefreshListView) getLayoutInflater().inflate(R.layout.invest_list_item, null);
        initRefreshView(PullToRefreshBase.Mode.BOTH, recularInvestListView);
        View recularInvestListViewFoot = getLayoutInflater().inflate(R.layout.no_more_tip, null);
        mRecularInvestNoDataTip = (TextView) recularInvestListViewFoot.findViewById(R.id.nodata_tip);
        // The footer holds the no-data tip that handlerRegulerUI shows when a page comes back
        // empty.
        recularInvestListView.getRefreshableView().addFooterView(recularInvestListViewFoot);

        transferInvestListView = (OldPullToRefreshListView) getLayoutInflater().inflate(R.layout.invest_list_item, null);
        initRefreshView(PullToRefreshBase.Mode.BOTH, transferInvestListView);
        View transferInvestListViewFoot = getLayoutInflater().inflate(R.layout.no_more_tip, null);
        mTransferInvestListViewTip = (TextView) transferInvestListViewFoot.findViewById(R.id.nodata_tip);
        transferInvestListView.getRefreshableView().addFooterView(transferInvestListViewFoot);

        // ViewPager填充的灵活理财视图
        huoView = getLayoutInflater().inflate(R.layout.fragment_linghuobao, null);
        tv_account = (TextView) huoView.findViewById(R.id.current_money);
        tv_balance = (TextView) huoView.findViewById(R.id.balance_profit);
        tv_wan = (TextView) huoView.findViewById(R.id.wan_earings);
        tv_recharge = (TextView) huoView.findViewById(R.id.recharge);
        // Draws the recharge text underlined.
        tv_recharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        jumptoLoginPage();
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recharge screen opens only when isLoginOtherSkip returns true.
                if (isLoginOtherSkip() )
                    startActivity(RechargeActivity.createIntent(getActivity()));
            }
        });
        scrollView = (PullToRefreshScrollView) huoView.findViewById(R.id.linghuoPullToRefreshScrollView);
        scrollView.setOnRefreshListener(this);
        scrollView.getRefreshableView().setFillViewport(true);
        // The flexible panel has no pages to load, so it only refreshes from the top.
        initRefreshView(PullToRefreshBase.Mode.PULL_FROM_START, scrollView);
        initRefreshView(PullToRefreshBase.Mode.BOTH, recularInvestListView);

        views = new ArrayList<View>();
        views.add(recularInvestListView);
        views.add(huoView);
        views.add(transferInvestListView);
        // MyPageAdapter receives the views and the titles as parallel lists, so both need the same
        // order.
        viewPager.setAdapter(new MyPageAdapter(views, titles));
        tabs.setViewPager(viewPager);
        hideSecondIcon();
    }

    private void jumptoLoginPage() { // 未登录点击tv_balance 和 current_money 跳转到登录界面
        tv_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoginOtherSkip();
            }
        });
        tv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoginOtherSkip();
            }
        });
    }

    private void hideSecondIcon() {
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The flexible tab has no help page, so the right icon is hidden there and
                // restored with the help drawable on the other two tabs.
                if (position == 1)
                    hideRightIV();
                else
                    showRightIV(R.drawable.ic_help);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        // Initial load of all three pages. These calls differ from the refresh calls only in their
        // fifth argument.
        dataUtils.getRegularInvest(getUserId(), recularPage, PAGECOUNT, false, true, this);
        dataUtils.getTransferInvest(getUserId(), transferPage, PAGECOUNT, false, true, this);
        dataUtils.getLinghuobao(getUserId(), false, true, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // The pager index decides which data set to reload, so only the visible tab's request is
        // sent.
        int type = viewPager.getCurrentItem();
        switch (type) {
            case 0:
                // Resetting to page 1 makes handlerRegulerUI replace rather than append. Clearing
                // the marker lets the first finished row of the new data get the over tag.
                recularPage = 1;
                showRegulerOverTagPosition = -1;
                dataUtils.getRegularInvest(getUserId(), recularPage, PAGECOUNT, false, false, this);
                break;
            case 1:
                dataUtils.getLinghuobao(getUserId(), false, false, this);
                break;
            case 2:
                // Transfer pages start at 0, so this is its replace case.
                transferPage = 0;
                showTransferOverTagPosition = -1;
                dataUtils.getTransferInvest(getUserId(), transferPage, PAGECOUNT, false, false, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        int type = viewPager.getCurrentItem();
        switch (type) {
            case 0:
                // The page is advanced before the request and the load-more is flagged, so an
                // error can undo the step. For example, a failed request for page 3 leaves
                // recularPage at 2 after rollBackPages.
                recularPage++;
                recularLoadingMore = true;
                dataUtils.getRegularInvest(getUserId(), recularPage, PAGECOUNT, false, false, this);
                break;
            case 2:
                transferPage++;
                transferLoadingMore = true;
                dataUtils.getTransferInvest(getUserId(), transferPage, PAGECOUNT, false, false, this);
                break;
            // Tab 1 has no load-more; its scroll view only pulls from the start.
            default:
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // The failed request is not identified, so every refresh indicator is stopped and every
        // pending load-more gives its page back.
        rollBackPages();
        onLoad(PullToRefreshBase.Mode.BOTH, recularInvestListView, transferInvestListView);
        onLoad(PullToRefreshBase.Mode.PULL_FROM_START, scrollView);
    }

    /**
     * Decrements only the counters whose load-more flag is set, then clears the flag. A failed
     * pull-down leaves the counters alone, since they were already reset to the base page.
     */
    private void rollBackPages() {
        if (recularLoadingMore) {
            recularLoadingMore = false;
            recularPage--;
        }
        if (transferLoadingMore) {
            transferLoadingMore = false;
            transferPage--;
        }
    }

    @Override
    public void onResponseNotCorrect(Object response, String errorMessage) {
        super.onResponseNotCorrect(response, errorMessage);
        // Same cleanup as the network-error path, for replies the base class reports as incorrect.
        rollBackPages();
        onLoad(PullToRefreshBase.Mode.BOTH, recularInvestListView, transferInvestListView);
        onLoad(PullToRefreshBase.Mode.PULL_FROM_START, scrollView);
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // The reply type identifies the request. On success the matching load-more flag is cleared
        // so that a later error does not roll back a page that already arrived.
        if (response instanceof PListBean) {
            recularLoadingMore = false;
            onLoad(PullToRefreshBase.Mode.BOTH, recularInvestListView);
            handlerRegulerUI((PListBean) response);
        } else if (response instanceof TransListBean) {
            transferLoadingMore = false;
            onLoad(PullToRefreshBase.Mode.BOTH, transferInvestListView);
            handlerTransUI((TransListBean) response);
        } else if (response instanceof Linghuobao) {
            onLoad(PullToRefreshBase.Mode.PULL_FROM_START, scrollView);
            handlerLinghuoBao((Linghuobao) response);
        } else {
            // Any other reply type stops all indicators.
            onLoad(PullToRefreshBase.Mode.BOTH, recularInvestListView, transferInvestListView);
            onLoad(PullToRefreshBase.Mode.PULL_FROM_START, scrollView);
        }
    }

    /**
     * Fills the flexible-savings panel. Code 1000 counts as success; any other code shows the
     * server message as a toast. The amounts arrive as strings and are parsed with Float.valueOf.
     */
    public void handlerLinghuoBao(Linghuobao resp) {
        if (resp == null || resp.code == null || resp.info == null)
            return;
        if (resp.code.code == 1000) {
            try {
                try {
                    // wan_earning is formatted with precision 4. When the formatted text equals
                    // "0.00" the view shows "0.0000"; otherwise the text goes through
                    // StringUtil.NumToString.
                    String totalWangEarings = ConversionBaseUtils.getStringByFloat(Float.valueOf(resp
                            .info.wan_earning).floatValue(), 4);
                    tv_wan.setText("0.00".equals(totalWangEarings) ? "0.0000" : ""
                            + StringUtil.NumToString(totalWangEarings));
                    if (!checkLogin()) { // 若未登录，则点击“登录后可查看”跳转到登录页面
                        // The placeholder text is set only when both amounts are the -1 value. A
                        // logged-out reply with any other values leaves the two views unchanged.
                        if ("-1".equals(resp.info.account_money) && "-1".equals(resp.info.total_earning)) {
                            // 如果当前未登录返回的值为-1
                            tv_account.setText("登录后可查看");
                            tv_account.setTextSize(fontSize);
                            tv_balance.setText("登录后可查看");
                            tv_balance.setTextSize(fontSize);
                        }
                    } else {
                        // When logged in, both amounts are formatted with precision 2 and shown at
                        // size 21, which replaces the smaller placeholder size.
                        String account = ConversionBaseUtils.getStringByFloat(Float.valueOf(resp
                                .info.account_money).floatValue(), 2);
                        String balance = ConversionBaseUtils.getStringByFloat(Float.valueOf(resp
                                .info.total_earning).floatValue(), 2);
                        tv_account.setText("" + StringUtil.NumToString(account));
                        tv_account.setTextSize(21);
                        tv_balance.setText("" + StringUtil.NumToString(balance));
                        tv_balance.setTextSize(21);
                    }
                } catch (NullPointerException e) {

                }
            } catch (Exception e) {
                // Any other exception, such as a NumberFormatException from a non-numeric amount,
                // falls back to showing the raw strings.
                tv_wan.setText("" + resp.info.wan_earning);
                tv_account.setText("" + resp.info.account_money);
                tv_balance.setText(""
                        + resp.info.total_earning);
            }
        } else
            showToast("" + resp.code.msg);
    }


    /**
     * Handles one transfer list page. The adapter is created and attached to the list on the first
     * reply only; later replies just change its data.
     */
    private void handlerTransUI(TransListBean resp) {
        if (resp == null || resp.data == null) return;
        transferAdout = resp.data.about;
        if (transferAdapter == null) {
            transferAdapter = new Adapter<TransListBean.Item>(getActivity(), R.layout.invest_fragment_layout) {
                @Override
                protected void convert(AdapterHelper helper, final TransListBean.Item item) {
                    int position = helper.getPosition();
                    // The top divider shows on the first row only.
                    helper.setVisible(R.id.view_line_top, position == 0);
                    helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isLoginOtherSkip()) {
                                // Status 1 is passed as 1 and every other status as 2.
                                Intent intent = InvestActivity.createIntent(getActivity(),
                                        item.id, item.status == 1 ? 1 : 2,
                                        1, item.pro_type);
                                intent.putExtra("supperName", "返回");
                                startActivity(intent);
                            }
                        }
                    });
                    initTransItemView(helper, item, position);
                }
            };
            transferInvestListView.setAdapter(transferAdapter);
        }
        // transferPage 0 is the first page, so after a pull down the items replace the list, while
        // page 1 or later appends.
        if (transferPage == 0)
            transferAdapter.replaceAll(resp.data.items);
        else
            transferAdapter.addAll(resp.data.items);
        // An empty or missing page shows the footer tip and passes PULL_FROM_START to onLoad
        // instead of BOTH.
        if (resp.data.items == null || resp.data.items.size() == 0) {
            mTransferInvestListViewTip.setVisibility(View.VISIBLE);
            onLoad(PullToRefreshBase.Mode.PULL_FROM_START, transferInvestListView);
        } else {
            onLoad(PullToRefreshBase.Mode.BOTH, transferInvestListView);
            mTransferInvestListViewTip.setVisibility(View.GONE);
        }
    }

    private void initTransItemView(AdapterHelper helper, TransListBean.Item item, int position) {
        helper.setText(R.id.shengxin_title, "" + item.title);
        helper.setText(R.id.tv_rate, "" + item.int_pro_rate);
        helper.setText(R.id.tv_days, item.days + "天");
        // The amount is shown in units of 10,000: invest_money 250000 gives "25.0" before the
        // suffix.
        helper.setText(R.id.tv_left_invest, "" + "剩余金额：" + item.invest_money / 10000.0 + "万元");
        helper.setText(R.id.rate_text, "转后预期年化");
        RoundProgressBar roundRpb = helper.getView(R.id.roundRpb);
        roundRpb.setProgress(item.fund_process);
        helper.setVisible(R.id.zhuan_tag, true);
        initTransItemColor(helper, item, position);
    }

    private void initTransItemColor(AdapterHelper helper, TransListBean.Item item, int position) {
        RoundProgressBar roundRpb = helper.getView(R.id.roundRpb);
        // Status 1 uses the open style and statuses 2 to 4 share the finished style. Any other
        // status sets no colors or tag.
        switch (item.status) {
            case 1:
                helper.setVisible(R.id.tv_left_invest, true);
                helper.setVisible(R.id.ll_over_tag, false);
                helper.setImageResource(R.id.zhuan_tag, R.drawable.zhuan_tag);
                helper.setTextColorRes(R.id.shengxin_title, R.color.warmGrey);
                helper.setTextColorRes(R.id.tv_rate, R.color.C11);
                helper.setTextColorRes(R.id.tv_days, R.color.C1);
                helper.setTextColorRes(R.id.tv_left_invest, R.color.warmGrey);
                helper.setTextColorRes(R.id.rate_text, R.color.warmGrey);
                helper.setTextColorRes(R.id.tv_limit_title, R.color.warmGrey);
                helper.setTextColorRes(R.id.tv_pecent_tips, R.color.C11);
                roundRpb.setContentStr("抢购");
                break;
            case 2:
            case 3:
            case 4:
                // The first finished row bound after a reset claims the marker. For example, with
                // rows 0 and 1 open and row 2 at status 3, the over tag shows on row 2 only and
                // later finished rows hide it.
                if (showTransferOverTagPosition == -1)
                    showTransferOverTagPosition = position;
                if (showTransferOverTagPosition == position)
                    helper.setVisible(R.id.ll_over_tag, true);
                else
                    helper.setVisible(R.id.ll_over_tag, false);

                helper.setVisible(R.id.tv_left_invest, false);
                // A finished item shows a full ring whatever its fund_process.
                roundRpb.setProgress(100);
                roundRpb.setContentStr("已结束");
                helper.setImageResource(R.id.zhuan_tag, R.drawable.zhuan_finished);
                helper.setTextColorRes(R.id.shengxin_title, R.color.C3);
                helper.setTextColorRes(R.id.tv_rate, R.color.C3);
                helper.setTextColorRes(R.id.tv_days, R.color.C3);
                helper.setTextColorRes(R.id.tv_left_invest, R.color.C3);
                helper.setTextColorRes(R.id.rate_text, R.color.C3);
                helper.setTextColorRes(R.id.tv_limit_title, R.color.C3);
                helper.setTextColorRes(R.id.tv_pecent_tips, R.color.C3);
                break;
            default:
                break;
        }
    }

    /**
     * Handles one regular list page. Page 1 also carries the intro url and the novice and
     * experience data.
     */
    private void handlerRegulerUI(PListBean resp) {
        if (resp == null || resp.message == null) return;
        if (recularPage == 1) {
            recularAbout = resp.message.fund_url;
            noviceProject = resp.message.noviceProject;
            experienceProject = resp.message.experienceProject;
            is_first_invest = resp.message.is_first_invest;
            // Prepends a null item as the slot for the header row. convert skips the ordinary
            // fields for null and leaves the row to initNewPesonUI and initExperienceProject. This
            // changes the reply's own list before it reaches the adapter.
            if (experienceProject != null || is_first_invest != 0)
                resp.message.items.add(0, null);
        }
        if (recularAdapter == null) {
            recularAdapter = new Adapter<PListBean.Item>(getActivity(), R.layout.invest_fragment_layout) {
                @Override
                protected void convert(AdapterHelper helper, final PListBean.Item item) {
                    int position = helper.getPosition();
                    if (item != null) {
                        helper.setVisible(R.id.view_line_top, position == 0);
                        helper.setText(R.id.shengxin_title, "" + item.fund_tips);
                        helper.setText(R.id.tv_rate, "" + item.fund_rate);
                        String textStr = item.fund_days + "天";
                        helper.setText(R.id.tv_days,
                                SpannableUtil.buildTextString(getActivity(), textStr, item.fund_days.length(), textStr.length(), fontSize));
                        helper.setText(R.id.tv_left_invest, "" + "剩余金额：" + item.fund_limit / 10000.0 + "万元");
                        RoundProgressBar roundRpb = helper.getView(R.id.roundRpb);
                        roundRpb.setProgress(item.progress);
                        initItemColor(helper, item, position);
                    }
                    // Both calls run for every row, but the header drawing only happens at
                    // position 0. The order matters because initExperienceProject runs last and
                    // overrides visibility set before it.
                    initNewPesonUI(helper, item, position);
                    initExperienceProject(helper, position);
                }
            };
            recularInvestListView.setAdapter(recularAdapter);
        }
        // Page 1 replaces the list, including the prepended null slot; later pages append.
        if (recularPage == 1)
            recularAdapter.replaceAll(resp.message.items);
        else
            recularAdapter.addAll(resp.message.items);
        if (resp.message.items == null || resp.message.items.size() == 0) {
            mRecularInvestNoDataTip.setVisibility(View.VISIBLE);
            onLoad(PullToRefreshBase.Mode.PULL_FROM_START, recularInvestListView);
        } else {
            onLoad(PullToRefreshBase.Mode.BOTH, recularInvestListView);
            mRecularInvestNoDataTip.setVisibility(View.GONE);
        }
    }

    /**
     * Draws position 0 from experienceProject. With is_first_invest 1, the experience data fills
     * the ordinary item layout and its tiyan block, while the novice header set by initNewPesonUI
     * stays visible. Otherwise the experience data takes over the header layout and the ordinary
     * layout is hidden.
     */
    private void initExperienceProject(AdapterHelper helper, int position) { // 体验标
        if (experienceProject != null && position == 0) {
            if (experienceProject != null && is_first_invest == 1) { //体验金先使用显示该界面优先级高
                helper.setVisible(R.id.item_ll, true);
                helper.setVisible(R.id.ll_tiyan_item, true);
                helper.setText(R.id.shengxin_title, "" + experienceProject.title);
                helper.setText(R.id.tv_rate, "" + experienceProject.rate);
                String textStr = experienceProject.day + "天";
                helper.setText(R.id.tv_days,
                        SpannableUtil.buildTextString(getActivity(), textStr, experienceProject.day.length(), textStr.length(), fontSize));
                RoundProgressBar roundRpb = helper.getView(R.id.roundRpb);
                // A status above 1 forces a full ring.
                roundRpb.setProgress(experienceProject.status > 1 ? 100 : experienceProject.progress);
                helper.setText(R.id.tv_experience_tips, "" + experienceProject.tips);
                // availableMoney is shown in units of 10,000 with precision 2; for example, 50000
                // is passed as 5.0.
                helper.setText(R.id.tv_left_invest, "" + "剩余金额：" + ConversionBaseUtils.getStringByFloat(experienceProject.availableMoney / 10000.0, 2) + "万");
                helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isLoginOtherSkip()) {
                            Intent intent = ExperienceInvestActivity.createIntent(getActivity(), experienceProject.experienceId);
                            intent.putExtra("supperName", "返回");
                            startActivity(intent);
                        }
                    }
                });
            } else if (experienceProject != null && is_first_invest != 1) { // 新人标被购买显示该界面优先级低
                helper.setVisible(R.id.layout_new_person_top, true);
                helper.setVisible(R.id.item_ll, false);
                helper.setText(R.id.tv_new_person_title, "" + experienceProject.info);
                helper.setText(R.id.tv_new_person_rate, "" + experienceProject.rate);
                String text = experienceProject.day + "天";
                helper.setText(R.id.tv_new_person_days,
                        SpannableUtil.buildTextString(getActivity(), text, experienceProject.day.length(), text.length(), fontSize));
                helper.setText(R.id.tv_new_person_limit, ConversionBaseUtils.getStringByFloat(experienceProject.availableMoney / 10000.0, 2) + "万");
                helper.setBackgroundRes(R.id.invest_person_top, R.drawable.experience_bg);
                ConversionUtils.addDrawableToTextView(getActivity(),
                        (TextView) helper.getView(R.id.tv_top_tips),
                        R.drawable.experience_tips, 1);
                // This branch listens on the whole row rather than on item_ll, which is hidden
                // here.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLoginOtherSkip()) {
                            Intent intent = ExperienceInvestActivity.createIntent(getActivity(), experienceProject.experienceId);
                            intent.putExtra("supperName", "返回");
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * At position 0 with is_first_invest 1, the row becomes the novice header. Any other non-null
     * item gets the ordinary layout and a click that opens InvestActivity. A null item at any
     * other position gets neither.
     */
    private void initNewPesonUI(AdapterHelper helper, final PListBean.Item item, int position) { // 新人标
        if (is_first_invest == 1 && position == 0) {
            helper.setVisible(R.id.layout_new_person_top, true);
            helper.setVisible(R.id.item_ll, false);
            initNewPersonUI(helper);
        } else if (item != null) {
            helper.setVisible(R.id.layout_new_person_top, false);
            helper.setVisible(R.id.item_ll, true);
            // The header and experience blocks are hidden explicitly, since only position 0 ever
            // turns them on.
            helper.setVisible(R.id.ll_tiyan_item, false);
            helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isLoginOtherSkip()) {
                        Intent intent = InvestActivity.createIntent(getActivity(),
                                item.fund_id, item.fund_num == 1 ? 1 : 2,
                                1, item.fund_type);
                        intent.putExtra("supperName", "返回");
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private void initNewPersonUI(AdapterHelper helper) { // 新人标UI
        // With no novice project in the reply, nothing is filled in and the header keeps whatever
        // it already held.
        if (noviceProject != null) {
            helper.setText(R.id.tv_new_person_title, "" + noviceProject.tips);
            helper.setText(R.id.tv_new_person_rate, "" + noviceProject.fund_rate);
            String text = noviceProject.fund_days + "天";
            helper.setText(R.id.tv_new_person_days,
                    SpannableUtil.buildTextString(getActivity(), text, noviceProject.fund_days.length(), text.length(), fontSize));
            // fund_limit is shown in units of 10,000: 100000 gives "10.0" before the suffix.
            helper.setText(R.id.tv_new_person_limit, noviceProject.fund_limit / 10000.0 + "万");
            helper.setBackgroundRes(R.id.invest_person_top, R.drawable.investment_top);
            ConversionUtils.addDrawableToTextView(getActivity(),
                    (TextView) helper.getView(R.id.tv_top_tips),
                    R.drawable.new_person_invest, 1);
            helper.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLoginOtherSkip())
                        startActivity(InvestActivity.createIntent(getActivity(),
                                noviceProject.fund_id, noviceProject.fund_num == 1 ? 1 : 2,
                                1, noviceProject.fund_type));
                }
            });
        }
    }

    private void initItemColor(AdapterHelper helper, final PListBean.Item item, int position) {
        RoundProgressBar roundRpb = helper.getView(R.id.roundRpb);
        // fund_num acts as the status here: 1 is open and 2 to 4 are full. It follows the same
        // rule as initTransItemColor, but shows "已满" and sets no tag image.
        switch (item.fund_num) {
            case 1:
                helper.setVisible(R.id.tv_left_invest, true);
                helper.setVisible(R.id.ll_over_tag, false);
                helper.setTextColorRes(R.id.shengxin_title, R.color.warmGrey);
                helper.setTextColorRes(R.id.tv_rate, R.color.C11);
                helper.setTextColorRes(R.id.tv_days, R.color.C1);
                helper.setTextColorRes(R.id.tv_left_invest, R.color.warmGrey);
                helper.setTextColorRes(R.id.rate_text, R.color.warmGrey);
                helper.setTextColorRes(R.id.tv_limit_title, R.color.warmGrey);
                helper.setTextColorRes(R.id.tv_pecent_tips, R.color.C11);
                roundRpb.setContentStr("抢购");
                break;
            case 2:
            case 3:
            case 4:
                // Shares the first-finished-row rule with the transfer list, using the regular
                // list's own marker.
                if (showRegulerOverTagPosition == -1)
                    showRegulerOverTagPosition = position;
                if (showRegulerOverTagPosition == position)
                    helper.setVisible(R.id.ll_over_tag, true);
                else
                    helper.setVisible(R.id.ll_over_tag, false);

                helper.setVisible(R.id.tv_left_invest, false);
                roundRpb.setProgress(100);
                roundRpb.setContentStr("已满");
                helper.setTextColorRes(R.id.shengxin_title, R.color.C3);
                helper.setTextColorRes(R.id.tv_rate, R.color.C3);
                helper.setTextColorRes(R.id.tv_days, R.color.C3);
                helper.setTextColorRes(R.id.tv_left_invest, R.color.C3);
                helper.setTextColorRes(R.id.rate_text, R.color.C3);
                helper.setTextColorRes(R.id.tv_limit_title, R.color.C3);
                helper.setTextColorRes(R.id.tv_pecent_tips, R.color.C3);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化标题相关
     */
    private void initTitle() {
        hideLeft();
        // The help icon starts visible because tab 0 is shown first.
        showRightIV(R.drawable.ic_help);
        setToolbarTitle(R.string.invest_title);
        setTitleBarBg(R.color.title_bg_color);
        showLeftIV(R.drawable.ic_mine_calculator_42);
    }

    @Override
    @OnClick({R.id.iv_right, R.id.iv_left})
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_right: // 定期理财、转让详细介绍
                //判断当前处在哪个tab上，点击后显示对应的详细描述页面
                int type = viewPager.getCurrentItem();
                // Tab 0 opens the regular intro url and any other tab opens the transfer one. The
                // right icon is hidden on tab 1, so a click normally comes from tab 0 or 2.
                startActivity(WebActivity.createIntent(getActivity(), type == 0 ? recularAbout : (type == 2 ? transferAdout : transferAdout),
                        (type == 0 ? "定期理财介绍" : "债权转让介绍"), "定期账户", false));
                break;
            case R.id.iv_left:
                startActivity(CalculateActivity.createIntent(getActivity()));
                break;
            default:
                break;
        }
    }

    @Override
    public View createContentView() {
        View baseView = null;
        // Prefers a content view that MainScreenActivity keeps under "invest_fragment_view". The
        // layout is inflated only when the activity, its map or that entry is missing.
        if (MainScreenActivity.getInstance() != null && MainScreenActivity.getInstance().getFragmentContentView() != null)
            baseView = (View) MainScreenActivity.getInstance().getFragmentContentView().get("invest_fragment_view");
        if (baseView == null)
            baseView = getLayoutInflater().inflate(R.layout.invest_fragment, null);
        return baseView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the created view so the @Bind fields point into it.
        ButterKnife.bind(this, view);
        return view;
    }

    public void skipToTab(int inx) {
        // 按页卡总数判断，ViewPager只持有已加载的子视图
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > inx) {
            // Animated switch. The guard above ignores an index at or beyond the page count and
            // calls made while viewPager is null, as after onDestroyView.
            viewPager.setCurrentItem(inx, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets tabs and viewPager back to null.
        ButterKnife.unbind(this);
    }

}
