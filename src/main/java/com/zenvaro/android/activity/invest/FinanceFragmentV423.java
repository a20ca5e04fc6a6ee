/*
 * Hosts three investment pages in a ViewPager under a sliding tab strip, plus a calculator button
 * and a help button. createView inflates the layout into view and calls init, and initData then
 * uses the tabs, pager and buttons that initWidget looked up through that view. Static instance
 * fields link this fragment with the page fragments: the exchange page is reloaded whenever it is
 * selected, and a help click asks the current page's fragment for help info before opening a web
 * page with helpUrl and helpName. setHelpUrlAndName is the shown way to fill those two fields.
 */
package com.zenvaro.android.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zenvaro.android.R;
import com.zenvaro.android.mainscreen.setting.CalculateActivity;
import com.zenvaro.android.activity.profit.ProfitFragment;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.adapter.MyPagerAdapter;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class FinanceFragmentV423 extends BaseFragment {

    /**
     * Set in initData so other classes can reach the live fragment; it holds whichever instance
     * ran initData last.
     */
    public static FinanceFragmentV423 instance;

    /**
     * 标题
     */
    private MyPagerSlidingTabStrip tabs;
    /**
     * 滑动页面
     */
    private ViewPager viewPager;
    /**
     * 适配器
     */
    private MyPagerAdapter pageAdapter;
    /**
     * view页面的，表格类数据源
     */
    private ArrayList<View> viewList = new ArrayList<View>();
    /**
     * view页面标题数据
     */
    private ArrayList<String> viewListName = new ArrayList<String>();

    /**
     * 帮助
     */
    private ImageButton new_ic_help_finance;

    /**
     * 计算器
     */
    private ImageButton new_ic_calculator_finance;

    /**
     * Filled only through setHelpUrlAndName and read by the help click, so it stays null until
     * that setter has run at least once.
     */
    private String helpUrl;

    private String helpName;

    /**
     * Root of the inflated layout; initWidget finds every child view through it, so createView
     * assigns it before calling init.
     */
    private View view;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_fragment_v423, null);
        hideTitle();
        init();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        instance = this;

        new_ic_calculator_finance.setOnClickListener(this);
        new_ic_help_finance.setOnClickListener(this);

        // The order of these three pages fixes the indexes 0, 1 and 2 that onPageSelected and the
        // help switch in onClick rely on, and the titles below must be added in the same order
        // because the adapter receives both lists together.
        viewList.add(layoutInflater.inflate(R.layout.ding_fragment, null));
        viewList.add(layoutInflater.inflate(R.layout.zhaiquan_fragment, null));
        viewList.add(layoutInflater.inflate(R.layout.huo_fragment, null));
        viewListName.add("定期理财");
        viewListName.add("交易大厅");
        viewListName.add("活期理财");
        tabs.setHideCircle(0, true);
        tabs.setHideCircle(1, true);
        tabs.setHideCircle(3, true);

        // The adapter is created here, so getMyPagerAdapter returns null until initData has run.
        pageAdapter = new MyPagerAdapter(viewList, viewListName);
        viewPager.setAdapter(pageAdapter);

        //初始化tab
        tabs.setViewPager(viewPager);
        tabs.setTabTitleColorNormal(YLBConversionUtils.getColorById(R.color.normal_title_color));

        new_ic_help_finance.setTag(0);

        // The listener is registered on the tab strip rather than on the pager itself.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each time the exchange page at index 1 becomes current its list is reloaded,
                // provided that fragment has published its static instance; otherwise nothing
                // happens.
                if (position == 1) {// 交易大厅
                    if (BondsTransferFragment.instance != null) {
                        BondsTransferFragment.instance.refreshListView();// 刷新数据
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void doHttp() {
        super.doHttp();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tabs = (MyPagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        new_ic_calculator_finance = (ImageButton) view.findViewById(R.id.new_ic_calculator_finance);
        new_ic_help_finance = (ImageButton) view.findViewById(R.id.new_ic_help_finance);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.new_ic_calculator_finance:
                startActivity(new Intent(getActivity(), CalculateActivity.class));
                setPageSwitchAnim(3, true);
                break;
            case R.id.new_ic_help_finance:// 帮助
                // The current page chooses which page fragment is asked for its help info; if that
                // fragment's static instance is null the call is skipped and the web page opens
                // with whatever helpUrl and helpName already hold.
                switch (viewPager.getCurrentItem()) {
                    case 0:// 定期理财
                        if (FinanceFragment.instance != null) {
                            FinanceFragment.instance.getHelpUrlAndName();
                        }
                        break;
                    case 1:// 交易大厅
                        if (BondsTransferFragment.instance != null) {
                            BondsTransferFragment.instance.getHelpUrlAndName();
                        }
                        break;
                    case 2:// 活期理财
                        if (ProfitFragment.instance != null) {
                            ProfitFragment.instance.getHelpUrlAndName();
                        }
                        break;
                    default:
                        break;
                }

                // Reads the two fields as they stand after the call above, so they reflect the
                // page only if that call reached setHelpUrlAndName before this line.
                Intent intent = WebActivity.createIntent(getActivity(), helpUrl, helpName, "返回", true);
                intent.putExtra("superName", getResources().getString(R.string.back_dingqi));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the help info for the next help click; it does not open anything itself.
     */
    public void setHelpUrlAndName(String url, String name) {
        this.helpName = name;
        this.helpUrl = url;
    }

    /**
     * 设置viewpage页卡显示位置
     *
     * @param pageNum
     */
    public void setViewPageItem(int pageNum) {
        // pageNum counts from 1: setViewPageItem(1) shows item 0, the 定期理财 page, and
        // setViewPageItem(3) shows item 2, the 活期理财 page.
        viewPager.setCurrentItem(pageNum - 1);
    }

    /**
     * viewPager的adapter
     *
     * @return
     */
    public MyPagerAdapter getMyPagerAdapter() {
        return pageAdapter;
    }
}
