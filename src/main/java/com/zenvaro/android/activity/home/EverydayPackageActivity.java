/*
 * Lists the daily gift activities and opens the one the user taps. doHttp shows a loading
 * indicator and sends two requests: the gift list, which is read from cache first and then from
 * the server, and the share content. doHttp runs on every resume, pull-to-refresh and load-more.
 * The handler stores the list and the share bean, then refreshes the adapter. When the user is
 * logged in, the adapter adds a header row at position 0. Both getView and onItemClick shift data
 * indices by that one row, so the login state must agree between the two.
 */
package com.zenvaro.android.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.mainscreen.home.SignInActivity;
import com.zenvaro.android.model.DayGiftList;
import com.zenvaro.android.model.ShareBean;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.PullableListView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日礼包活动列表
 */
public class EverydayPackageActivity extends BaseActivity implements
        RefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private static final int EVERYDAY_PACKAGE_FRESH = 2001;
    private static final int DO_SHARE_PRESENT = 4001;

    private PullableListView packageListView;
    private DayGiftListAdapter adapter;
    /**
     * Replaced only by a reply whose item.data is non-null. A reply without data leaves the
     * previous list in place.
     */
    public List<DayGiftList.Data> list;
    private RefreshLayout refreshView;
    private DayGiftList info;
    /**
     * Share data for the share activity's web page. It stays null until a share reply arrives.
     */
    private com.zenvaro.android.mainscreen.Hybrid.module.ShareBean shareRenRen;

    private LinearLayout ll_other;
    private TextView tv_total_account;
    private int[] screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day_gift_layout);
        Button backBtn = (Button) findViewById(R.id.img_back);
        backBtn.setOnClickListener(this);
        init();
        // Tells IndexFragment through its static flag that it should refresh.
        IndexFragment.refreshIndex = true;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tv_total_account = (TextView) findViewById(R.id.tv_total_account);
        ll_other = (LinearLayout) findViewById(R.id.ll_other);
    }

    @Override
    public void doHttp() {
        super.doHttp();
        showLoading();
        dayGift();
        share2RenRen();
    }

    /**
     * 获取分享内容
     */
    private void share2RenRen() {
        ArrayList<String> loadUrl = YLBAllURLNameUtils.getShare(accountManager.getUid());
        getDataByUrl(loadUrl, handler, DO_SHARE_PRESENT, true, "getShare");
    }

    private void dayGift() {
        ArrayList<String> loadUrl = YLBAllURLNameUtils.getDayGift(accountManager.getUid());
        getDataFromCacheThen2Url(loadUrl, handler, EVERYDAY_PACKAGE_FRESH, true, "getDayGift");
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new DayGiftListAdapter();
        packageListView = (PullableListView) findViewById(R.id.listview_everyday_package);
        refreshView = (RefreshLayout) findViewById(R.id.gift_parent_layout);
        refreshView.setOnRefreshListener(this);
        packageListView.setAdapter(adapter);
        packageListView.setOnItemClickListener(this);
        ll_other.setOnClickListener(this);
        ll_other.setVisibility(View.GONE);
        screen = YLBConversionUtils.screenWidth();
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EVERYDAY_PACKAGE_FRESH:
                    cancelLoading();
                    refreshView.refreshFinish(0);
                    // A null reply, or one without item, still ends the refresh and redraws the
                    // adapter with the existing list.
                    info = (DayGiftList) msg.obj;
                    System.out.println(info);
                    if (info != null && info.item != null) {
                        if (info.item.data != null) {
                            list = info.item.data;
                        }
                        if (info.item.info != null) {
                            // A show_other of 0 hides the extra-earnings row. Any other value
                            // shows it along with other_money.
                            if (info.item.info.show_other == 0) {
                                ll_other.setVisibility(View.GONE);
                            } else {
                                ll_other.setVisibility(View.VISIBLE);
                                tv_total_account.setText(info.item.info.other_money + "");
                            }
                        }
                    }
                    refreshView.loadmoreFinish(2);
                    adapter.notifyDataSetChanged();
                    break;
                case DO_SHARE_PRESENT:
                    // A null reply leaves shareRenRen as it was. Code 1000 with a non-empty title,
                    // content and image URL uses the server's share, with the image URL normalised
                    // by getTrueUrl. Every other case falls back to a fixed default share with an
                    // empty image.
                    if (msg.obj != null) {
                        ShareBean mShareBean = (ShareBean) msg.obj;
                        if (mShareBean.code.code == 1000) {
                            if (StringUtil.equalsNullOrEmpty(mShareBean.share.shareTitle) || StringUtil.equalsNullOrEmpty(mShareBean.share.shareContent) || StringUtil.equalsNullOrEmpty(mShareBean.share.shareImageUrl)) {
                                shareRenRen = shareModel("好财通", "分享好财通", "", "http://www.wealth-app.example");
                            } else {
                                shareRenRen = shareModel(mShareBean.share.shareTitle, mShareBean.share.shareContent, getTrueUrl(mShareBean.share.shareImageUrl), mShareBean.share.shareUrl);
                            }
                        } else {
                            shareRenRen = shareModel("好财通", "分享好财通", "", "http://www.wealth-app.example");
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onRefresh(RefreshLayout pullToRefreshLayout) {
        doHttp();
    }

    @Override
    public void onLoadMore(RefreshLayout pullToRefreshLayout) {
        doHttp();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // When logged in, row 0 is the header and taps on it are ignored. Data rows map to
        // list[position - 1], so tapping position 3 opens list[2]. When logged out, position maps
        // straight to the list index.
        int count = 0;
        if (accountManager.isLogin()) {
            count = 1;
        }
        if (accountManager.isLogin() && position == 0) {
            return;
        }
        DayGiftList.Data info = list.get(position - count);
        // Activity 89 (sign-in) and activity 2 (share) open only after checkLogin passes. Activity
        // 2 uses the share bean fetched in share2RenRen. All other activities build a share from
        // their own title, content, image and page URL.
        if (info.itemId == 89) {
            //签到活动
            if (YLBConversionUtils.checkLogin(this)) {
                startActivity(new Intent(this, SignInActivity.class));
                setPageSwitchAnim(3, true);
            }
        } else if (info.itemId == 2) {
            //分享活动
            if (YLBConversionUtils.checkLogin(this))
                startActivity(WebActivity.createIntent(this, info.itemWebviewUrl, info.activityTitle, "返回", true, shareRenRen).putExtra("itemId", info.itemId));
        } else {
            startActivity(WebActivity.createIntent(this, info.itemWebviewUrl, info.activityTitle, "返回", true,
                    shareModel(info.itemTitle, info.shareContent, info.shareImgUrl, info.itemWebviewUrl)).putExtra("itemId", info.itemId));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.ll_other:
                // Opens the extra-earnings record page for this user only when the gift info has
                // loaded. Otherwise the tap does nothing.
                if (info != null && info.item != null && info.item.info != null)
                    startActivity(WebActivity.createIntent(this,
                            info.item.info.other_url + "?i=" + accountManager.getUid(), "额外收益记录", "返回", false));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A "goHome" extra of true also switches the app back to the index fragment at tab 0.
        if (getIntent().getBooleanExtra("goHome", false)) {
            YLBConversionUtils.goIndexFragment(getApplicationContext(), 0);
        }
        finish();
        setPageSwitchAnim(4, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume in addition to any load started from onCreate, so the list
        // refreshes whenever the page comes back into view.
        doHttp();
    }

    /**
     * base.WebActivity shares a Hybrid ShareBean (title, content, imgUrl, shareUrl).
     */
    private static com.zenvaro.android.mainscreen.Hybrid.module.ShareBean shareModel(String title, String content, String imgUrl, String shareUrl) {
        com.zenvaro.android.mainscreen.Hybrid.module.ShareBean bean = new com.zenvaro.android.mainscreen.Hybrid.module.ShareBean();
        bean.title = title;
        bean.content = content;
        bean.imgUrl = imgUrl;
        bean.shareUrl = shareUrl;
        return bean;
    }

    private String getTrueUrl(String str) {
        if (!StringUtil.equalsNullOrEmpty(str)) {
            if (!str.contains("https:") && !str.contains("http:")) {
                str = "http://" + str;
            }
        } else {
            str = "";
        }
        return str;
    }

    private class DayGiftListAdapter extends BaseAdapter {

        //登录后列表顶部多一项
        private int count = 0;

        @Override
        public int getCount() {
            // count is recomputed here and then read by getView, so the header row tracks the
            // login state at the time of the last count query.
            count = accountManager.isLogin() ? 1 : 0;
            // With no list loaded, only the header row is counted, or none at all when logged out.
            return list == null ? count : list.size() + count;
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; each row inflates a new layout.
            View view = null;
            // The header row shows other_money and has its own extra-earnings link, which opens
            // the same record page as the activity's ll_other.
            if (count == 1 && position == 0) {
                view = layoutInflater.inflate(R.layout.every_day_top, null);
                TextView tv_total_account = (TextView) view.findViewById(R.id.total_account);
                if (info != null && info.item != null && info.item.info != null) {
                    tv_total_account.setText(info.item.info.other_money + "");
                }
                LinearLayout ll_other = (LinearLayout) view.findViewById(R.id.ll_other);
                ll_other.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (info != null && info.item != null && info.item.info != null)
                            startActivity(WebActivity.createIntent(EverydayPackageActivity.this,
                                    info.item.info.other_url + "?i=" + accountManager.getUid(), "额外收益记录", "返回", false));
                    }
                });
            } else {
                view = layoutInflater.inflate(R.layout.gift_list_item, null);
                GiftViewHolder holder = new GiftViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.gift_image);
                view.setTag(holder);
                // The same offset as onItemClick: list[position - count] holds the data for this
                // row, whose image loads from itemUrl with a loading placeholder.
                DayGiftList.Data info = list.get(position - count);
                setBitmapToImageView(holder.imageView, info.itemUrl, R.drawable.loading);
            }
            return view;
        }
    }

    /**
     * Holds the gift image for a row and is stored as the row view's tag.
     */
    public static class GiftViewHolder {
        public ImageView imageView;
    }

}
