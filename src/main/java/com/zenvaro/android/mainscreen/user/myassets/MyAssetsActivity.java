/*
 * Shows the user's assets on two swipeable pages: page one breaks down the current balance and
 * page two shows cumulative earnings, each with a ring chart and text values. initIntentAndMemData
 * reads the starting page from the intent and builds both pages. Selecting a page requests its
 * data only while the cached result is still null. onResponse stores each result and fills its
 * page, and each chart becomes visible shortly after its data is set. The right title button opens
 * the funds record screen, and click_event shows explanation dialogs or opens the deposit account
 * page.
 */
package com.zenvaro.android.mainscreen.user.myassets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zenvaro.android.R;
import com.zenvaro.android.adapter.MyPageAdapter;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.setting.MoneyRecordActivity;
import com.zenvaro.android.module.AddUp;
import com.zenvaro.android.module.TotalAssets;
import com.zenvaro.android.widget.PagerSlidingTabStrip;
import com.zenvaro.android.widget.ToastDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的资产
 */
public class MyAssetsActivity extends YLBBaseActivity {

    /**
     * Key for the starting-page extra. PAGE1 and PAGE2 equal the ViewPager positions of pageView1
     * and pageView2, in the order initView adds them.
     */
    private static final String WHICH_PAGE = "whichPage";
    public static final int PAGE1 = 0;
    public static final int PAGE2 = 1;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private ToastDialog toastDialog;
    private List<String> titleList = new ArrayList<>();
    private List<View> viewList = new ArrayList<>();

    /**
     * 第一页的控件
     */
    private View pageView1 = null;
    private PieChart pieChart1 = null;
    private TextView totalTv = null;//总资产
    private TextView usableTv = null;//可用元
    private TextView waitTv = null;//待收本
    private TextView freezeTv = null;//冻结中的本金

    /**
     * 第二页的控件
     */
    private View pageView2 = null;
    private PieChart pieChart2 = null;
    private TextView addIncomeTv = null;
    private TextView investIncomeTv = null;
    private TextView otherIncomeTv = null;


    /**
     * Stays 0 (PAGE1) unless the intent supplies another value.
     */
    private int currChoosePage = 0;

    /**
     * A null value means that page's data has not arrived yet. onPageSelected checks for null so
     * that it fetches each page's data at most once while the result is cached.
     */
    private TotalAssets totalAssets = null;//当前资产数据
    private AddUp addUp = null;//当前累计收益数据

    /**
     * whichPage should be PAGE1 or PAGE2. initView fetches nothing up front for any other value.
     */
    public static Intent createIntent(Activity activity, int whichPage) {
        Intent intent = new Intent(activity, MyAssetsActivity.class);
        intent.putExtra(WHICH_PAGE, whichPage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myassets);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        showRightTV(getString(R.string.funds_details));
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        if(getIntent() != null){
            // A missing extra falls back to 0, so the first page is shown and loaded.
            currChoosePage = getIntent().getIntExtra(WHICH_PAGE,0);
        }
        // initView uses tabs and viewPager, so ButterKnife.bind in onCreate must already have
        // filled them.
        initView();
    }

