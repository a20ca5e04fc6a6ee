/*
 * Builds the points mall screen: a pull-to-refresh page with an auto-scrolling banner and its
 * indicator dots, the point balance, four shortcut rows that open web pages, and a list of goods
 * grouped by category. A refresh waits 320 ms on a Timer, then requests page 1 of the homepage
 * data, and the result comes back to the handler as message 4006. That branch fills the list, the
 * balance and the banner. Loading more asks for the next page of the last category (message 4007),
 * and the handler appends it to that group. Separate timers close the loading indicator after 4000
 * or 3000 ms.
 */
package com.zenvaro.android.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.android.module.IntegralHomeBean;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.AutoScrollViewPager;
import com.zenvaro.android.widget.PullableScrollView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 积分商城页面
 */
public class IntegralFragmentUpdate extends BaseFragment implements RefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Root view from createView; every findViewById in initWidget searches inside it.
     */
    private View mView;
    private RefreshLayout mIntegralRefresh;//下拉加载
    private PullableScrollView mScrollView;//下拉刷新

    private ImageView mRuleImageView;//积分规则

    private AutoScrollViewPager mViewPager;//轮播图

    private IntegralPagerAdapter mViewPagerAdapter;//轮播图适配器

    private IntegralHomeBean integral;//积分商城首页


    private LinearLayout mPointLayout;//轮转图点
    private RelativeLayout mIntegralLayout;//积分明细
    private RelativeLayout mRecordLayout;//兑换记录
    private RelativeLayout mShakeLayout;//摇一摇

    private TextView mIntegralTextView;//积分

    private LinearLayout mGroupMianLayout;
    private IntegralAdapterUpdate mAdapter;//适配器

    /**
     * Page size sent with each request, not a page index; the pageNum parameter of
     * getIntegralGoodsByPage hides this field, so that method reads it as this.pageNum.
     */
    private int pageNum = 20;//每页显示20条数据

    /**
     * Timer and task for the delayed homepage fetch; each doHttp call replaces both, and onDestroy
     * cancels the timer.
     */
    Timer timer = null;
    TimerTask task = null;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_integralmallupdate, container);
        hideTitle();
        init();
        return mView;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Looks up the views and creates both adapters here, so the handler's later setData calls
        // always have targets.
        mIntegralRefresh = (RefreshLayout) mView.findViewById(R.id.integral_refresh);
        mScrollView = (PullableScrollView) mView.findViewById(R.id.scrollview);
        mIntegralRefresh.setOnRefreshListener(this);


        mRuleImageView = (ImageView) mView.findViewById(R.id.integral_sign);
        mViewPager = (AutoScrollViewPager) mView.findViewById(R.id.integral_image_viewpager);
        mViewPagerAdapter = new IntegralPagerAdapter(getActivity(), this);
        mPointLayout = (LinearLayout) mView.findViewById(R.id.viewgroup_index_dots);
        mIntegralLayout = (RelativeLayout) mView.findViewById(R.id.layout_integral);
        mIntegralTextView = (TextView) mView.findViewById(R.id.text_integral);
        mRecordLayout = (RelativeLayout) mView.findViewById(R.id.layout_record);
        mShakeLayout = (RelativeLayout) mView.findViewById(R.id.layout_shake);


        mGroupMianLayout = (LinearLayout) mView.findViewById(R.id.layout_main_group);
        mAdapter = new IntegralAdapterUpdate(this, mGroupMianLayout);
    }

    @Override
    public void initSDK() {
        super.initSDK();
    }

    @Override
    public void initData() {
        super.initData();

        // Uses views that initWidget assigned, so initWidget has to run first; all four clicks go
        // to onClick and are routed by view id.
        mRuleImageView.setOnClickListener(this);

        mIntegralLayout.setOnClickListener(this);
        mRecordLayout.setOnClickListener(this);
        mShakeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each case opens a page only after homepage data has loaded and its URL is non-empty, so
        // a tap before the first load does nothing. The superName extra passes the mall tab label
        // to the web page.
        switch (v.getId()) {
            case R.id.integral_sign://积分规则
                if (integral != null && integral.data != null && !StringUtil.equalsNullOrEmpty(integral.data.ruleUrl)) {
                    intent = WebActivity.createIntent(getActivity(), integral.data.ruleUrl, "积分规则", "返回", true);
                    intent.putExtra("superName", getActivity().getResources().getString(R.string.label_points_mall));//父标签页名称
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.layout_integral://积分明细
                if (integral != null && integral.data != null && !StringUtil.equalsNullOrEmpty(integral.data.integralUrl)) {
                    intent = WebActivity.createIntent(getActivity(), integral.data.integralUrl, "积分明细", "返回", true);
                    intent.putExtra("superName", getActivity().getResources().getString(R.string.label_points_mall));//父标签页名称
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.layout_record://兑换记录
                if (integral != null && integral.data != null && !StringUtil.equalsNullOrEmpty(integral.data.exchangeRecord)) {
                    intent = WebActivity.createIntent(getActivity(), integral.data.exchangeRecord, "兑换记录", "返回", true);
                    intent.putExtra("superName", getActivity().getResources().getString(R.string.label_points_mall));//父标签页名称
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.layout_shake://摇一摇页面
                if (integral != null && integral.data != null && !StringUtil.equalsNullOrEmpty(integral.data.lottrryUrl)) {
                    // The shake page uses the createIntent overload that takes a second titled
                    // link, "中奖记录", pointing at lottrryRecordUrl, and it passes false where the
                    // other three cases pass true.
                    intent = WebActivity.createIntent(getActivity(),integral.data.lottrryUrl, "摇一摇", "返回", "中奖记录",integral.data.lottrryRecordUrl, false);
                    intent.putExtra("superName", getActivity().getResources().getString(R.string.label_points_mall));//父标签页名称
                    getActivity().startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doHttp() {
        super.doHttp();

        // The indicator is shown before the delay, so it stays visible through both the 320 ms
        // wait and the request.
        showLoading();

        // Cancelling the earlier timer and task folds quick repeated refreshes into one request: a
        // second pull within 320 ms drops the first pending fetch.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }

        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                getIntegralShop();
            }
        };
        // getIntegralShop runs on the Timer's background thread; its result reaches the UI only
        // through handler as message 4006.
        timer.schedule(task, 320);
    }

    private void getIntegralShop() {
        // Always asks for page 1 with page size pageNum, so a refresh replaces the whole list
        // rather than adding to it.
        ArrayList<String> loadUrl = YLBAllURLNameUtils.getIntegralShop(getAccountID(), 1,pageNum);
        getDataFromCacheThen2Url(loadUrl, handler, 4006, true, "integralcache");
    }
    private void getIntegralGoodsByPage(int goodsId, int pageNum) {
        // goodsId and the page number come from the last category group (see onLoadMore); the
        // response arrives as message 4007.
        ArrayList<String> loadUrl = YLBAllURLNameUtils.getIntegralGoodsByPage(getAccountID(), goodsId,pageNum,this.pageNum);
        getDataByUrl(loadUrl, handler, 4007, true, "IntegralGoodsByPage");
    }

    /**
     * One indicator view per banner image. setCycleImg rebuilds the array each time, and
     * setImageBackground reads it.
     */
    private ImageView[] imageViewDots;


    /**
     * 轮播图
     */
    public void setCycleImg(final List<IntegralHomeBean.CyclePic> imgList) {
        // Called from the 4006 branch on each load that has banner images, so the adapter, the
        // 2000 ms interval and auto-scroll are set again every time.
        mViewPagerAdapter.setDatas(imgList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setPageMargin(0);
        mViewPager.setInterval(2000);
        mViewPager.setCurrentItem(100);
        mViewPager.startAutoScroll();
        imageViewDots = new ImageView[imgList.size()];

        // Old dots are removed first, so reloading the same images doesn't add a second row of
        // them.
        mPointLayout.removeAllViews();
        mPointLayout.setBackgroundResource(R.drawable.point_bg);
        for (int i = 0; i < imgList.size(); i++) { // 循环加入小圆点
            ImageView dotsImg = new ImageView(getActivity());
            imageViewDots[i] = dotsImg;
            if (i == 0) {
                imageViewDots[i].setBackgroundResource(R.drawable.index_dots_page_focused);
            } else {
                imageViewDots[i].setBackgroundResource(R.drawable.index_dots_page_normal);
            }
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 设置每个小圆点的间距
            margin.rightMargin = i == imgList.size() - 1 ? 14 : 5;
            margin.leftMargin = i == 0 ? 14 : 5;
            margin.topMargin = 5;
            margin.bottomMargin = 5;

            // The same parameters are built and applied on every pass; they pin the dot strip to
            // the bottom centre of its RelativeLayout parent, 5 dp up.
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rllp.bottomMargin = YLBConversionUtils.dp2px(getActivity(), 5);

            mPointLayout.setLayoutParams(rllp);
            mPointLayout.addView(dotsImg, margin);
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (imgList != null && imgList.size() > 0) {
                    // Pager positions can exceed the list size, so the modulo maps them back to a
                    // dot: position 101 with 3 images highlights dot 2.
                    setImageBackground(position % imgList.size());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * 设置选中的tip的背景
     */
    public void setImageBackground(int selectItems) {
        // Only an index from 0 to length − 1 highlights a dot; every other dot is reset to the
        // normal drawable.
        for (int i = 0; i < imageViewDots.length; i++) {
            if (i == selectItems) {
                imageViewDots[i].setBackgroundResource(R.drawable.index_dots_page_focused);
            } else {
                imageViewDots[i].setBackgroundResource(R.drawable.index_dots_page_normal);
            }
        }
    }

    /**
     * True until the first 4006 message is handled; only that first response takes the timed-close
     * path.
     */
    boolean isFirst = true;

    Timer loadingTimer = null;
    TimerTask loadingTask = null;
    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the fragment, and the
     * view updates in these branches depend on that thread. Returning false lets Handler's own
     * handleMessage run afterwards as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4006://获取积分商城首页列表
                    // On the first load the loading indicator is left up and message 999999999 is
                    // scheduled for 4000 ms later to close it. Later loads close it at once and
                    // finish refresh and load-more with 0.
                    if (isFirst) {
                        waitingDialog.setCanceledOnTouchOutside(false);
                        loadingTimer = new Timer();
                        loadingTask = new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(999999999);
                            }
                        };
                        loadingTimer.schedule(loadingTask, 4000);

                        isFirst = false;
                    } else {
                        cancelLoading();
                        mIntegralRefresh.refreshFinish(0);
                        mIntegralRefresh.loadmoreFinish(0);
                    }
                    if (msg.obj != null) {
                        integral = (IntegralHomeBean) msg.obj;
                        if (integral != null && integral.data != null) {
                            //1.设置列表
                            if (integral.data.goodsList != null) {
                                mAdapter.setData(integral.data.goodsList);
                                mAdapter.notifyDataSetChanged();
                            }

                            //2.积分
                            String str = "积分 " + integral.data.integral;
                            SpannableString spanStr = new SpannableString(str);
                            // The offset 3 is the length of "积分 ". With integral 250 the text is
                            // "积分 250", and characters 3 to 6, the number, turn red.
                            spanStr.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.my_red)), 3, ("" + integral.data.integral).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mIntegralTextView.setText(spanStr);

                            //3.轮播图
                            if (integral.data.picList != null && integral.data.picList.size() > 0) {
                                setCycleImg(integral.data.picList);
                            }
                        }
                    }
                    break;

                case 4007://加载下一页

                    //加载过长时关闭加载框
                    waitingDialog.setCanceledOnTouchOutside(false);
                    if (loadingTimer != null) {
                        loadingTimer.cancel();
                    }
                    loadingTimer = new Timer();
                    loadingTask = new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(999999999);
                        }
                    };
                    loadingTimer.schedule(loadingTask, 3000);

                    if (msg.obj != null) {
                        IntegralPageBean pageBean = (IntegralPageBean) msg.obj;
                        // New goods go into the last group only, because onLoadMore always pages
                        // the last group, and its nextPage is replaced for the next call. If the
                        // last group held 20 goods and the page brings 20, it now holds 40.
                        if (pageBean != null && pageBean.data != null && pageBean.data.goodList != null
                                && integral != null && integral.data != null && integral.data.goodsList != null
                                && integral.data.goodsList.size() > 0) {

                            //更新数据
                            integral.data.goodsList.get(integral.data.goodsList.size() - 1).goodList.addAll(pageBean.data.goodList);
                            //更新下一页
                            integral.data.goodsList.get(integral.data.goodsList.size() - 1).nextPage = pageBean.data.nextPage;

                            mAdapter.setData(integral.data.goodsList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Closes loading and finishes both refresh and load-more with 1 instead of the 0
                // used elsewhere.
                case 10003:
                    cancelLoading();
                    mIntegralRefresh.refreshFinish(1);
                    mIntegralRefresh.loadmoreFinish(1);
                    break;
                // Timeout path: lets a touch outside cancel the dialog again, closes loading, and
                // cancels and clears the loading timer and task so the next 4007 starts fresh. It
                // then finishes refresh and load-more.
                case 999999999:
                    waitingDialog.setCanceledOnTouchOutside(true);
                    cancelLoading();
                    if (loadingTimer != null) {
                        loadingTimer.cancel();
                        loadingTimer = null;
                    }
                    if (loadingTask != null) {
                        loadingTask.cancel();
                        loadingTask = null;
                    }
                    mIntegralRefresh.refreshFinish(0);
                    mIntegralRefresh.loadmoreFinish(0);
                    break;
            }
            return false;
        }
    });


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops a pending delayed fetch, so getIntegralShop doesn't fire after the fragment is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout pullToRefreshLayout) {
        // Pull-to-refresh reuses the same delayed page-1 fetch as the first load.
        doHttp();
    }

   @Override
    public void onLoadMore(RefreshLayout pullToRefreshLayout) {
       // Acts only once homepage data with at least one category group is present; paging always
       // continues from the last group.
       if(integral!=null && integral.data != null && integral.data.goodsList!=null && integral.data.goodsList.size()>0){
           int goodsId = integral.data.goodsList.get(integral.data.goodsList.size() - 1).goodsId;
           int nextPage = integral.data.goodsList.get(integral.data.goodsList.size()-1).nextPage;
           showLoading();
           // A nextPage above 0 means another page exists. 0 or less shows the end-of-list toast
           // and finishes at once.
           if(nextPage > 0) {
               getIntegralGoodsByPage(goodsId, nextPage);
           }else{
               Toast.makeText(getActivity(), "到底了，没有更多了", Toast.LENGTH_SHORT).show();
               cancelLoading();
               mIntegralRefresh.refreshFinish(0);
               mIntegralRefresh.loadmoreFinish(0);
           }
       }
    }
}
