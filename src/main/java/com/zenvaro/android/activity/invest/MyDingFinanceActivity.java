/*
 * Shows the signed-in user's fixed-term investments as a paged list, with three summary totals and
 * three column toggles that re-sort it. Every load goes through dingList with the current page and
 * order; the resulting list is then drawn by MyAdapter. The first page's reply arrives directly at
 * handler, and a later page's reply goes through moreHandler first. handler either replaces the
 * held OridinaryEarning or appends to its list, and it also updates the totals, the empty notice,
 * the refresh layout and the adapter. page, order and oridinaryEarning are shared by all of these
 * paths.
 */
package com.zenvaro.android.activity.invest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.mainscreen.setting.TransQuaListActivity;
import com.zenvaro.android.mainscreen.user.invest.CalendarActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.module.OridinaryEarning;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyListView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

/**
 * 我的定期
 */
public class MyDingFinanceActivity extends BaseActivity implements View.OnClickListener, RefreshLayout.OnRefreshListener {

    /**
     * 列表数据
     */
    private OridinaryEarning oridinaryEarning;
    /**
     * Reads oridinaryEarning each time the list redraws; handler calls notifyDataSetChanged after
     * every reply, whether it succeeded or not.
     */
    private MyAdapter adapter;
    /**
     * item
     */
    private ViewHolder holder;
    /**
     * 上拉下拉布局
     */
    private RefreshLayout refreshView;
    private MyListView listView;
    /**
     * Taken from the most recent reply's info, so a later page's reply overwrites the totals
     * rather than adding to them.
     */
    private TextView tvDingDaiProfit,tvDingHasProfit,tvInvestingMoney;
    private LinearLayout ll_new_title;
    private FrameLayout ll_top;
    /**
     * 页码
     */
    private int page = 1;
    /**
     * 当前是几次点击
     */
    private int count1=1,count2=1,count3=1;
    /**
     * 列表排序
     */
    private int order = 1;
    /**
     * Only the clicked column's icon changes; the other two keep whatever image they last showed.
     */
    private ImageView iv_investTime,iv_payTime,iv_isPay;
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2012:
                    // A later-page reply that arrives after a sort or refresh has reset the page
                    // belongs to the old list and is dropped.
                    if (page == 1) {
                        break;
                    }
                // Serves page-one replies and also later-page replies that fall through from the
                // 2012 case.
                case 2011:
                    cancelLoading();
                    // Ends the pull-down state for every reply, including failed ones.
                    refreshView.refreshFinish(0);
                    OridinaryEarning response= (OridinaryEarning) msg.obj;
                    // Only code 1000 counts as success; any other code has its server message
                    // shown as a toast, and the held data is left as it was.
                    if (response.code.code==1000) {
                        if (response.info!=null) {
                            // Page one replaces the whole object, totals included; a later page
                            // adds only its rows to the list kept from page one.
                            if (page == 1) {
                                oridinaryEarning=response;
                            } else {
                                //追加下一页数据
                                oridinaryEarning.info.list.addAll(response.info.list);
                            }

                            if(oridinaryEarning!=null&&oridinaryEarning.info!=null){
                                tvInvestingMoney.setText(response.info.investMoney);
                                tvDingDaiProfit.setText(response.info.willProfit);
                                tvDingHasProfit.setText(response.info.hadProfit);

                            }
                        }
                    }else{
                        YLBConversionUtils.showToast(response.code.msg,MyDingFinanceActivity.this);
                    }
                    // A later page that brought no data is requested again on the next load-more.
                    if (msg.what == 2012 && (response.code.code != 1000 || response.info == null)) {
                        // Example: if load-more asked for page 3 and the reply failed, page drops
                        // back to 2, so the next load-more asks for 3 again.
                        page--;
                    }

                    // Decided from the accumulated list, so an empty later page does not bring
                    // back the empty notice over rows already shown.
                    if (oridinaryEarning!=null&&oridinaryEarning.info!=null
                            &&oridinaryEarning.info.list.size()>0){
                        ll_new_title.setVisibility(View.GONE);
                    }else{
                        ll_new_title.setVisibility(View.VISIBLE);
                        ((TextView)ll_new_title.findViewById(R.id.tv_info)).setText("您现在还没有定期理财项目");
                    }

