/*
 * Drives the home screen: it requests the index data, fills the page from the reply and sends taps
 * to other screens. initWidget creates the helper, binds the views, sets up the carousel adapter
 * and fires the first request. Success, error and not-correct replies all call onLoad on the
 * pull-to-refresh view. An IndexPage reply then flows through handlerIndexUI (totals, badges,
 * cached settings, birthday popup, project card) and updateCycleImg (carousel pages and dots).
 * indexPageBean keeps the latest reply for click handling and dot selection. cacheManager receives
 * values under string keys, and pull-down refresh and onRefreshData (registered under id 0)
 * re-request the same data.
 */
package com.zenvaro.android.mainscreen.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseFragment;
import com.zenvaro.android.basemodule.baseadapter.ViewPagerAdapter;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;
import com.zenvaro.android.basetoolkit.measureutils.StringUtil;
import com.zenvaro.android.interfaces.HomeHelperInter;
import com.zenvaro.android.interfaces.RefreshDataImp;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.module.IndexPage;
import com.zenvaro.android.widget.AutoScrollViewPager;
import com.zenvaro.android.widget.ColorArcProgressBar;
import com.zenvaro.android.widget.MyGifView;

import java.util.List;

/**
 * 主页
 *
 */

public class HomeFragment extends YLBBaseFragment implements RefreshDataImp {

    @Bind(R.id.index_image_viewpager)
    AutoScrollViewPager indexImageViewpager;
    @Bind(R.id.viewgroup_index_dots)
    LinearLayout viewDots;
    @Bind(R.id.new_prograss_color_bar)
    ColorArcProgressBar colorArcProgressBar;
    @Bind(R.id.homePullToRefreshScrollView)
    PullToRefreshScrollView pullToRefreshScrollView;
    @Bind(R.id.total_deal_money)
    TextView tv_total_deal_money;
    @Bind(R.id.total_invest_person_num)
    TextView tv_total_invest_person_num;

    @Bind(R.id.tv_new_persion_title)
    TextView tv_new_persion_title;
    @Bind(R.id.tv_shouyi)
    TextView tv_shouyi;
    @Bind(R.id.tv_new_invest_tips)
    TextView tv_new_invest_tips;
    //红包,充值,福利
    @Bind(R.id.btn_new_invest)
    TextView btn_new_invest;
    /**
     * Shows one of three raw GIFs, chosen from showDiffText in handlerIndexUI.
     */
    @Bind(R.id.btn_gif)
    MyGifView btn_gif;



    @Bind(R.id.tv_invest_persion_title)
    TextView tv_invest_persion_title;
    @Bind(R.id.tv_limit_day)
    TextView tv_limit_day;
    @Bind(R.id.tv_shouyi_small)
    TextView tv_shouyi_small;
    @Bind(R.id.tv_shouyi_large)
    TextView tv_shouyi_large;
    @Bind(R.id.tv_invest_tips)
    TextView tv_invest_tips;
    @Bind(R.id.iv_hot)
    ImageView ivHot;
    @Bind(R.id.layout_new_person)
    LinearLayout layoutNewPerson;
    @Bind(R.id.layout_invest_person)
    LinearLayout layoutInvestPerson;
    @Bind(R.id.index_msg)
    ImageView indexMsg;
    @Bind(R.id.zero_hot)
    ImageView zeroHot;

