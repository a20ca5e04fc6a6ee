/*
 * Lists the experience coupons usable for one project, page by page, and returns the single coupon
 * the user picks. pId comes from the intent and is sent with every page request. Replies go
 * through onResponse to handlerExperiance, which replaces the list on page 1 and appends on later
 * pages. The selection lives in selectPosition, experienceId and experienceMoney; the rows read it
 * when redrawn, and the confirm button returns it to ExperienceInvestActivity as a result.
 */
package com.zenvaro.android.mainscreen.invest;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.baseactivity.SimpleTitleBaseActivity;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.module.ExperienceListBean;
import com.zenvaro.android.utils.ConversionUtils;

/**
 * 体验标可选的体验金列表
 *
 */
public class ExperienceListActivity extends YLBBaseActivity {

    private PullToRefreshListView pullableListView;
    /**
     * Page number sent with each request; reset to 1 on pull-down and incremented before each
     * pull-up request.
     */
    private int mPage = 1;
    private String pId;
    public static final String EXPERIANCE_ID = "EXPERIANCE_ID";
    private Adapter experianceAdapter;

    private String experienceId = "";//体验金id
    private String experienceMoney = "";//体验金钱
    /**
     * Adapter position of the chosen row, or -1 when nothing is chosen.
     */
    private int selectPosition = -1;


    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        showRightTV("确定");
        // initIntentAndMemData sets the adapter on pullableListView, so it must already be
        // assigned here.
        pullableListView = (PullToRefreshListView) getRefreshView(SimpleTitleBaseActivity.RefreshViewType.LISTVIEW);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        pId = getIntent().getStringExtra(EXPERIANCE_ID);
        experianceAdapter = new Adapter<ExperienceListBean.Experiance>(this, new int[]{R.layout.activity_experiance_item}) {
            @Override
            protected void convert(AdapterHelper helper, final ExperienceListBean.Experiance item) {
                updateItemUI(helper, item);
            }
        };
        pullableListView.setAdapter(experianceAdapter);
        onLoad(PullToRefreshBase.Mode.BOTH, pullableListView);
    }

    private void updateItemUI(final AdapterHelper helper, final ExperienceListBean.Experiance item) {
        helper.setText(R.id.tv_money, "" + item.experienceMoney);
        helper.setText(R.id.tv_origin, "劵的来源：" + item.origin);
        helper.setText(R.id.tv_explain, "使用说明：" + item.explain);
        helper.setText(R.id.tv_date, "有效期至：" + item.expireTime);
        // Each row shows exactly one of the two marks: the check on the selected position, the
        // unselect label on every other row.
        helper.setVisible(R.id.iv_select, helper.getPosition() == selectPosition);
        helper.setVisible(R.id.tv_unselect, helper.getPosition() != selectPosition);
        // Selecting a row records its id and amount and redraws the list. The redraw hides the
        // mark on any previously chosen row, so at most one row is selected.
        helper.getView(R.id.tv_unselect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.selected = true;
                experienceId = item.experienceId;
                experienceMoney = item.experienceMoney;
                selectPosition = helper.getPosition();
                experianceAdapter.notifyDataSetChanged();
            }
        });
        // Tapping the check clears the selection entirely, leaving the confirm button with nothing
        // to return.
        helper.getView(R.id.iv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.selected = false;
                experienceId = "";
                experienceMoney = "";
                selectPosition = -1;
                experianceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // onLoad runs on every reply, before the reply's type is examined.
        onLoad(PullToRefreshBase.Mode.BOTH, pullableListView);
        if (response instanceof ExperienceListBean) {
            ExperienceListBean experienceListBean = (ExperienceListBean) response;
            handlerExperiance(experienceListBean);
        }
    }

    private void handlerExperiance(ExperienceListBean experienceListBean) {
        if (experienceListBean != null && experienceListBean.item != null && experienceListBean.item.packArr != null) {
            // A fresh first page clears the selection, since positions in the old list no longer
            // apply. Later pages are appended and keep it.
            if (mPage == 1) {
                selectPosition = -1;
                experienceId = "";
                experienceMoney = "";
                experianceAdapter.replaceAll(experienceListBean.item.packArr);
            } else {
                experianceAdapter.addAll(experienceListBean.item.packArr);
            }
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // With a selection, returns the chosen id and amount under the keys
                // ExperienceInvestActivity reads, with the result code it checks. Without one, the
                // screen stays open.
                if (ConversionUtils.isNullOrEmpty(experienceId)) {
                    showToast("请选择一个体验金券！");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(ExperienceInvestActivity.EXPERIANCE_COUPON, experienceId);
                    intent.putExtra(ExperienceInvestActivity.EXPERIANCE_MONEY, experienceMoney);
                    setResult(ExperienceInvestActivity.RESULT_EXPERIANCE_ID, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        dataUtils.experienceList(getUserId_2(), pId, mPage, false, false, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        mPage = 1;
        dataUtils.experienceList(getUserId_2(), pId, mPage, false, false, this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // After the first page has loaded, the first pull-up moves mPage from 1 to 2 and requests
        // page 2.
        mPage++;
        dataUtils.experienceList(getUserId_2(), pId, mPage, false, false, this);
    }

    /**
     * Stores the project id under EXPERIANCE_ID, which initIntentAndMemData reads into pId.
     */
    public static Intent creatIntent(Context context, String pid) {
        Intent intent = new Intent(context, ExperienceListActivity.class);
        intent.putExtra(EXPERIANCE_ID, pid);
        return intent;
    }
}
