/*
 * Drives the home tab: it loads one IndexPage model and spreads it over a rotating banner with dot
 * indicators, headline totals, a row of four shortcut tiles, a two-page product pager and a
 * cover-flow gallery of every project, whose cards fade and resize while scrolling. Cache and
 * network replies arrive as Message objects on one Handler, keyed 1002 for the page model, 1023
 * for the token upload and 10003 for failure, and only the 1002 branch assigns the index field
 * that the click, pager and gallery code read. Card widgets are reached through shared fields such
 * as tv_yearRate, tv_info, progressBar and waterWave, which are reassigned to whichever pager page
 * or gallery card was built last. Each binding method must therefore run right after those
 * assignments. When any popup closes, dismissPop resets the window alpha.
 */
package com.zenvaro.android.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telverix.init.Init;
import com.hellocsl.twowaygallery.TwoWayAdapterView;
import com.hellocsl.twowaygallery.flow.CoverFlow;
import com.zenvaro.android.R;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.home.ReceiveMessageActivity;
import com.zenvaro.android.mainscreen.home.SignInActivity;
import com.zenvaro.android.mainscreen.invest.InvestActivity;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.mainscreen.user.register.RegisterPhoneActivity;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.adapter.IndexPageAdapter;
import com.zenvaro.android.base.BaseApplication;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.android.chinapay.ChinaPay;
import com.zenvaro.android.chinapay.UserBaseInfo;
import com.zenvaro.android.model.IndexPage;
import com.zenvaro.android.model.YLBBaseBean;
import com.zenvaro.android.utils.ColorUtils;
import com.zenvaro.android.utils.FlowerAnim;
import com.zenvaro.android.utils.SpannableUtil;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.AutoScrollViewPager;
import com.zenvaro.android.widget.DynamicWave;
import com.zenvaro.android.widget.MyUpdateDialog;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.android.widget.RoundProgressBarIndex;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;
import com.zenvaro.yintong.pay.utils.YLBObjectCacheToFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页界面
 */
public class IndexFragment extends BaseFragment implements RefreshLayout.OnRefreshListener {

    /**
     * Disabled in onClick just before InvestActivity starts and re-enabled in onResume, so a
     * second tap cannot open the screen twice. The gallery's item click forwards to it only while
     * it is clickable.
     */
    private Button btn_invest;
    private LinearLayout layout_first, layout_second, layout_third, layout_fouth;
    private RelativeLayout rl_guide;

    /**
     * Same list object as index.info.picList, so clearing it in onRefresh also empties the banner
     * list held inside the cached model.
     */
    private List<IndexPage.CyclePic> indexlist;
    private ImageView img_index_msg;

    private View view;
    private TextView tv_total_deal_money, tv_total_invest_person_num, tv_firstBtn;
    /**
     * Latest page model, assigned only by the 1002 handler branch. It stays null until the first
     * cache or network reply arrives, which is why most readers check it before use.
     */
    private IndexPage index;
    private TextView tv_yearRate, tv_info, tv_least_invest_money;
    private ImageView img_first, img_huo_dot, img_ding_dot;
    /**
     * Cleared when the reminder popup is dismissed, so that popup appears at most once per
     * fragment instance, even if later replies ask for it again.
     */
    private boolean showPop = true;

    private PagerAdapter viewadapter;


    private TextView least_invest_bg;

    /**
     * Project behind the gallery's selected card, read by the invest button. It keeps its previous
     * value if a selection arrives while project_all is null.
     */
    private IndexPage.Project currentProject;

    private RefreshLayout indexRefresh;
    /**
     * Public static flag that onResume consumes. When set, the next resume reloads the page model
     * and clears the flag, so one raise gives exactly one reload.
     */
    public static boolean refreshIndex = false;

    private AutoScrollViewPager viewPager;
    private LinearLayout group;
    private ImageView[] imageViewDots;
    /**
     * The three product fields are only overwritten with non-null values, so a reply that lacks
     * one keeps showing the previous product on its pager page.
     */
    private IndexPage.RegularProfitProject dingProject;
    private IndexPage.HlbProject huoProject;
    private IndexPage.ProjectForNewuser project;

    private CoverFlow gallery_horizontal;
    private InfoCoverFlowAdapter coverFlowAdapter;


    /**
     * Two-page pager: page 0 shows project or dingProject and page 1 shows huoProject, with
     * img_ding_dot and img_huo_dot marking the current page.
     */
    private ViewPager info_viewPager;
    private View view1, view2;
    /**
     * The two page views are inflated once and reused across instantiations, so destroyItem must
     * detach each one before instantiateItem can add it to the container again.
     */
    private List<View> mViews = new ArrayList<>();
    private RelativeLayout rl_black;
    private RoundProgressBarIndex progressBar;
    private DynamicWave waterWave;

    private PopupWindow investPopup;
    private PopupWindow rechargePopup;
    private PopupWindow registerPopup;

