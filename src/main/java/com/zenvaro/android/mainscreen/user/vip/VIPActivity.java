/*
 * Shows a user's VIP membership screen inside a pull-to-refresh scroll view and fills it from a
 * LevelIndex response. initWidget inflates the layout and binds the views. doInitBaseHttp and each
 * pull-down request the data through dataUtils.vipIndex, and onResponse hands a successful result
 * to updateVipUI. updateVipUI writes the user's details, rebuilds the privilege grids, sets the
 * level badges in levelVip and stores two URLs. onViewClick and the grid-cell clicks open those
 * pages in WebActivity.
 */
package com.zenvaro.android.mainscreen.user.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.baseactivity.SimpleTitleBaseActivity;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.module.LevelIndex;
import com.zenvaro.android.widget.MyGridView;
import com.zenvaro.android.widget.RoundImageView;

import java.util.List;

public class VIPActivity extends YLBBaseActivity {
    @Bind(R.id.image_head)
    RoundImageView imageHead;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_user_tips)
    TextView tvUserTips;
    @Bind(R.id.ll_level_0)
    LinearLayout llLevel0;
    @Bind(R.id.ll_level_1)
    LinearLayout llLevel1;
    @Bind(R.id.iv_1_level)
    ImageView iv1Level;
    @Bind(R.id.iv_2_level)
    ImageView iv2Level;
    @Bind(R.id.iv_3_level)
    ImageView iv3Level;
    @Bind(R.id.tv_tips_1)
    TextView tvTips1;
    @Bind(R.id.tv_tips_2)
    TextView tvTips2;
    @Bind(R.id.ll_my_privilege)
    LinearLayout llMyPrivilege;
    @Bind(R.id.tv_all_level)
    TextView tvAllLevel;
    @Bind(R.id.ll_more)
    LinearLayout llMore;
    @Bind(R.id.ll_all_privilege)
    LinearLayout llAllPrivilege;

    /**
     * Set by each successful response and read by onViewClick. It stays null until the first such
     * response, so a click before then passes null to WebActivity.createIntent.
     */
    private String vipLevelUpUrl;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private String wayUpdate;
    private String allLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        showRightTV("升级攻略");
        pullToRefreshScrollView = (PullToRefreshScrollView) getRefreshView(SimpleTitleBaseActivity.RefreshViewType.SCROLLVIEW);
        // The layout is added to the scroll view before ButterKnife.bind runs, so the bound ids
        // exist when binding looks them up; reversing the order makes every required lookup fail.
        pullToRefreshScrollView.addView(getLayoutInflater().inflate(R.layout.activity_vip, null));
        ButterKnife.bind(this);
        initRefreshView(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshScrollView);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        // This is the same request as a pull-down refresh, except that both boolean flags are true
        // here.
        dataUtils.vipIndex(getUserId_2(), true, true, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        dataUtils.vipIndex(getUserId_2(), false, false, this);
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // Called before the type check, so it runs for every response, including ones that are not
        // a LevelIndex or carry another code. onErrorResponse makes the same call on failure.
        onLoad(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshScrollView);
        if (response instanceof LevelIndex) {
            LevelIndex index = (LevelIndex) response;
            // Only code 1000 with non-null data updates the screen; any other response leaves the
            // previous content in place.
            if (index.code.code == 1000) {
                if (index.data != null) {
                    updateVipUI(index);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onLoad(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshScrollView);
        super.onErrorResponse(error);
    }

    private void updateVipUI(LevelIndex response) {
        vipLevelUpUrl = response.data.wayUpdate;
        allLevel = response.data.allLevel;

        tvUsername.setText("HI," + response.data.phone);
        tvUserTips.setText("您的在投定期金额为：" + response.data.money);
        // A null myPrivilege leaves the old grid untouched, while an empty list replaces it with
        // an empty grid.
        if (response.data.myPrivilege != null) {
            initAllPrerogative(response.data.myPrivilege, llMyPrivilege);
        }
        // When allPrivilege is null or empty, only llMore is hidden; a grid built by an earlier
        // response stays inside llAllPrivilege.
        if (response.data.allPrivilege != null && response.data.allPrivilege.size() > 0) {
            llMore.setVisibility(View.VISIBLE);
            initAllPrerogative(response.data.allPrivilege, llAllPrivilege);
        } else {
            llMore.setVisibility(View.GONE);
        }
        // Any level of zero or above shows this row, so only a negative levelVip hides it.
        llLevel1.setVisibility(response.data.levelVip >= 0 ? View.VISIBLE : View.GONE);
        levelVip(response);
        if (!TextUtils.isEmpty(response.data.data)) {
            tvTips1.setVisibility(View.VISIBLE);
            tvTips1.setText("当前等级有效期到" + response.data.data);
        } else {
            tvTips1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(response.data.tips)) {
            tvTips2.setVisibility(View.VISIBLE);
            tvTips2.setText("" + response.data.tips);
        } else {
            tvTips2.setVisibility(View.GONE);
        }
    }

    /**
     * Removing the existing children first keeps a refresh from stacking a second grid under the
     * first. A new grid layout is inflated on every call.
     */
    protected void initAllPrerogative(List<LevelIndex.Item> allPrivilege, LinearLayout ll_privilege) {
        ll_privilege.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.vip_index_grid, null);
        initMyGridView(allPrivilege, view);
        ll_privilege.addView(view);
    }

    private void initMyGridView(List<LevelIndex.Item> allPrivilege, View view) {
        final MyGridView myGridView = (MyGridView) view.findViewById(R.id.gridView);
        myGridView.setAdapter(new Adapter<LevelIndex.Item>(this, allPrivilege, new int[]{R.layout.vip_index_grid_item}) {
            @Override
            protected void convert(final AdapterHelper helper, final LevelIndex.Item item) {
                helper.setImageUrl(R.id.iv_icon, item.icon_url, VIPActivity.this);
                // Concatenating with an empty string turns a null icon_name into the text "null"
                // instead of failing.
                helper.setText(R.id.tv_title, "" + item.icon_name);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the item's back_url, titled with its icon_name, and passes the
                        // item's id as the vipId extra.
                        Intent intent = WebActivity.createIntent(VIPActivity.this, item.back_url, item.icon_name, "返回", false);
                        intent.putExtra("vipId", item.id);
                        VIPActivity.this.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * iv1Level shows the current level, iv2Level the next one and iv3Level the one after, using
     * the numbering in the comment below. For example, level 2 shows vip2, vip3 and svip1. Any
     * levelVip outside 0 to 6 gives iv1Level the svip3 badge, and a sex value of 0 selects the
     * woman avatar while any other value selects the man avatar.
     */
    private void levelVip(LevelIndex response) {
        if (response.data.sex == 0) {
            imageHead.setImageResource(R.drawable.woman_42);
        } else {
            imageHead.setImageResource(R.drawable.man_42);
        }
        // 0：vip0; 1、vip1; 2、vip2; 3、vip3; 4、svip1; 5、svip2; 6、svip3
        iv1Level.setImageResource(response.data.levelVip == 0 ? R.drawable.ic_vip0 :
                (response.data.levelVip == 1 ? R.drawable.ic_vip1 :
                        (response.data.levelVip == 2 ? R.drawable.ic_vip2 :
                                (response.data.levelVip == 3 ? R.drawable.ic_vip3 :
                                        (response.data.levelVip == 4 ? R.drawable.ic_svip1 :
                                                (response.data.levelVip == 5 ? R.drawable.ic_svip2 :
                                                        response.data.levelVip == 6 ? R.drawable.ic_svip3 : R.drawable.ic_svip3))))));
        // At level 6, iv2Level is not set and keeps whatever image it already had. Level 5 and any
        // negative level reach svip3 through the final fallback.
        if (response.data.levelVip < 6) {
            iv2Level.setImageResource(response.data.levelVip == 0 ? R.drawable.ic_vip1 :
                    (response.data.levelVip == 1 ? R.drawable.ic_vip2 :
                            (response.data.levelVip == 2 ? R.drawable.ic_vip3 :
                                    (response.data.levelVip == 3 ? R.drawable.ic_svip1 :
                                            (response.data.levelVip == 4 ? R.drawable.ic_svip2 : R.drawable.ic_svip3)))));
        }
        // iv3Level is set only below level 5, so at levels 5 and 6 it keeps its earlier image.
        // Level 4 and negative levels fall through to svip3.
        if (response.data.levelVip < 5) {
            iv3Level.setImageResource(response.data.levelVip == 0 ? R.drawable.ic_vip2 :
                    (response.data.levelVip == 1 ? R.drawable.ic_vip3 :
                            (response.data.levelVip == 2 ? R.drawable.ic_svip1 :
                                    (response.data.levelVip == 3 ? R.drawable.ic_svip2 : R.drawable.ic_svip3))));
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // The all-level page gets allLevel as its address and vipLevelUpUrl for its extra title.
        // Both come from the last successful response.
        switch (v.getId()) {
            case R.id.tv_right:
                startActivity(WebActivity.createIntent(this, vipLevelUpUrl, "升级攻略", "返回", false));
                break;
            case R.id.tv_all_level:
                startActivity(WebActivity.createIntent(this, allLevel, "全部特权", "返回", "升级攻略", vipLevelUpUrl, false));
                break;
            default:
                break;
        }
    }

    /**
     * Builds an explicit intent with no extras; the screen loads its content through the vipIndex
     * request instead.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, VIPActivity.class);
        return intent;
    }
}