                    //判断是否还有更多
                    if (response != null&&response.info != null){
                        // Passes only this reply's rows, not the accumulated list; when the reply
                        // has no info, loadmoreFinish(2) is called instead.
                        onRefreshFinish(refreshView,response.info.list);
                    }else{
                        refreshView.loadmoreFinish(2);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });
    /**
     * Later-page replies come through here and reach the handler above as message 2012.
     */
    private Handler moreHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The message is relabelled before it is handed on, so handler takes its 2012 branch.
            // dispatchMessage runs that branch at once on this thread rather than queuing a new
            // message.
            msg.what=2012;
            handler.dispatchMessage(msg);
            // Returning true marks the message as handled here.
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ding);
        init();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        refreshView = (RefreshLayout)findViewById(R.id.parent_layout);
        listView = (MyListView)findViewById(R.id.oc_list);
        tvDingDaiProfit = (TextView)findViewById(R.id.tv_ding_dai_profit);
        tvDingHasProfit = (TextView)findViewById(R.id.tv_ding_has_profit);
        tvInvestingMoney = (TextView)findViewById(R.id.tv_investing_money);
        findViewById(R.id.calendarBtn).setOnClickListener(this);
        findViewById(R.id.transferBtn).setOnClickListener(this);
        findViewById(R.id.ll_investtime).setOnClickListener(this);
        findViewById(R.id.ll_paytime).setOnClickListener(this);
        findViewById(R.id.ll_ispay).setOnClickListener(this);
        iv_investTime= (ImageView) findViewById(R.id.iv_investtime);
        iv_payTime= (ImageView) findViewById(R.id.iv_paytime);
        iv_isPay= (ImageView) findViewById(R.id.iv_ispay);
        ll_new_title = (LinearLayout) findViewById(R.id.ll_new_title);
        ll_top = (FrameLayout) findViewById(R.id.ll_top);
        // Makes the top frame focusable, including in touch mode, and gives it focus when the
        // screen opens.
        ll_top.setFocusable(true);
        ll_top.setFocusableInTouchMode(true);
        ll_top.requestFocus();
    }

    @Override
    public void initData() {
        super.initData();
        refreshView.setOnRefreshListener(this);
        adapter = new MyAdapter();
        // Attached before any data exists; getCount returns 0 until the first successful reply
        // arrives.
        listView.setAdapter(adapter);
    }

    @Override
    public void doHttp() {
        super.doHttp();
        // The loading overlay is shown only here and on sort clicks; cancelLoading in handler
        // hides it again. Pull-to-refresh and load-more rely on the refresh layout's own indicator
        // instead.
        showLoading();
        dingList();
    }

    /**
     * 定期理财投资列表
     */
    private void dingList(){
        // Reads page and order at call time, so every caller sets those fields before calling this
        // method.
        ArrayList<String> loadUrl = YLBAllURLNameUtils.getDingList(getAccountID(),page,order);
        // Page one's reply comes back to the handler as message 2011, a later page's through
        // moreHandler as 2012; those cases must stay in step with these numbers.
        getDataByUrl(loadUrl, page == 1 ? handler : moreHandler, 2011, true, "getDingList");
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.img_back://返回
                // The back arrow takes the same path as the system back key, so it also gets the
                // slide-out animation.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.calendarBtn: //日历
                startActivity(new Intent(this, CalendarActivity.class));
                break;
            case R.id.transferBtn: //债权转让
                // The transfer list opens only when checkLogin passes.
                if (YLBConversionUtils.checkLogin(this)){
                    startActivity(new Intent(this, TransQuaListActivity.class));
                }
                break;
            case R.id.ll_investtime://投资时间
                // Resetting page to 1 makes the reply replace the list rather than append to it.
                // It also causes any later-page reply still in flight to be dropped.
                page=1;
                count1++;

                if(count1%2==0){
                    order=1;
                    iv_investTime.setImageResource(R.drawable.arrow_down);
                }else{
                    order=2;
                    iv_investTime.setImageResource(R.drawable.arrow_up);
                }
                showLoading();
                dingList();
                break;
            case R.id.ll_paytime://返息时间
                page=1;
                count2++;
                if(count2%2==0){
                    order=3;
                    iv_payTime.setImageResource(R.drawable.arrow_down);
                }else{
                    order=4;
                    iv_payTime.setImageResource(R.drawable.arrow_up);
                }
                showLoading();
                dingList();
                break;
            // Toggles between orders 5 and 6, and swaps a check icon instead of an arrow.
            case R.id.ll_ispay:
                page=1;
                count3++;
                if(count3%2==0){
                    order=5;
                    iv_isPay.setImageResource(R.drawable.ic_check_selected);
                }else{
                    order=6;
                    iv_isPay.setImageResource(R.drawable.ic_check_normal);
                }
                showLoading();
                dingList();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout pullToRefreshLayout) {
        // Keeps the current order, so refreshing reloads the first page under the same sort.
        page=1;
        dingList();
    }

    @Override
    public void onLoadMore(RefreshLayout pullToRefreshLayout) {
        // page is raised before the request is sent; handler lowers it again if that page brings
        // no data.
        ++page;
        dingList();
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // These null checks let the list draw as empty before the first reply and whenever the
            // reply held no info.
            return oridinaryEarning != null&&oridinaryEarning.info!=null&&oridinaryEarning.info.list!=null ?oridinaryEarning.info.list.size():0;
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position, not the investment record.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            final OridinaryEarning.InvestList item = oridinaryEarning.info.list.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent; the views are looked up once here and kept in the
                // holder as the row's tag.
                convertView = layoutInflater.inflate(R.layout.vm_ding_invest_item, null);
                holder.item_investDate = (TextView) convertView.findViewById(R.id.tv_investdate); //投资时间
                holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                holder.item_title = (TextView) convertView.findViewById(R.id.tv_title);  //产品名称
                holder.item_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.item_investMoney = (TextView) convertView.findViewById(R.id.tv_investmoney);  //投资金额
                holder.item_payday = (TextView) convertView.findViewById(R.id.tv_payday);    //返息日
                holder.item_invest = (TextView) convertView.findViewById(R.id.tv_rate);     //年利率
                holder.item_profit = (TextView) convertView.findViewById(R.id.tv_profit);   //预期盈利
                holder.tvTransferMoney = (TextView) convertView.findViewById(R.id.tvTransferMoney);   //已转出
                holder.tv_payback=(TextView)convertView.findViewById(R.id.tv_payback);
                holder.iv_payback=(ImageView)convertView.findViewById(R.id.iv_payback);
                holder.rl_not_payback=(RelativeLayout)convertView.findViewById(R.id.rl_not_payback);
                holder.rl_payback=(RelativeLayout)convertView.findViewById(R.id.rl_payback);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.item_title.setText(item.title);
            holder.item_investDate.setText(item.invest_time); //投资时间
            holder.item_investMoney.setText(item.invest_money + "元");
            holder.item_payday.setText(item.payTime);//到期返息日
            holder.item_invest.setText("年利率：" + item.rate + "%");
            holder.item_profit.setText(item.profit);  //预期盈利

            //转出
            if (item.transferMoney>0) {
                holder.tvTransferMoney.setText("(已转出"+item.transferMoney+"元)");
            }else {
                holder.tvTransferMoney.setText("");
            }
            // States 0 and 1 choose between the pending layout and the repaid layout, and set the
            // transfer text's colour. Any other state leaves the visibility and colour from the
            // row's previous use.
            switch (item.state)
            {
                case 0://投资中
                    holder.tv_payback.setVisibility(View.VISIBLE);
                    holder.iv_payback.setVisibility(View.GONE);
                    holder.rl_not_payback.setVisibility(View.VISIBLE);
                    holder.rl_payback.setVisibility(View.GONE);
                    // item.date is shown as the number of days left before the principal is
                    // returned.
                    holder.tv_payback.setText(item.date+"天后还本");
                    holder.tvTransferMoney.setTextColor(Color.parseColor("#ff5252"));
                    break;
                case 1://已还本
                    holder.tv_payback.setVisibility(View.GONE);
                    holder.iv_payback.setVisibility(View.VISIBLE);
                    holder.rl_not_payback.setVisibility(View.GONE);
                    holder.rl_payback.setVisibility(View.VISIBLE);
                    holder.tvTransferMoney.setTextColor(Color.parseColor("#999ea3"));
                    break;
            }



            // A new listener is attached on every bind, capturing this row's item, so a recycled
            // row opens the right detail page.
            holder.item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at click time. A signed-out user gets a toast, the login
                    // screen opens, and this activity closes.
                    if (accountManager.isLogin()) {
                        startActivity(WebActivity.createIntent(MyDingFinanceActivity.this, item.url, "项目详情", "返回", false));
                    } else {
                        showToast(getString(R.string.label_login_info));
                        startActivity(LoginActivity.createIntent(MyDingFinanceActivity.this));
                        MyDingFinanceActivity.this.finish();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one row's views so getView avoids repeating the findViewById lookups.
     */
    private class ViewHolder {
        public TextView item_investDate;
        public TextView item_title;
        public TextView item_investMoney;
        public TextView item_payday;
        public TextView item_invest;
        public TextView item_profit;
        public TextView tvTransferMoney,tv_payback;
        public ImageView iv_payback;
        public LinearLayout item_ll;
        public RelativeLayout rl_not_payback,rl_payback;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses no enter animation and slides this screen out to the right.
        overridePendingTransition(0, R.anim.activity_slide_right_out);
    }
}