    /**
     * galleryCurrentPosition follows the selection, and clickPosition records it at the last
     * touch-up. A difference between the two at the next touch-up replays the selected card's
     * progress animation.
     */
    private int galleryCurrentPosition = 0;
    private int clickPosition = 0;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.index_fragment_layout, container);

        hideTitle();
        init();
        showLoading();
        // Sends the account uid and device token. The reply is handled as message 1023 and never
        // touches the page model.
        upToService();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        btn_invest.setClickable(true);
        // A raised refreshIndex wins over the delayed first-load path, forcing a fresh fetch on
        // this resume.
        if (refreshIndex) {
            getIndexPage();
            refreshIndex = false;
        } else {
            // The 500 ms delay runs only while isFirst is true. If a model is already held, it is
            // replayed as message 1002 so that rendering goes through the same handler path;
            // otherwise it is fetched. Either way isFirst is then cleared, so later resumes do
            // nothing here unless refreshIndex is set.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (isFirst) {
                        if (index != null) {
                            handler.sendMessage(handler.obtainMessage(1002, index));
                        } else {
                            getIndexPage();
                        }
                        isFirst = false;
                    }
                }
            }, 500);
        }
        setSuperName(R.string.back_index);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.index_image_viewpager);
        gallery_horizontal = (CoverFlow) view.findViewById(R.id.gallery_horizontal);
        group = (LinearLayout) view.findViewById(R.id.viewgroup_index_dots);
        img_index_msg = (ImageView) view.findViewById(R.id.index_msg);
        tv_total_deal_money = (TextView) view.findViewById(R.id.total_deal_money);
        tv_total_invest_person_num = (TextView) view.findViewById(R.id.total_invest_person_num);
        img_index_msg.setOnClickListener(this);


        indexRefresh = (RefreshLayout) view.findViewById(R.id.index_refresh);
        // Only pull-down refresh is enabled; onLoadMore is empty, and the handler still closes the
        // load-more state on every reply.
        indexRefresh.isForbidPullUp(true);
        indexRefresh.setOnRefreshListener(this);

        info_viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        img_ding_dot = (ImageView) view.findViewById(R.id.ding_dot);
        img_huo_dot = (ImageView) view.findViewById(R.id.huo_dot);
        tv_firstBtn = (TextView) view.findViewById(R.id.first_text);
        img_first = (ImageView) view.findViewById(R.id.first_img);
        layout_first = (LinearLayout) view.findViewById(R.id.first_layout);
        layout_second = (LinearLayout) view.findViewById(R.id.second_layout);
        layout_third = (LinearLayout) view.findViewById(R.id.thrid_layout);
        layout_fouth = (LinearLayout) view.findViewById(R.id.fourth_layout);
        btn_invest = (Button) view.findViewById(R.id.btn_invest);

        // B's host (MainScreenActivity) has no black backdrop, so the birthday popup toggles a detached one.
        rl_black = new RelativeLayout(getActivity());

        initFinanceView();
    }

    @Override
    public void initData() {
        super.initData();

        layout_first.setOnClickListener(this);
        layout_second.setOnClickListener(this);
        layout_third.setOnClickListener(this);
        layout_fouth.setOnClickListener(this);
        btn_invest.setOnClickListener(this);

        // Must be created before the gallery adapter builds any card, because getView stores each
        // card's holder here and the scroll, touch and selection listeners read it back by
        // position.
        viewHolders = new SparseArray<>();

        coverFlowAdapter = new InfoCoverFlowAdapter();

        gallery_horizontal.setAdapter(coverFlowAdapter);

        // startWidth is the ring width of a side card and endWidth the width of a fully centred
        // card. The scroll listener interpolates between them.
        final float startWidth = (float) YLBConversionUtils.getDimenById(R.dimen.roundProgressWidthSmall);
        final float endWidth = (float) YLBConversionUtils.getDimenById(R.dimen.roundProgressWidth);

        gallery_horizontal.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (btn_invest.isClickable()) {
                    btn_invest.performClick();
                }
            }
        });

        gallery_horizontal.setOnScollerListener(new CoverFlow.OnScollerListener() {

            @Override
            public void coverFlowScroll(float degree, int position) {

                // Linear in degree, reaching startWidth at 0.6 and endWidth at 1.0. For example,
                // degree 0.8 gives 2*end - 2*start + 2.5*start - 1.5*end, which is (start + end) /
                // 2.
                float width = (float) ((endWidth - startWidth) * 2.5f * degree + 2.5 * startWidth - 1.5 * endWidth);

                // Scroll callbacks can name a position whose card getView has not built yet;
                // without this check, every get below would throw.
                if (viewHolders.get(position) == null) {
                    return;
                }

                // Only cards with degree between 0.6 and 1.0 animate their overlay; all others
                // fall to the reset branch below.
                if (degree >= 0.6f && degree <= 1.0f) {

                    // Both ramps cross the clamp near degree 0.71, because 452.5 / 637.5 and
                    // (707.5 - 255) / 637.5 are equal. At 0.8 the values are 57 and 197; at 1.0
                    // they are 185 and 70. Below about 0.71, alphaLarge clamps to 0 and alphaSmall
                    // to 255.
                    int alphaLarge = (int) (637.5 * degree - 452.5);
                    int alphaSmall = (int) (-637.5 * degree + 707.5);
                    if (alphaLarge < 0) {
                        alphaLarge = 0;
                    }

                    if (alphaSmall > 255) {
                        alphaSmall = 255;
                    }
                    // In the 0.6 to 0.7 band the ring's base circle takes the progress colour, and
                    // above 0.7 it takes the normal circle colour. Both come from the circleColor
                    // that initCircle stored on the holder.
                    if (degree >= 0.6f && degree <= 0.7f) {
                        viewHolders.get(position).roundBar.setCricleColor(Color.parseColor(viewHolders.get(position).circleColor.cricleProgressColor));
                    } else {
                        viewHolders.get(position).roundBar.setCricleColor(Color.parseColor(viewHolders.get(position).circleColor.cricleColor));
                    }
                    viewHolders.get(position).waterWave.setWaveAlpha(alphaLarge);
                    viewHolders.get(position).tv_rate_year.setAlpha(alphaLarge / 255f);
                    viewHolders.get(position).tv_info.setAlpha(alphaLarge / 255f);
                    viewHolders.get(position).least_invest_bg.setAlpha(alphaLarge);
                    viewHolders.get(position).tv_least_invest_money.setAlpha(alphaLarge / 255f);

                    // This is the last alpha set on least_invest_bg in this branch, so the
                    // background label ends at alphaSmall / 255. It fades out as the card centres
                    // while the foreground labels fade in.
                    viewHolders.get(position).least_invest_bg.setAlpha(alphaSmall / 255f);
                    viewHolders.get(position).roundBar.setRoundWidth(width);

                    viewHolders.get(position).roundBar.postInvalidate();
                    viewHolders.get(position).waterWave.postInvalidate();
                    viewHolders.get(position).tv_info.postInvalidate();
                    // Records the last degree applied to this card.
                    viewHolders.get(position).degree = degree;
                } else {
                    // Outside the window, the wave and the foreground texts are fully hidden and
                    // only the background label is fully opaque.
                    viewHolders.get(position).waterWave.setWaveAlpha(0);
                    viewHolders.get(position).tv_info.setAlpha(0);
                    viewHolders.get(position).tv_rate_year.setAlpha(0);
                    viewHolders.get(position).least_invest_bg.setAlpha(0);
                    viewHolders.get(position).tv_least_invest_money.setAlpha(0);
                    viewHolders.get(position).least_invest_bg.setAlpha(255);
                }
            }

        });

        gallery_horizontal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // On touch-up, if the selection moved since the previous touch-up, the newly
                    // selected card redraws its ring from its current value. The index is checked
                    // against the number of stored holders first.
                    case MotionEvent.ACTION_UP:
                        if (galleryCurrentPosition != clickPosition) {
                            if (galleryCurrentPosition < viewHolders.size()) {
                                viewHolders.get(galleryCurrentPosition).roundBar.showProgress(viewHolders.get(galleryCurrentPosition).roundBar.getCureentValue());
                                viewHolders.get(galleryCurrentPosition).roundBar.postInvalidate();
                            }
                        }
                        clickPosition = galleryCurrentPosition;
                        break;
                }
                // Returning false leaves the event unconsumed, so the gallery still scrolls and
                // fires its click and selection callbacks.
                return false;
            }
        });

        gallery_horizontal.setOnItemSelectedListener(new TwoWayAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TwoWayAdapterView<?> parent, View view, int position, long id) {
                galleryCurrentPosition = position;
                if (index != null && index.info != null && index.info.project_all != null) {
                    // project_all and the gallery share positions, because the adapter builds one
                    // card per list entry.
                    currentProject = index.info.project_all.get(position);
                }
                if (currentProject != null) {
                    // Any status above 1 counts as sold out: the button gets the second selector
                    // and the sold-out label. Statuses 0 and 1 get the invest label.
                    btn_invest.setBackgroundResource(currentProject.status > 1 ? R.drawable.index_invest_selector2 : R.drawable.index_invest_selector);
                    btn_invest.setText(currentProject.status > 1 ? "已售罄" : "立即投资");
                    // A non-numeric process falls back to 0, as in initCircle.
                    int progress = 0;
                    try {
                        progress = Integer.valueOf(currentProject.process);
                    } catch (Exception e) {
                    }
                    // Replays the ring animation to the project's progress and assumes the
                    // selected position already has a holder.
                    viewHolders.get(position).roundBar.showProgress(progress);
                }
            }

            @Override
            public void onNothingSelected(TwoWayAdapterView<?> parent) {

            }
        });

        if (MainScreenActivity.getInstance() != null) {
            // The guide is asked for only when the host activity's static instance exists.
            MainScreenActivity.getInstance().showGuide("indexGuide");
        }

    }

    /**
     * True until the first delayed onResume task has run once.
     */
    private boolean isFirst = true;

    @Override
    public void doHttp() {
        super.doHttp();
        getIndexPage();
    }

    /**
     * 功能描述：通过url获取用户主页数据
     */
    private void getIndexPage() {
        // The URL list is built from the current account id. The reply arrives on handler as
        // message 1002, with "indexcache" as the cache key.
        ArrayList<String> loadUrl = YLBAllURLNameUtils.getIndex(getAccountID());
        getDataFromCacheThen2Url(loadUrl, handler, 1002, true, "indexcache");
    }

    /**
     * Called on every 1002 reply that carries a picture list, so each call rebuilds the banner
     * adapter and the dot row from scratch.
     */
    public void setCycleImg(final List<IndexPage.CyclePic> imgList) {
        IndexPageAdapter adapter = new IndexPageAdapter(getActivity(), this);
        adapter.setDatas(imgList);
        viewPager.setAdapter(adapter);
        viewPager.setPageMargin(0);
        // The banner advances every 2000 ms.
        viewPager.setInterval(2000);
        viewPager.startAutoScroll();
        // One dot per image, with the first marked as pressed. An empty list leaves the row empty
        // and the page listener below skips updates.
        imageViewDots = new ImageView[imgList.size()];//动态获取dots数量
        group.removeAllViews();
        group.setBackgroundResource(R.drawable.point_bg);
        for (int i = 0; i < imgList.size(); i++) {
            ImageView dotsImg = new ImageView(getActivity());
            imageViewDots[i] = dotsImg;
            if (i == 0) {
                imageViewDots[i].setBackgroundResource(R.drawable.point_pressed);
            } else {
                imageViewDots[i].setBackgroundResource(R.drawable.point_normal);
            }
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, 14 at the two outer edges and 5 between dots. With 3 images,
            // dot 0 gets left 14 and right 5, dot 1 gets 5 and 5, and dot 2 gets 5 and 14.
            margin.rightMargin = i == (imgList.size() - 1) ? 14 : 5;
            margin.leftMargin = i == 0 ? 14 : 5;
            margin.topMargin = 5;
            margin.bottomMargin = 5;
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The dot row sits centred at the bottom of its parent, 5 dp above the edge. The same
            // parameters are applied on each pass of the loop.
            rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rllp.bottomMargin = YLBConversionUtils.dp2px(getActivity(), 5);
            group.setLayoutParams(rllp);
            group.addView(dotsImg, margin);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                if (imgList != null && imgList.size() > 0) {
                    // The page index is reduced modulo the image count before picking a dot; for
                    // example, page 7 with 3 images highlights dot 1.
                    setImageBackground(i % imgList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void setImageBackground(int selectItems) {
        // Needs imageViewDots from setCycleImg. A value outside the array leaves every dot in the
        // normal state.
        for (int i = 0; i < imageViewDots.length; i++) {
            if (i == selectItems) {
                imageViewDots[i].setBackgroundResource(R.drawable.point_pressed);
            } else {
                imageViewDots[i].setBackgroundResource(R.drawable.point_normal);
            }
        }
    }


    public void setIndexPageData(IndexPage.Info indexPageInfo) {
        // Empty totals leave whatever the text views already show. Non-empty ones are formatted
        // through StringUtil.NumTotString.
        if (!TextUtils.isEmpty(indexPageInfo.totalInvestMoney)) {
            tv_total_deal_money.setText(StringUtil.NumTotString(indexPageInfo.totalInvestMoney));
        }
        if (!TextUtils.isEmpty(indexPageInfo.totalInvestPerson)) {
            tv_total_invest_person_num.setText(StringUtil.NumTotString(indexPageInfo.totalInvestPerson));
        }
        //赠送礼品数量的相关文字
        if (!YLBConversionUtils.isNullOrEmpter(indexPageInfo.giftNum) && Integer.valueOf(indexPageInfo.giftNum) > 0) {
            String pkGift = String.format(getResources().getString(R.string.content_get_gift_num), StringUtil.NumTotString(indexPageInfo.giftNum));
            int red_length = StringUtil.NumTotString(indexPageInfo.giftNum).length() + 2;
        } else {
            String pkGift = String.format(getResources().getString(R.string.content_get_gift_num), "0");
        }
    }

    MyUpdateDialog dialog;

    DialogInterface.OnClickListener updateDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positive button opens the download URL from index through ACTION_VIEW; the
            // negative button only dismisses.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(index.info.version.android_url);
                intent.setData(content_url);
                startActivity(intent);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss();
            }
        }
    };

    public void showUpdateDialog(final IndexPage.Info info) {
        // Any dialog still showing is closed first, so at most one update dialog is on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // Prompts only when the server's version code is greater than the installed
        // Init.getVersionCode(). A missing version block shows nothing.
        if (info.version != null && info.version.app_version > Init.getVersionCode()) {
            dialog = new MyUpdateDialog(getActivity(), new MyUpdateDialog.OnUpdateDialogListener() {

                @Override
                public void onConfirmClick() {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(info.version.android_url);
                    intent.setData(content_url);
                    startActivity(intent);
                }

                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }

                @Override
                public void onBackClick() {
                    // Under a forced update, Back does not close the dialog; it goes through
                    // exitBy2Click. is_force is read from index, which the 1002 branch has just
                    // set to the same model passed in as info.
                    if ("1".equals(index.info.version.is_force)) {
                        exitBy2Click();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            //判断是否强制更新
            if ("1".equals(index.info.version.is_force)) {
                // A forced update shows a single button, so no cancel button is offered.
                dialog.setSingleButton(true);
            } else {
                dialog.setSingleButton(false);
            }
            dialog.setMessage(info.version.update_msg);
            dialog.show();
        }
    }

    /**
     * Static, so the two-press window is shared by every instance of this fragment.
     */
    private static Boolean isExit = false;

    public void exitBy2Click() {
        // The first press shows a toast and arms a 2000 ms Timer that clears the flag. A second
        // press inside that window closes the dialog and kills the process.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 2秒后取消退出状态
        } else {
            dialog.dismiss();
            // Ends the whole app process immediately rather than finishing the activity.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    /**
     * Runs on the thread that created the fragment, so every branch may touch views directly.
     * Returning false lets the message fall through to the Handler's own handling.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    // Loading and refresh indicators are closed even when the message carries no
                    // model.
                    cancelLoading();
                    indexRefresh.refreshFinish(0);
                    indexRefresh.loadmoreFinish(0);
                    if (msg.obj != null) {
                        index = (IndexPage) msg.obj;
                        if (index != null && index.info != null) {

                            indexlist = index.info.picList;
                            if (index.info != null) {
                                // The update check runs only while isHttp is set and then clears
                                // it, so later 1002 deliveries skip the dialog until isHttp is set
                                // again.
                                if (isHttp) {
                                    showUpdateDialog(index.info);
                                    isHttp = false;
                                }
                                setIndexPageData(index.info);
                                if (index.info.picList != null) {
                                    setCycleImg(indexlist);
                                }
                            }
                            if (index.info.projectForNewuser != null) {
                                project = index.info.projectForNewuser;
                            }
                            if (index.info.regularProfitProjet != null) {
                                dingProject = index.info.regularProfitProjet;
                            }
                            if (index.info.hlbProject != null) {
                                huoProject = index.info.hlbProject;
                            }
                            // The pager adapter returns POSITION_NONE, so this call destroys and
                            // rebuilds both pages, rebinding them with the products just stored.
                            viewadapter.notifyDataSetChanged();

                            // showDiffText picks the first tile's label and icon: 1 register, 2
                            // recharge, 3 first investment, 4 sign-in. Value 5 and any other value
                            // leave the tile as it was. onClick uses the same codes.
                            switch (index.info.showDiffText) {
                                case 1:
                                    tv_firstBtn.setText("注册送红包");
                                    img_first.setImageResource(R.drawable.index_mission_icon1_1);
                                    break;
                                case 2:
                                    tv_firstBtn.setText("充值有礼");
                                    img_first.setImageResource(R.drawable.index_mission_icon1_2);
                                    break;
                                case 3:
                                    tv_firstBtn.setText("首投");
                                    img_first.setImageResource(R.drawable.index_mission_icon1_3);
                                    break;
                                case 4:
                                    tv_firstBtn.setText("签到");
                                    img_first.setImageResource(R.drawable.index_mission_icon1_4);
                                    break;
                                case 5:
                                    break;
                            }
                            if (index.info.has_new == 1) {
                                img_index_msg.setImageResource(R.drawable.index_ic_info_news);
                            } else {
                                img_index_msg.setImageResource(R.drawable.index_ic_info_normal);
                            }
                            // The reminder is considered only when check is non-zero. check == 1
                            // is passed on as the birthday style, and any other non-zero value as
                            // the other style.
                            if (index.info != null && index.info.remind != null && index.info.remind.check != 0) {
                                Object cache = YLBObjectCacheToFile.getCache("times", Integer.class, getActivity());
                                int times = -1;
                                if (cache != null) {
                                    times = (Integer) cache;
                                }
                                // The popup shows only when the server's times differs from the
                                // cached one. With cached 3, server 3 shows nothing, while server
                                // 4 shows the popup after 1 s and caches 4. With nothing cached,
                                // times is -1, so any other value shows.
                                if (times != index.info.remind.times) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showBirthday(index.info.remind.check == 1, index.info.remind);
                                        }
                                    }, 1000);
                                }
                                YLBObjectCacheToFile.doCache("times", index.info.remind.times, getActivity());
                            }
                        }
                        // Runs whenever a model arrived, so the gallery re-reads project_all even
                        // if info was missing.
                        coverFlowAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1023:
                    // Result of the uid and device-token upload; any code other than 1000 only
                    // prints the server message.
                    YLBBaseBean yb = (YLBBaseBean) msg.obj;
                    if (yb.code.code != 1000) {
                        System.out.println(yb.code.msg + "");
                    }
                    break;
                case 10003:
                    // Failure path: it only closes the loading and refresh indicators and leaves
                    // the current model on screen.
                    cancelLoading();
                    indexRefresh.refreshFinish(0);
                    indexRefresh.loadmoreFinish(0);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void dismissPop(PopupWindow popupWindow) {
        // Popups here are always dismissed through this method so that the activity window's alpha
        // returns to 1.
        if (popupWindow != null) {
            popupWindow.dismiss();
            WindowManager.LayoutParams params = getActivity().getWindow()
                    .getAttributes();
            params.alpha = 1f;
            getActivity().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.first_layout:
                // The first tile acts on the same showDiffText code as its label. Popups are
                // centred over the activity's index_layout view, and closing one by any route also
                // restores the window alpha.
                if (index != null && index.info != null) {
                    switch (index.info.showDiffText) {
                        case 1:
                            registerPopup = YLBConversionUtils.getPopupWindowByResId(getActivity(), R.layout.index_register_popup);
                            registerPopup.showAtLocation((View) getActivity().findViewById(R.id.index_layout), Gravity.CENTER, 0, 0);
                            registerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                                @Override
                                public void onDismiss() {
                                    dismissPop(registerPopup);
                                }

                            });
                            Button btn_register = (Button) registerPopup.getContentView().findViewById(R.id.index_register);
                            btn_register.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    startActivity(new Intent(getActivity(), RegisterPhoneActivity.class));
                                    setPageSwitchAnim(0, true);
                                    dismissPop(registerPopup);
                                }
                            });
                            break;
                        case 2: {
                            rechargePopup = YLBConversionUtils.getPopupWindowByResId(getActivity(), R.layout.index_recharge_popup);
                            rechargePopup.showAtLocation((View) getActivity().findViewById(R.id.index_layout), Gravity.CENTER, 0, 0);
                            rechargePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                                @Override
                                public void onDismiss() {
                                    dismissPop(rechargePopup);
                                }

                            });
                            Button btn_recharge = (Button) rechargePopup.getContentView().findViewById(R.id.index_recharge);
                            btn_recharge.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                                    setPageSwitchAnim(0, true);
                                    dismissPop(rechargePopup);
                                }
                            });
                            break;
                        }
                        case 3: {
                            investPopup = YLBConversionUtils.getPopupWindowByResId(getActivity(), R.layout.index_invest_popup);
                            investPopup.showAtLocation((View) getActivity().findViewById(R.id.index_layout), Gravity.CENTER, 0, 0);
                            investPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                                @Override
                                public void onDismiss() {
                                    dismissPop(investPopup);
                                }

                            });
                            Button btn_recharge = (Button) investPopup.getContentView().findViewById(R.id.index_invest);
                            btn_recharge.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The invest popup switches the main screen to tab 1 instead
                                    // of starting a new activity.
                                    MainScreenActivity.skipToNumTab(1);
                                    dismissPop(investPopup);
                                }
                            });
                            break;
                        }
                        case 4:
                            // Code 4 goes straight to sign-in without a popup or login check.
                            startActivity(new Intent(getActivity(), SignInActivity.class));
                            setPageSwitchAnim(3, true);
                            break;
                    }
                }
                break;
            case R.id.second_layout:
                // The invite and safety pages require a login and a loaded model, because their
                // URLs come from index.info.
                if (YLBConversionUtils.checkLogin(getActivity()) && index != null && index.info != null) {
                    startActivity(WebActivity.createIntent(getActivity(),
                            index.info.my_invite,
                            "邀请好友", "返回", "邀请列表",
                            index.info.invest_records, false
                    ));
                    setPageSwitchAnim(3, true);
                }
                break;
            case R.id.thrid_layout:
                if (YLBConversionUtils.checkLogin(getActivity()) && index != null && index.info != null) {
                    startActivity(WebActivity.createIntent(getActivity(),
                            index.info.safe_guarantee_href,
                            "安全保障", "返回",
                            true
                    ).putExtra("getDataFromWeb", true));
                    setPageSwitchAnim(3, true);
                }
                break;
            case R.id.fourth_layout:
                // The daily-package tile opens without a login check.
                Intent intent = new Intent(getActivity(), EverydayPackageActivity.class);
                startActivity(intent);
                setPageSwitchAnim(3, true);
                break;
            case R.id.btn_invest:
                if (YLBConversionUtils.checkLogin(getActivity())) {
                    if (currentProject != null) {
                        // Disabled before launching, then re-enabled in onResume when the user
                        // returns.
                        btn_invest.setClickable(false);
                        // Status 1 maps to 1 and anything else to 2; project types 1 and 3 map to
                        // 1 and all others to 2.
                        startActivity(InvestActivity.createIntent(getActivity(),
                                        String.valueOf(currentProject.id),
                                        currentProject.status == 1 ? 1 : 2,
                                        currentProject.type == 1 || currentProject.type == 3 ? 1 : 2,
                                        currentProject.pro_industy)
                        );
                        setPageSwitchAnim(0, true);
                    } else {
                        showToast("投资项目不存在");
                    }
                }
                break;
            case R.id.index_msg:
                if (YLBConversionUtils.checkLogin(getActivity())) {
                    Intent intent2 = new Intent(getActivity(), ReceiveMessageActivity.class);
                    // Passes this tab's back-label string so the message screen can title its back
                    // action.
                    intent2.putExtra("superName", getResources().getString(R.string.back_index));
                    startActivity(intent2);
                    setPageSwitchAnim(0, true);
                }
                break;
        }
    }

    /**
     * The reminder popup; a non-null, showing instance blocks a second one.
     */
    private PopupWindow ppw;

    private void chinaPay() {
        ChinaPay chinaPay = ChinaPay.getInstance(
                getActivity(),
                new UserBaseInfo(
                        "6200000000000000",
                        "01",
                        "000000000000000000",
                        "张三",
                        "13800000000")
        );
        chinaPay.toAutho();
    }

    private void showBirthday(boolean isBirthday, final IndexPage.Birthday remind) {
        try {
            // Opens only when no reminder popup is showing and showPop is still true. Any
            // exception while building it is swallowed, so a bad layout or missing view simply
            // shows nothing.
            if (ppw == null || !ppw.isShowing()) {
                if (showPop) {
                    rl_black.setVisibility(View.VISIBLE);
                    ppw = YLBConversionUtils.getPopupWindowByResId(getActivity(), R.layout.and_the_flower);
                    ppw.showAtLocation((View) getActivity().findViewById(R.id.index_layout), Gravity.CENTER, 0, 0);
                    final RelativeLayout ylb_rl = (RelativeLayout) ppw.getContentView().findViewById(R.id.ylb_rl);
                    ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Closing the popup by any route ends its reminders for this fragment,
                            // restores the window alpha and removes the falling flowers.
                            showPop = false;
                            dismissPop(ppw);
                            rl_black.setVisibility(View.GONE);
                            stopAllViewAnim(ylb_rl);
                        }
                    });
                    LinearLayout ll_birthday = (LinearLayout) ppw.getContentView().findViewById(R.id.ll_birthday);
                    TextView tv_title = (TextView) ppw.getContentView().findViewById(R.id.tv_title);
                    Button btn_get = (Button) ppw.getContentView().findViewById(R.id.btn_get);
                    tv_title.setText(remind.text + "");
                    btn_get.setText(remind.button + "");
                    // The birthday style picks the birthday background; every other reminder uses
                    // the vip background.
                    ll_birthday.setBackgroundResource(isBirthday ? R.drawable.alert_birthday : R.drawable.alert_vip);
                    btn_get.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissing first runs the cleanup above before the reminder's web
                            // page opens.
                            ppw.dismiss();
                            startActivity(WebActivity.createIntent(getActivity(), remind.url, remind.text, "返回", true).putExtra("getDataFromWeb", true));
                        }
                    });
                    // The flower burst starts after the popup is shown, inside its ylb_rl
                    // container.
                    startAllViewAnim(ylb_rl, isBirthday);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh(RefreshLayout pullToRefreshLayout) {
        // Clearing the banner list empties index.info.picList too, since they are the same list,
        // and then triggers a fresh fetch.
        if (indexlist != null) {
            indexlist.clear();
        }
        doHttp();
    }

    @Override
    public void onLoadMore(RefreshLayout pullToRefreshLayout) {
    }

    /**
     * 提交用户ID与设备token
     */
    private void upToService() {
        // Sends the AccountManager uid together with the application-wide device token.
        ArrayList<String> loadUrl = YLBAllURLNameUtils.getLink(AccountManager.getInstance(getActivity()).getUid(), BaseApplication.device_token);
        getDataByUrl(loadUrl, handler, 1023);
    }

    public void resetImg() {
        // Both pager dots go back to normal so that onPageSelected can mark exactly one.
        img_ding_dot.setImageResource(R.drawable.index_dot_normal);
        img_huo_dot.setImageResource(R.drawable.index_dot_normal);
    }

    public void initFinanceView() {
        info_viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // Both pages use the same layout; which product each shows is decided in instantiateItem
        // by position.
        view1 = mInflater.inflate(R.layout.index_ding_fragment, null);
        view2 = mInflater.inflate(R.layout.index_ding_fragment, null);
        mViews.add(view1);
        mViews.add(view2);

        info_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dot follows getCurrentItem: 0 marks img_ding_dot and 1 marks img_huo_dot.
                int curItem = info_viewPager.getCurrentItem();
                resetImg();
                switch (curItem) {
                    case 0:
                        img_ding_dot.setImageResource(R.drawable.index_dots_page_focused);
                        break;
                    case 1:
                        img_huo_dot.setImageResource(R.drawable.index_dots_page_focused);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewadapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged rebuild both pages, which is how
                // fresh products reach them.
                return POSITION_NONE;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaching the cached view is required, because instantiateItem adds the same
                // view object again and a view cannot have two parents.
                container.removeView(mViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = mViews.get(position);
                // The shared fields are pointed at this page's widgets before binding, because the
                // project methods and their helpers write only through those fields.
                tv_yearRate = (TextView) mViews.get(position).findViewById(R.id.ding_year_rate);
                tv_info = (TextView) mViews.get(position).findViewById(R.id.ding_info_text);
                tv_least_invest_money = (TextView) mViews.get(position).findViewById(R.id.least_invest);
                least_invest_bg = (TextView) mViews.get(position).findViewById(R.id.least_invest_bg);
                progressBar = (RoundProgressBarIndex) mViews.get(position).findViewById(R.id.ding_progress_bar);
                waterWave = (DynamicWave) mViews.get(position).findViewById(R.id.ding_water_wave);

                progressBar.setRoundWidth(7f);
                // Page 0 needs a model: with FirstInvest "1" it shows project, otherwise
                // dingProject. Before the first model it stays unbound until the 1002 branch
                // notifies the adapter. Page 1 always shows huoProject when present.
                switch (position) {
                    case 0:
                        if (index != null) {
                            if ("1".equals(index.info.FirstInvest)) {
                                newUserProject();
                            } else {
                                shengxinProject();
                            }
                        }
                        break;
                    case 1:
                        tiantanProject();
                        break;
                }
                container.addView(view);
                return mViews.get(position);
            }
        };
        info_viewPager.setAdapter(viewadapter);
    }

    private void soldOutState() {
        // Greys out whichever page or card the shared fields point at: empty ring, grey waves and
        // the sold-out label at size 20 on both labels.
        progressBar.setProgress(0);
        progressBar.setCricleColor(Color.parseColor("#e6e6e6"));
        progressBar.setCricleProgressColor(Color.parseColor("#e6e6e6"));
        waterWave.setAboveWaveColor(Color.parseColor("#e6e6e6"));
        waterWave.setBlowWaveColor(Color.parseColor("#f0f0f0"));
        tv_least_invest_money.setText(SpannableUtil.buildTextString(getActivity(), "已售罄", 0, "已售罄".length(), 20, "#858a8f", false));
        least_invest_bg.setText(SpannableUtil.buildTextString(getActivity(), "已售罄", 0, "已售罄".length(), 20, "#858a8f", false));

    }

    private void setRoundState(int index) {
        // The parameter shadows the index field: 1 uses project, 2 dingProject and 3 huoProject,
        // and the matching one must be non-null. For example, 2 gives dingProject.raisingProgress,
        // ring #ffcdd2 and progress #e84c3d. Any other value gives progress 0 with the colours
        // used for 1.
        progressBar.showProgress(index == 1 ? project.raisingProgress : (index == 2 ? dingProject.raisingProgress : (index == 3 ? huoProject.raisingProgress : 0)));
        progressBar.setCricleColor(index == 1 ? Color.parseColor("#c8e6c9") : (index == 2 ? Color.parseColor("#ffcdd2") : (index == 3 ? Color.parseColor("#ffe1b0") : Color.parseColor("#c8e6c9"))));
        progressBar.setCricleProgressColor(index == 1 ? Color.parseColor("#66bb6a") : (index == 2 ? Color.parseColor("#e84c3d") : (index == 3 ? Color.parseColor("#fab648") : Color.parseColor("#66bb6a"))));
        waterWave.setAboveWaveColor(index == 1 ? Color.parseColor("#66bb6a") : (index == 2 ? Color.parseColor("#e84c3d") : (index == 3 ? Color.parseColor("#fab648") : Color.parseColor("#66bb6a"))));
        waterWave.setBlowWaveColor(index == 1 ? Color.parseColor("#a3d6a6") : (index == 2 ? Color.parseColor("#f1948b") : (index == 3 ? Color.parseColor("#fcd391") : Color.parseColor("#a3d6a6"))));
    }


    private void newUserProject() {
        // Shows nothing when no new-user project is held, leaving the page's previous contents.
        if (project != null) {
            tv_yearRate.setText(project.yearRate);
            tv_info.setText(project.title);
            tv_least_invest_money.setText(project.leastInvestMoney + "元起投" + "|" + project.investDays + "天");
            least_invest_bg.setText(project.leastInvestMoney + "元起投" + "|" + project.investDays + "天");
            least_invest_bg.setTextColor(Color.parseColor("#ff5252"));
            // The span covers all but the trailing percent sign. Yield "8.5" becomes "8.5%", and
            // characters 0 to 3 ("8.5") are drawn at size 40.
            String rateStr = project.yearRate + "%";
            tv_yearRate.setText(SpannableUtil.buildTextString(getActivity(), rateStr, 0, rateStr.length() - 1, 40, "#ff5252", false));

            // raisingDesc 1 means on sale and gets the red rate and coloured ring; any other value
            // gets the grey rate and the sold-out state.
            if (project.raisingDesc == 1) {
                tv_yearRate.setText(SpannableUtil.buildTextString(getActivity(), rateStr, 0, rateStr.length() - 1, 40, "#ff5252", false));
                tv_yearRate.setTextColor(Color.parseColor("#ff5252"));
                setRoundState(1);
            } else {
                tv_yearRate.setText(SpannableUtil.buildTextString(getActivity(), rateStr, 0, rateStr.length() - 1, 40, "#858a8f", false));
                tv_yearRate.setTextColor(Color.parseColor("#858a8f"));
                soldOutState();
            }

            // Tapping the wave opens the project after a login check, passing 1 for on sale or 2
            // otherwise and fixed type 1.
            waterWave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (YLBConversionUtils.checkLogin(getActivity())) {
                        startActivity(InvestActivity.createIntent(getActivity(),
                                        String.valueOf(project.id),
                                        project.raisingDesc == 1 ? 1 : 2,
                                        1,
                                        project.projectType)
                        );
                        setPageSwitchAnim(0, true);
                    }
                }
            });
        }
    }

    private void shengxinProject() {
        if (dingProject != null) {
            //projectfundingDesc：1为在售，其他为已售完
            tv_yearRate.setText(dingProject.interest);
            tv_info.setText(dingProject.projectTitle);
            tv_least_invest_money.setText(dingProject.leastInvestMoney + "元起投" + "|" + dingProject.raiseMoneyDeadline + "天");
            least_invest_bg.setText(dingProject.leastInvestMoney + "元起投" + "|" + dingProject.raiseMoneyDeadline + "天");
            least_invest_bg.setTextColor(Color.parseColor("#ff5252"));
            String rateStr = dingProject.interest + "%";
            tv_yearRate.setText(SpannableUtil.buildTextString(getActivity(), rateStr, 0, rateStr.length() - 1, 40, "#ff5252", false));

            // projectfundingDesc 1 means on sale; any other value is shown as sold out.
            if (dingProject.projectfundingDesc == 1) {
                tv_yearRate.setText(SpannableUtil.buildTextString(getActivity(), rateStr, 0, rateStr.length() - 1, 40, "#ff5252", false));
                tv_yearRate.setTextColor(Color.parseColor("#ff5252"));
                setRoundState(2);
                // Asks the ring for a fresh layout pass after its width and colours change.
                progressBar.requestLayout();
            } else {
                tv_yearRate.setText(SpannableUtil.buildTextString(getActivity(), rateStr, 0, rateStr.length() - 1, 40, "#858a8f", false));
                tv_yearRate.setTextColor(Color.parseColor("#858a8f"));
                soldOutState();
            }

            waterWave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (YLBConversionUtils.checkLogin(getActivity())) {
                        startActivity(InvestActivity.createIntent(getActivity(),
                                        String.valueOf(dingProject.id),
                                        dingProject.projectfundingDesc == 1 ? 1 : 2,
                                        1,
                                        dingProject.projectType)
                        );
                        setPageSwitchAnim(0, true);
                    }
                }
            });
        }
    }


    private void tiantanProject() {
        if (huoProject != null) {
            int buyState = huoProject.buyState;
            //buyState为3表示售完
            String rateStr = huoProject.yearra + "+" + huoProject.yearrb + "%";
            tv_info.setText(huoProject.HLBtitle);
            String content = huoProject.leastInvestMoney + "元起投" + "|" + "随存随取";
            tv_least_invest_money.setText(content);
            least_invest_bg.setText(content);
            // The rate joins two parts, so yearra "4" and yearrb "2" give "4+2%", with "4+2" drawn
            // at size 40.
            tv_yearRate.setText(SpannableUtil.buildTextString(getActivity(), rateStr, 0, rateStr.length() - 1, 40, "#ff5252", false));
            least_invest_bg.setTextColor(Color.parseColor("#ff5252"));
            // buyState 3 means sold out; every other state gets the orange on-sale ring.
            if (buyState == 3) {
                tv_yearRate.setText(SpannableUtil.buildTextString(getActivity(), rateStr, 0, rateStr.length() - 1, 40, "#858a8f", false));
                tv_yearRate.setTextColor(Color.parseColor("#858a8f"));
                soldOutState();
            } else {
                tv_yearRate.setText(SpannableUtil.buildTextString(getActivity(), rateStr, 0, rateStr.length() - 1, 40, "#ff5252", false));
                tv_yearRate.setTextColor(Color.parseColor("#ff5252"));
                setRoundState(3);
            }


            waterWave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (YLBConversionUtils.checkLogin(getActivity())) {
                        // The state mapping runs the other way round: buyState 3 passes 2 and
                        // anything else passes 1, with type 2 and -1 as the last argument.
                        startActivity(InvestActivity.createIntent(getActivity(),
                                        String.valueOf(huoProject.id),
                                        huoProject.buyState == 3 ? 2 : 1,
                                        2,
                                        -1)
                        );
                        setPageSwitchAnim(0, true);
                    }
                }
            });
        }
    }


    /**
     * 根据项目信息设置色环颜色与文字
     *
     * @param project      项目信息
     * @param infoViewHolder
     */
    public void initCircle(IndexPage.Project project, InfoViewHolder infoViewHolder) {
        String rateStr;
        // Extra rate is added only when positive, so rate 7 with add_rate 1.5 gives "7+1.5%", and
        // add_rate 0 gives "7%".
        if (project.add_rate > 0) {
            rateStr = project.rate + "+" + project.add_rate + "%";
        } else {
            rateStr = project.rate + "%";
        }
        //色环圆的颜色
        ColorUtils.CircleColor circleColor = null;

        String title = project.projetc_type + "";
        String tips = project.min_invest_money + "元起投";
        // Types 1 and 3 append the day count, for example "100元起投|90天"; type 2 appends the
        // anytime-withdrawal text. Any other type leaves circleColor null, so only the texts are
        // set below and the ring and waves keep their layout colours.
        switch (project.type) {
            case 1:
                circleColor = ColorUtils.getCircle(1);
                tips = tips + "|" + project.day + "天";
                break;
            case 2:
                circleColor = ColorUtils.getCircle(2);
                tips = tips + "|随存随取";
                break;
            case 3:
                circleColor = ColorUtils.getCircle(3);
                tips = tips + "|" + project.day + "天";
                break;
        }

        //已售罄
        if (project.status > 1) {
            // Sold out overrides the type: palette 0, and the tip becomes the sold-out label.
            circleColor = ColorUtils.getCircle(0);
            tips = "已售罄";
        }

        infoViewHolder.tv_info.setText(title);
        infoViewHolder.tv_least_invest_money.setText(tips);
        infoViewHolder.least_invest_bg.setText(tips);
        // The chosen palette is stored on the holder, because the gallery's scroll listener reads
        // its circle colours back while the card moves.
        if (circleColor != null) {
            infoViewHolder.circleColor = circleColor;
            infoViewHolder.tv_yearRate.setText(SpannableUtil.buildTextString(getActivity(),
                    rateStr, 0, rateStr.length() - 1, 40, circleColor.aboveWaveColor, false));
            infoViewHolder.tv_yearRate.setTextColor(Color.parseColor(circleColor.aboveWaveColor));
            infoViewHolder.least_invest_bg.setTextColor(Color.parseColor(circleColor.aboveWaveColor));
            // A non-numeric or null process leaves progress at 0 instead of failing the card.
            int progress = 0;
            try {
                progress = Integer.valueOf(project.process);
            } catch (Exception e) {
            }
            infoViewHolder.roundBar.setProgress(progress);
            infoViewHolder.roundBar.setCricleColor(Color.parseColor(circleColor.cricleColor));
            infoViewHolder.roundBar.setCricleProgressColor(Color.parseColor(circleColor.cricleProgressColor));
            infoViewHolder.waterWave.setAboveWaveColor(Color.parseColor(circleColor.aboveWaveColor));
            infoViewHolder.waterWave.setBlowWaveColor(Color.parseColor(circleColor.blowWaveColor));

            //售罄
            if (project.status > 1) {
                // On sold-out cards the foreground label is grey at size 20, while the background
                // label keeps the palette colour.
                infoViewHolder.tv_least_invest_money.setText(SpannableUtil.buildTextString(getActivity(), tips, 0, tips.length(), 20, "#858a8f", false));
                infoViewHolder.least_invest_bg.setText(SpannableUtil.buildTextString(getActivity(), tips, 0, tips.length(), 20, circleColor.aboveWaveColor, false));
                infoViewHolder.tv_least_invest_money.setTextColor(Color.parseColor("#858a8f"));
            }
        }
    }

    private Timer timer;
    //花的数量
    private int nums = 0;
    private ArrayList<ImageView> views = new ArrayList<>();

    /**
     * 功能描述:
     * 开始撒花动画
     */
    protected void startAllViewAnim(final RelativeLayout ylb_rl, final boolean isBirthday) {
        // screen[0] bounds the random left margin of each flower.
        final int[] screen = YLBConversionUtils.screenWidth();
        timer = new Timer();
        // Scheduled with a 2000 ms period, but the task cancels its own timer after the first run,
        // so one burst of flowers falls per call.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Views are created and added through handler, on its thread, and not on the
                // Timer's background thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each burst adds eight more than FlowerAnim.random(0, 10) flowers,
                            // each with a random drawable, a left margin from 20 to the screen
                            // width and a top margin from 0 to 200.
                            nums = FlowerAnim.random(0, 10) + 8;
                            for (int i = 0; i < nums; i++) {
                                ImageView imageView = new ImageView(getActivity());
                                imageView.setImageResource(FlowerAnim.getDrawableRes(FlowerAnim.random(0, 4)));
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.setMargins(FlowerAnim.random(20, screen[0]), FlowerAnim.random(0, 200), 0, 0);
                                ylb_rl.addView(imageView, lp);
                                // Every flower is kept in views so that stopAllViewAnim can remove
                                // it later.
                                views.add(imageView);
                                // The animation variant is 1 for a birthday reminder and 2
                                // otherwise.
                                FlowerAnim.startViewAnimByTime(getActivity(), R.anim.ylb_award_get, imageView, isBirthday ? 1 : 2);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }, 0, 2000);
    }

    /**
     * 功能描述:
     * 获取是否显示新手引导
     */
    private boolean isShowGuide() {
        // A missing cache entry means the guide is still to be shown; only a stored false turns it
        // off.
        Object cache = YLBObjectCacheToFile.getCache("showIndexGuide", Boolean.class, getActivity());
        boolean showGuide;
        if (cache != null) {
            showGuide = (boolean) cache;
        } else {
            showGuide = true;
        }
        return showGuide;
    }

    private void hideGuide() {
        // Stores false under the same key, so isShowGuide returns false from then on.
        YLBObjectCacheToFile.doCache("showIndexGuide", false, getActivity());
    }


    /**
     * 功能描述:
     * 结束所有的动画
     *
     * @param rl
     */
    protected void stopAllViewAnim(RelativeLayout rl) {
        // Removes each tracked flower from the given container and cancels a timer that has not
        // yet fired.
        for (ImageView iv : views) {
            rl.removeView(iv);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Feeds the cover-flow gallery one card per entry in index.info.project_all.
     */
    private class InfoCoverFlowAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Reports 0 until a model with a project list exists, so getView never runs before
            // index.info.project_all is set.
            return index != null && index.info != null && index.info.project_all != null ? index.info.project_all.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position only; callers look projects up in project_all
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            System.out.println("刷新 getView = " + position);

            // convertView is ignored, so each call inflates a new card and replaces the holder
            // stored for that position.
            View view = layoutInflater.inflate(R.layout.index_ding_fragment_4_2, null);
            InfoViewHolder infoViewHolder = new InfoViewHolder();


            tv_yearRate = (TextView) view.findViewById(R.id.ding_year_rate);
            tv_info = (TextView) view.findViewById(R.id.ding_info_text);
            tv_least_invest_money = (TextView) view.findViewById(R.id.least_invest);
            least_invest_bg = (TextView) view.findViewById(R.id.least_invest_bg);
            RoundProgressBarIndex progressBar = (RoundProgressBarIndex) view.findViewById(R.id.ding_progress_bar);
            waterWave = (DynamicWave) view.findViewById(R.id.ding_water_wave);
            progressBar.setRoundWidth(YLBConversionUtils.getDimenById(R.dimen.roundProgressWidthSmall));

            TextView tv_rate_year = (TextView) view.findViewById(R.id.tv_rate_year);

            // The fragment's progressBar, waterWave and text fields now point at this card until
            // another page or card is built.
            IndexFragment.this.progressBar = progressBar;
            infoViewHolder.roundBar = progressBar;
            infoViewHolder.tv_info = tv_info;
            infoViewHolder.waterWave = waterWave;
            infoViewHolder.tv_rate_year = tv_rate_year;
            infoViewHolder.tv_least_invest_money = tv_least_invest_money;
            infoViewHolder.least_invest_bg = least_invest_bg;
            infoViewHolder.tv_yearRate = tv_yearRate;

            // Registers the holder by position for the scroll, touch and selection listeners in
            // initData.
            viewHolders.put(position, infoViewHolder);
            view.setTag(position);
            // Binds the card from the project at the same position, which getCount guarantees
            // exists.
            IndexPage.Project project = index.info.project_all.get(position);
            initCircle(project, infoViewHolder);
            return view;
        }
    }


    /**
     * Card holders keyed by gallery position, created in initData and filled by the adapter's
     * getView.
     */
    private SparseArray<InfoViewHolder> viewHolders;


    /**
     * Keeps one gallery card's widgets together, so the listeners can restyle a card by position
     * without searching its views.
     */
    private class InfoViewHolder {

        public boolean refresh = true;

        /**
         * Last degree the scroll listener applied to this card.
         */
        public float degree;
        public RoundProgressBarIndex roundBar;

        public DynamicWave waterWave;

        public TextView tv_rate_year;

        public TextView tv_info;

        public TextView tv_least_invest_money;

        public TextView least_invest_bg;

        public TextView tv_yearRate;

        /**
         * Palette chosen by initCircle; the scroll listener reads its circle colours while the
         * card moves.
         */
        public ColorUtils.CircleColor circleColor;
    }
}