    @OnClick(R.id.tv_right)
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        /** 跳资金明细界面 */
        Intent intent = MoneyRecordActivity.createIntent(this);
        intent.putExtra("supperName","返回");
        startActivity(intent);
    }

    @Override
    public void onResponse(Object t) {
        super.onResponse(t);
        // Dispatches on the response type. A response of any other type is passed only to the base
        // class.
        if(t instanceof TotalAssets){
            totalAssets = (TotalAssets)t;
            showTotalAssets();
        }else if(t instanceof AddUp){
            addUp = (AddUp)t;
            showAddUp();
        }

    }

    private void showTotalAssets() {
        // If info is null, page one stays GONE, as initViewPage1 left it.
        if(totalAssets.info != null) {
            pageView1.setVisibility(View.VISIBLE);
            totalTv.setText(totalAssets.info.getTotal_money());
            usableTv.setText(totalAssets.info.getAccount_money());
            waitTv.setText(totalAssets.info.getInvesting_money());
            freezeTv.setText(totalAssets.info.getFrozen_money());

            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            ArrayList<String> xVals = new ArrayList<String>();//表示每一角的tag
            ArrayList<Integer> colors = new ArrayList<Integer>();

            PieDataSet set = new PieDataSet(yVals1, "");
            // A zero total would divide by zero below, so the chart shows a single grey slice
            // covering the whole ring.
            if(totalAssets.info.total_money == 0f){
                yVals1.add(new Entry(360f, 0));
                colors.add(getResources().getColor(R.color.color_999999));
            }else {
                float total = totalAssets.info.total_money;
                float usable = totalAssets.info.account_money;
                float wait = totalAssets.info.investing_money;
                float freeze = totalAssets.info.frozen_money;

                // Example: total 1000, usable 250, waiting 500, frozen 250 gives angles of 90, 180
                // and 90. Because the chart uses percent values, each slice's share is its entry
                // divided by the sum of all entries.
                float angle1 = usable / total * 360f;
                float angle2 = wait / total * 360f;
                float angle3 = 0f;

                // When nothing is frozen, the third slice is forced to 0 and gets no leftover from
                // rounding. When something is frozen, it takes whatever remains of the 360
                // degrees.
                if(freeze != 0f){
                    angle3 = 360f - angle1 - angle2;
                }

                yVals1.add(new Entry(angle1, 0));
                yVals1.add(new Entry(angle2, 0));
                yVals1.add(new Entry(angle3, 0));

                colors.add(getResources().getColor(R.color.color_fcad3d));
                colors.add(getResources().getColor(R.color.color_22befd));
                colors.add(getResources().getColor(R.color.color_017bad));
            }

            set.setSliceSpace(0.00f);
            set.setSelectionShift(0f);
            set.setColors(colors);

            PieData data = new PieData(xVals, set);
            data.setValueFormatter(new PercentFormatter());
            // A text colour of 0 is transparent, so the percentage labels are not visible on the
            // slices.
            data.setValueTextColor(0);

            pieChart1.setData(data);// 设置数据源
            pieChart1.highlightValues(null);// 撤销所有的亮点
            pieChart1.animateY(800, Easing.EasingOption.EaseInOutQuad);

            // initPieChart left the chart INVISIBLE. Revealing it 100 ms after the 800 ms
            // animation starts means it appears after the animation is already underway.
            pieChart1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pieChart1.setVisibility(View.VISIBLE);
                }
            },100);

        }
    }

    private void showAddUp() {
        if(addUp.info != null) {
            pageView2.setVisibility(View.VISIBLE);

            addIncomeTv.setText(addUp.info.getTotal_earning());
            investIncomeTv.setText(addUp.info.getInvest_earning());
            otherIncomeTv.setText(addUp.info.getOther_earning());

            // Calling this again resets the styling and hides pieChart2 each time earnings arrive,
            // until the delayed runnable below shows it.
            initPieChart(pieChart2);

            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            ArrayList<String> xVals = new ArrayList<String>();//表示每一角的tag
            ArrayList<Integer> colors = new ArrayList<Integer>();

            PieDataSet set = new PieDataSet(yVals1, "");

            // A zero total gets the same single grey slice as on page one, which avoids dividing
            // by zero.
            if(addUp.info.total_earning == 0f){
                yVals1.add(new Entry(360f, 0));
                colors.add(getResources().getColor(R.color.color_999999));
            }else {
                float total = addUp.info.total_earning;
                float invest = addUp.info.invest_earning;
                float other = addUp.info.other_earning;

                // Example: total 400, invest 300, other 100 gives 270 and 90. If other is 0, the
                // second slice is 0 and the first slice alone fills the ring.
                float angle1 = invest / total * 360f;
                float angle2 = 0f;

                if(other != 0f){
                    angle2 = 360f - angle1;
                }

                yVals1.add(new Entry(angle1, 0));
                yVals1.add(new Entry(angle2, 0));

                colors.add(getResources().getColor(R.color.color_22befd));
                colors.add(getResources().getColor(R.color.color_fc7072));
            }
            set.setSliceSpace(0f);
            set.setSelectionShift(0f);
            set.setColors(colors);

            PieData data = new PieData(xVals, set);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextColor(0);

            pieChart2.setData(data);// 设置数据源
            pieChart2.highlightValues(null);// 撤销所有的亮点
            pieChart2.animateY(800, Easing.EasingOption.EaseInOutQuad);

            // After 100 ms on the UI thread, this makes pieChart2 visible.
            pieChart1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pieChart2.setVisibility(View.VISIBLE);
                }
            },100);

        }
    }

    /**
     * The page stays hidden until showTotalAssets has data to put on it. The lookups search only
     * inside the inflated page, not the activity layout.
     */
    private void initViewPage1(){
        pageView1.setVisibility(View.GONE);
        pieChart1 = (PieChart)ButterKnife.findById(pageView1,R.id.myassets_page1_pie);
        initPieChart(pieChart1);

        totalTv = (TextView)ButterKnife.findById(pageView1,R.id.myassets_page1_total);
        usableTv = (TextView)ButterKnife.findById(pageView1,R.id.myassets_page1_usable);
        waitTv = (TextView)ButterKnife.findById(pageView1,R.id.myassets_page1_wait);
        freezeTv = (TextView)ButterKnife.findById(pageView1,R.id.myassets_page1_freeze);
    }

    private void initViewPage2(){
        pageView2.setVisibility(View.GONE);
        pieChart2 = (PieChart)ButterKnife.findById(pageView2,R.id.myassets_page2_pie);
        initPieChart(pieChart2);

        addIncomeTv = (TextView)ButterKnife.findById(pageView2,R.id.myassets_page2_add);
        investIncomeTv = (TextView)ButterKnife.findById(pageView2,R.id.myassets_page2_invest_income);
        otherIncomeTv = (TextView)ButterKnife.findById(pageView2,R.id.myassets_page2_other_income);
    }

    private void initView(){
        // The order of the resource array gives the tab titles for page one and page two, in that
        // order.
        titleList = Arrays.asList(getResources().getStringArray(R.array.assets_page_title));//获取标题列表
        pageView1 = getLayoutInflater().inflate(R.layout.myassets_page1,null);
        initViewPage1();

        pageView2 = getLayoutInflater().inflate(R.layout.myassets_page2,null);
        initViewPage2();

        viewList.add(pageView1);
        viewList.add(pageView2);

        MyPageAdapter pager = new MyPageAdapter(viewList, titleList);
        viewPager.setAdapter(pager);
        tabs.setViewPager(viewPager);

        // Data for a page is requested only when it is selected and its cached result is still
        // null. Each response arrives through onResponse.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == PAGE2){
                    if(addUp == null){
                        dataUtils.getAddUp(getUserId_2(), true,false,MyAssetsActivity.this);
                    }

                }else if(position == PAGE1){
                    if(totalAssets == null){
                        dataUtils.getTotalAssets(getUserId_2(),true,false,MyAssetsActivity.this);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Moving to PAGE2 changes the current item, which fires onPageSelected and fetches the
        // earnings. Position 0 is already current, so no selection event fires for it, and PAGE1
        // must fetch its data directly.
        if(currChoosePage == PAGE2){
            viewPager.setCurrentItem(currChoosePage,true);
        }else if(currChoosePage == PAGE1){
            dataUtils.getTotalAssets(getUserId_2(),true,false,this);
        }
    }

    /**
     * Handles taps on the views inside the two pages, chosen by view id. Ids not listed here are
     * ignored.
     */
    public void click_event(View view){
        switch (view.getId()){
            case R.id.myassets_page1_question:
                //显示提示弹窗
                diaplayToast(getResources().getString(R.string.freeze_explain),"确定","去投资");
                break;
            // This reads totalAssets.info, which is non-null here because page one becomes visible
            // only after showTotalAssets has received non-null info.
            case R.id.myassets_page1_look_account:
                //查看存管账户
                startActivity(
                        WebActivity.createIntent(
                                this,
                                totalAssets.info.deposit_account,
                                "查看存管账户",
                                getString(R.string.label_return),
                                false
                        )
                );
                break;
            case R.id.myassets_page2_question:
                diaplayToast(getResources().getString(R.string.other_income_explain),"知道了","");
                break;
        }
    }

    /**
     * Builds a new dialog on every call and keeps it in toastDialog so the button callbacks can
     * dismiss it. The cancel button closes this screen and switches the main screen to tab 1. An
     * empty cancelText hides the cancel button, leaving only the confirm button.
     */
    private void diaplayToast(String content, String sureText, String cancelText) {
        toastDialog = new ToastDialog(this, new ToastDialog.OnBtnClickListener() {
            @Override
            public void sure() {
                toastDialog.dismiss();
            }

            @Override
            public void delete() {

            }

            @Override
            public void cancel() {
                toastDialog.dismiss();
                finish();
                MainScreenActivity.skipToNumTab(1);
            }
        });

        if (TextUtils.isEmpty(cancelText)) {
            toastDialog.setTips(content).hideCancleBtn();
            toastDialog.setSureText(sureText);
        } else {
            toastDialog.setTips(content);
            toastDialog.setSureText(sureText);
            toastDialog.setCancelText(cancelText);
        }
        // The dialog was created just above, so this guard shows it unless show has already been
        // called on it.
        if (!toastDialog.isShowing()) {
            toastDialog.show();
        }
    }

    /**
     * Sets up a chart as a ring that shows percentages. The 75 hole radius leaves a thin band, and
     * a rotation of 270 puts the first slice's start at the top. Touch rotation and tap
     * highlighting are turned off, and the chart is left INVISIBLE until a show method reveals it.
     */
    private void initPieChart(PieChart mChart) {
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);//是否画中间空洞
        mChart.setHoleColor(Color.WHITE);

        mChart.setHoleRadius(75f); //半径
        mChart.setTransparentCircleRadius(75f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(270); // 旋转角度
        // 触摸旋转
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);

        mChart.setVisibility(View.INVISIBLE);
    }
}