    /**
     * Latest IndexPage received, null until the first reply. That is why the URL click branches
     * check it and its info before reading.
     */
    private IndexPage indexPageBean;
    /**
     * One dot per carousel picture, rebuilt on every picture update. setImageBackground indexes
     * into it with the page position taken modulo the picture count.
     */
    private ImageView[] imageViewDots;
    //生日
    private BirthdayHelper birthdayHelper;
    /**
     * Created once in initAdapter by the helper. updateCycleImg replaces its contents, not the
     * adapter itself.
     */
    private ViewPagerAdapter<IndexPage.CyclePic> cyclePicAdapter;
    /**
     * Created first in initWidget because the adapter setup, reply handling and clicks all call
     * into it. It is cleared in onDestroy.
     */
    private HomeHelperInter homeHelperInter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root, which comes from createContentView's reuse-or-inflate
        // logic. The @Bind fields are bound against it here.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // Registers this fragment under refresh id 0 so onRefreshData can be triggered from
        // elsewhere. onDestroy unregisters the same id.
        registerRefresh(0, this);
    }

    private void initBaseView() {
        ButterKnife.bind(this, parentView);
        pullToRefreshScrollView.setOnRefreshListener(this);
        // fillViewport makes the inner ScrollView stretch its child to the full height even when
        // the content is shorter.
        pullToRefreshScrollView.getRefreshableView().setFillViewport(true);
        // The same onLoad call is repeated after every reply, error and not-correct reply.
        onLoad(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshScrollView);
    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        hideTitleBar(true);
        // The helper must exist before initAdapter asks it for the carousel adapter, and before
        // any reply it helps handle arrives.
        homeHelperInter = new HomeHelper(getActivity());
        initBaseView();
        initAdapter();
        // Runs last, after the views and the adapter are ready, because onResponse writes to both.
        requestHomeData();
    }

    @Override
    public View createContentView() {
        View baseView = null;
        // Reuses a view that MainScreenActivity holds under the key home_fragment_view, but only
        // when the activity instance and its map both exist. Otherwise it inflates fragment_home
        // with no parent.
        if (MainScreenActivity.getInstance() != null && MainScreenActivity.getInstance().getFragmentContentView() != null) {
            baseView = (View) MainScreenActivity.getInstance().getFragmentContentView().get("home_fragment_view");
        }
        if (baseView == null) {
            baseView = getLayoutInflater().inflate(R.layout.fragment_home, null);
        }
        return baseView;
    }

    private void requestHomeData() {
        // The first load passes the flags false, true, true to getIndex. Both refresh paths pass
        // false, false, false, and every path reports back to this fragment's callbacks.
        dataUtils.getIndex(getUserId(), false, true, true, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        dataUtils.getIndex(getUserId(), false, false, false, this);
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // onLoad runs before the type check, so it also runs for a reply that is not an IndexPage.
        onLoad(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshScrollView);
        if (response instanceof IndexPage) {
            indexPageBean = (IndexPage) response;
            // indexPageBean is replaced even when info is null. In that case later clicks see the
            // new, empty bean and skip their URL branches.
            if (indexPageBean.info != null) {
                cacheManager.insertString("data_safeUrl", indexPageBean.info.safe_guarantee_href);
                handlerIndexUI();
            }
            // The carousel updates only when picList is non-null. An empty list still clears the
            // adapter and removes all dots.
            if (indexPageBean.info != null && indexPageBean.info.picList != null) {
                updateCycleImg(indexPageBean.info.picList);
            }
        }
    }

    private void initAdapter() {
        cyclePicAdapter = homeHelperInter.getCyclePicAdapter(getActivity());
        indexImageViewpager.setAdapter(cyclePicAdapter);
        // No gap is left between pages. Paging is automatic at interval 2000 once updateCycleImg
        // calls startAutoScroll.
        indexImageViewpager.setPageMargin(0);
        indexImageViewpager.setInterval(2000);
    }

    //更新轮播图数据
    private void updateCycleImg(final List<IndexPage.CyclePic> picList) {
        // The status bar is configured for picture 0 with the last flag true, matching the reset
        // to the first page. Later page changes call the same method with false from
        // setImageBackground.
        homeHelperInter.configStatusbar(this,indexPageBean.info,0,true);
        cyclePicAdapter.replaceAll(picList);
        indexImageViewpager.setCurrentItem(0);
        // The listener captures this call's picList, and each update installs a new listener in
        // place of the old one.
        indexImageViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (picList.size() != 0) {
                    // The position is taken modulo the list size, so with 3 pictures position 7
                    // selects dot 1. The size check keeps an empty list from dividing by zero.
                    setImageBackground(position % picList.size());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indexImageViewpager.startAutoScroll();
        // Dots are built after the adapter has the new list, so their count matches the pages.
        updateCycleDots(picList);
    }

    private void updateCycleDots(List<IndexPage.CyclePic> picList) {
        // Old dots are removed and the array is resized to the new count. An empty list leaves no
        // dots and a zero-length array.
        imageViewDots = new ImageView[picList.size()];
        viewDots.removeAllViews();
        viewDots.setBackgroundResource(R.drawable.point_bg);
        for (int i = 0; i < picList.size(); i++) {
            ImageView dotsImg = new ImageView(getActivity());
            imageViewDots[i] = dotsImg;
            // Only the first dot starts pressed, matching setCurrentItem(0).
            imageViewDots[i].setBackgroundResource(i == 0 ? R.drawable.point_pressed : R.drawable.point_normal);
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The outer dots get 14 px on their outside edge and 5 px everywhere else. With 3
            // dots, the left margins are 14, 5, 5 and the right margins 5, 5, 14.
            margin.rightMargin = i == picList.size() - 1 ? 14 : 5;
            margin.leftMargin = i == 0 ? 14 : 5;
            margin.topMargin = 5;
            margin.bottomMargin = 5;
            // The container is pinned to the bottom center of its RelativeLayout parent, 5 dp
            // (converted to pixels) above the edge. Equal params are reapplied on every pass of
            // the loop.
            RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeLayoutParams.bottomMargin= ConversionBaseUtils.dp2px(getActivity(),5);
            viewDots.setLayoutParams(relativeLayoutParams);
            viewDots.addView(dotsImg, margin);
        }
    }

    /***
     * 改变viewPager小点的状态
     *
     * @param selectItems
     */
    public void setImageBackground(int selectItems) {
        // The status bar follows the selected picture through the helper. selectItems must be a
        // valid index into the dot array, which onPageSelected guarantees with its modulo.
        homeHelperInter.configStatusbar(this,indexPageBean.info,selectItems,false);
        // Exactly one dot, the selected one, is shown pressed, and all the others revert to
        // normal.
        for (int x = 0; x < imageViewDots.length; x++) {
            imageViewDots[x].setBackgroundResource(x == selectItems ? R.drawable.point_pressed : R.drawable.point_normal);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Error replies only call onLoad, so the page keeps showing the previous data.
        onLoad(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshScrollView);
    }

    @Override
    public void onResponseNotCorrect(Object response, String errorMessage) {
        super.onResponseNotCorrect(response, errorMessage);
        // A not-correct reply is handled like an error: onLoad runs and the content is left
        // untouched.
        onLoad(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshScrollView);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the fragment's view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    @OnClick({R.id.index_msg, R.id.first_layout, R.id.second_layout, R.id.thrid_layout, R.id.fourth_layout, R.id.btn_invest_normal, R.id.zero_layout, R.id.btn_new_invest})
    public void onViewClick(View view) {
        // The base handling runs first, then the switch on the view's ID. IDs not listed here do
        // nothing.
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.index_msg:
                // The helper receives the login state and decides by itself where to go.
                homeHelperInter.jumpToMessagePage(getActivity(), checkLogin());
                break;
            //签到
            case R.id.first_layout:
                // Check-in needs a logged-in user. Otherwise the login screen opens instead.
                if (checkLogin()) {
                    Intent intent = SignInActivity.createIntent(getActivity());
                    intent.putExtra("supperName", "返回");
                    startActivity(intent);
                } else {
                    startActivity(LoginActivity.createIntent(getActivity()));
                }
                break;
            //邀请记录
            case R.id.second_layout:
                // Opens the web screen when either the invite URL or the records URL is present,
                // and passes both URLs to it.
                if (indexPageBean != null && indexPageBean.info != null && (!TextUtils.isEmpty(indexPageBean.info.my_invite) || !TextUtils.isEmpty(indexPageBean.info.invest_records))) {
                    startActivity(WebActivity.createIntent(getActivity(), indexPageBean.info.my_invite, "邀请好友", "返回", "邀请记录", indexPageBean.info.invest_records, false));
                }
                break;
            //零活宝
            case R.id.zero_layout:
                if (indexPageBean != null && indexPageBean.info != null && !TextUtils.isEmpty(indexPageBean.info.zero_url)) {
                    startActivity(WebActivity.createIntent(getActivity(), indexPageBean.info.zero_url, "零活宝", "返回", false));
                }
                break;
            //热门活动
            case R.id.fourth_layout:
                if (indexPageBean != null && indexPageBean.info != null && !TextUtils.isEmpty(indexPageBean.info.activity_url)) {
                    startActivity(WebActivity.createIntent(getActivity(), indexPageBean.info.activity_url, "热门活动", "返回",false));
                }
                break;
            //安全保障
            case R.id.thrid_layout:
                if (indexPageBean != null && indexPageBean.info != null && !TextUtils.isEmpty(indexPageBean.info.safe_guarantee_href)) {
                    startActivity(WebActivity.createIntent(getActivity(), indexPageBean.info.safe_guarantee_href, "安全保障", "返回", true));
                }
                break;
            //新手标
            case R.id.btn_new_invest:
                // The tag holds the showDiffText value stored by handlerIndexUI, and a null tag
                // before any reply counts as 0. Values 1 to 3 go to the reward flow (tag 2 calls
                // jumpToReward with 2). Any other value switches the main screen to tab 1, as the
                // regular invest button does.
                int jumpType=btn_new_invest.getTag()==null?0:(int)btn_new_invest.getTag();
                if(jumpType==1||jumpType==2||jumpType==3){
                    homeHelperInter.jumpToReward(getActivity(),jumpType);
                }else{
                    MainScreenActivity.skipToNumTab(1);
                }
                break;
            //普通标
            case R.id.btn_invest_normal:
                MainScreenActivity.skipToNumTab(1);
                break;
        }
    }

    private void handlerIndexUI() {
        if (indexPageBean == null || indexPageBean.info == null) {
            return;
        }
        // Single-element array that holds the stored birthday count read from the cache below.
        final int[] currentBirthdayTime = new int[1];   //当前是第几次显示了
        // Version handling runs only for fresh data, never for a cached IndexPage.
        if (!indexPageBean.isCache) {
            homeHelperInter.updateVersion(cacheManager,indexPageBean);
        }
        setIndexPageData(indexPageBean.info);
        //新消息
        indexMsg.setImageResource(indexPageBean.info.has_new == 1 ? R.drawable.index_ic_info_news : R.drawable.index_ic_info_normal);
        //生日提醒开启且次数与缓存不同时延迟弹出提醒
        if (indexPageBean.info != null && indexPageBean.info.remind != null && indexPageBean.info.remind.check != 0) {
            // The popup is posted 1000 ms later through the scroll view, and only when the stored
            // count differs from the server's times and the data is fresh. The count is stored
            // afterwards either way, so each distinct times value shows the popup at most once.
            currentBirthdayTime[0] = cacheManager.getInteger("data_birthday_time");
            if (currentBirthdayTime[0] != indexPageBean.info.remind.times && !indexPageBean.isCache) {
                pullToRefreshScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task reads indexPageBean when it runs and passes
                        // remind.check==1 as the flag.
                        birthdayHelper = new BirthdayHelper(getActivity());
                        birthdayHelper.showBirthday(indexPageBean.info.remind.check==1, indexPageBean.info.remind, getStatusBar());
                    }
                }, 1000);
            }
            //存储生日次数
            cacheManager.insertInteger("data_birthday_time", indexPageBean.info.remind.times);
        }

        if (!TextUtils.isEmpty(indexPageBean.info.zero_url)) {
            cacheManager.insertString("data_zero_for_balance", indexPageBean.info.zero_url);
        }
        // Each badge shows only when its mark is exactly 1.
        ivHot.setVisibility(indexPageBean.info.hot_mark == 1 ? View.VISIBLE : View.GONE);
        zeroHot.setVisibility(indexPageBean.info.zero_mark == 1 ? View.VISIBLE : View.GONE);

        if (indexPageBean.info.novice_project != null) {
            colorArcProgressBar.setCurrentValues(indexPageBean.info.novice_project.process);
        }
        int showDiffText=indexPageBean.info.showDiffText;
        // showDiffText picks the GIF, the label and the click tag together. Values 1, 2 and 3 each
        // get their own GIF and label, and any other value falls back to the first GIF with a
        // default label.
        btn_gif.setMovieResource(showDiffText==1?R.raw.gif_packet:showDiffText==2?R.raw.gif_recharge:showDiffText==3?R.raw.gif_money:R.raw.gif_packet);
        btn_new_invest.setText(showDiffText==1?"注册送红包":showDiffText==2?"充值有惊喜":showDiffText==3?"首投送福利":"立即投资");
        // The click handler for btn_new_invest reads this tag back.
        btn_new_invest.setTag(showDiffText);
        // service_tel is stored unconditionally. The download URL and version are stored only when
        // a version object is present.
        cacheManager.insertString("data_online_phone", indexPageBean.info.service_tel);
        if (indexPageBean.info.version != null) {
            cacheManager.insertString("data_download_url", indexPageBean.info.version.android_url);
            cacheManager.insertInteger("data_download_version", indexPageBean.info.version.app_version);
        }
        // Runs last, so the project card is drawn from the same info as the rest of the page.
        initBottomCircleUI();
    }

    //根据数据显示新手标还是投资标
    private void initBottomCircleUI() {
        IndexPage.Info info = indexPageBean.info;
        // is_first_invest 0 shows the regular project card and 1 shows the new-investor card. Any
        // other value hides both.
        layoutInvestPerson.setVisibility(info.is_first_invest == 0 ? View.VISIBLE : View.GONE);
        layoutNewPerson.setVisibility(info.is_first_invest == 1 ? View.VISIBLE : View.GONE);
        if(userHelper.getUser()==null){
            btn_new_invest.setTextColor(Color.parseColor("#fd5772"));
        }
        // Both branches cast getActivity() to MainScreenActivity to toggle the data_homeGuide
        // guide, so the host must be that activity.
        if (info.is_first_invest == 0) {
            ((MainScreenActivity)getActivity()).hideGuide("data_homeGuide");
            IndexPage.OtherProject otherProject = info.projects;
            if (otherProject != null) {
                // Appending "" turns a null field into the text "null" instead of failing.
                tv_invest_persion_title.setText(otherProject.title + "");
                tv_limit_day.setText(otherProject.projetc_cycle + "");
                // project_rate is split on '-': "8%-12%" gives 8 and 12 with the percent signs
                // removed. A single value such as "10%" leaves both fields blank.
                String[] limits=otherProject.project_rate.split("-");
                if(limits.length>1){
                    tv_shouyi_small.setText(limits[0].replaceAll("%","") + "");
                    tv_shouyi_large.setText(limits[1].replaceAll("%","") + "");
                }else{
                    tv_shouyi_small.setText("");
                    tv_shouyi_large.setText("");
                }
                tv_invest_tips.setText(otherProject.tips_1 + " | " + otherProject.tips_2);
            }
        } else {
            ((MainScreenActivity)getActivity()).showGuide("data_homeGuide");
            IndexPage.NoviceProject noviceProject = info.novice_project;
            if (noviceProject != null) {
                // The arc is scaled to 0-100 before process is applied again; handlerIndexUI had
                // already set it once.
                colorArcProgressBar.setMaxValues(100);
                colorArcProgressBar.setCurrentValues(noviceProject.process);
                tv_new_persion_title.setText(noviceProject.title + "");
                tv_shouyi.setText(noviceProject.rate + "");
                tv_new_invest_tips.setText(noviceProject.min_invest_money+"元起投 | "+noviceProject.day + "天");
            }
        }
    }

    /**
     * Totals are overwritten only when the server sends non-empty strings, so a blank value keeps
     * the previous text.
     */
    public void setIndexPageData(IndexPage.Info info) {
        //成交总额
        if (!TextUtils.isEmpty(info.totalInvestMoney)) {
            tv_total_deal_money.setText(StringUtil.NumToString(info.totalInvestMoney));
        }

        //投资总人数
        if (!TextUtils.isEmpty(info.totalInvestPerson)) {
            tv_total_invest_person_num.setText(StringUtil.NumToString(info.totalInvestPerson));
        }
        String allGiftNum = "";
        int giftLength;
        //红包
        if (!ConversionBaseUtils.isNullOrEmpty(info.giftNum) && Integer.valueOf(info.giftNum) > 0) {
            allGiftNum = String.format(getResources().getString(R.string.content_get_gift_num), StringUtil.NumToString(info.giftNum));
            giftLength = 2 + StringUtil.NumToString(info.giftNum).length();

        } else {
            allGiftNum = String.format(getResources().getString(R.string.content_get_gift_num), "0");
        }
    }

    @Override
    public void onRefreshData() {
        // Sends the same request as a pull-down refresh, for refreshes triggered through the id 0
        // registration.
        dataUtils.getIndex(getUserId(), false, false, false, this);
    }

    @Override
    public void onDestroy() {
        // Unregisters id 0 and clears the helper before the base class finishes destruction.
        unRegisterRefresh(0);
        if(homeHelperInter!=null){
            homeHelperInter.clear();
        }
        super.onDestroy();
    }
}
