/*
 * Shows two paged lists for the current user in one pull-to-refresh list, switched by two buttons:
 * one list also fills a total text, and the other also draws a line chart of its first page. Each
 * list keeps a cursor, the id of its last loaded item, or -1 for a fresh load. Pull, tab click and
 * startup set the cursor and then request through dataUtils. Responses come back in bindData,
 * which either replaces or extends the stored bean and then refreshes the shared adapter.
 * currentItem is shared state that picks which list a pull acts on.
 */
package com.zenvaro.android.mainscreen.setting;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.OldPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvaro.android.R;
import com.zenvaro.android.adapter.NewEarningAdapter;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.EListBean;
import com.zenvaro.android.module.RateListBean;
import com.zenvaro.android.widget.CustomLabelFormatter;
import com.zenvaro.android.widget.GraphView;
import com.zenvaro.android.widget.GraphViewSeries;
import com.zenvaro.android.widget.LineGraphView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewEarningsActivity extends YLBBaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * These values match the literal 0 and 1 used for currentItem and as the first argument to
     * adapter.setData.
     */
    public static final int TYPE_SHOUYI = 0;
    public static final int TYPE_SHOUYILV = 1;
    @Bind(R.id.btn_shouyijilu)
    Button btn_shouyijilu;
    @Bind(R.id.btn_shouyilv)
    Button btn_shouyilv;
    @Bind(R.id.tv_total)
    TextView tv_total;
    @Bind(R.id.ll_total)
    LinearLayout ll_total;
    @Bind(R.id.ll_total_2)
    LinearLayout ll_total_2;
    @Bind(R.id.listview)
    OldPullToRefreshListView listview;
    private NewEarningAdapter adapter;
    private EListBean eListBean;
    private RateListBean rateListBean;
    /**
     * Cursor sent with each request: -1 asks for a first page, and any other value is the id of
     * the last loaded item. The bind methods read it when a response arrives to choose between
     * replacing and appending.
     */
    private int elist_position = -1;
    private int ratelist_position = -1;
    /**
     * Kept so a redrawn chart can replace the previous one in ll_total_2.
     */
    private GraphView chartView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_earnings_activity);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        // BOTH turns on pull-down and pull-up, which lead to onPullDownToRefresh and
        // onPullUpToRefresh below.
        listview.setOnRefreshListener(this);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up loads the next page: the cursor becomes the id of the last item held, and if
        // nothing is held yet it falls back to -1, so the request is handled as a fresh load. For
        // example, with items whose ids are 9, 7 and 4, the cursor becomes 4.
        switch (currentItem) {
            case 0:
                if (eListBean != null && eListBean.data != null &&
                        eListBean.data.items != null && eListBean.data.items.size() > 0) {
                    elist_position = eListBean.data.items.get(eListBean.data.items.size() - 1).id;
                } else {
                    elist_position = -1;
                }
                getEarningList();
                break;
            case 1:
                if (rateListBean != null && rateListBean.data != null &&
                        rateListBean.data.items != null && rateListBean.data.items.size() > 0) {
                    ratelist_position = rateListBean.data.items.get(rateListBean.data.items.size() - 1).id;
                } else {
                    ratelist_position = -1;
                }
                getRateList();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always resets the cursor to -1, so the response replaces the stored list
        // instead of being appended to it.
        switch (currentItem) {
            case 0:
                elist_position = -1;
                getEarningList();
                break;
            case 1:
                ratelist_position = -1;
                getRateList();
                break;
        }
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // Both beans are still null here, and the adapter starts in mode 0. This dereferences
        // listview, so the views must already be bound.
        adapter = new NewEarningAdapter(0, this, eListBean, rateListBean);
        listview.setAdapter(adapter);
        getEarningList();
    }

    private void getEarningList() {
        // The fourth argument is this activity, whose bindData or error callbacks receive the
        // result.
        dataUtils.getEList(getUserId_2(), elist_position, true, true, this);
    }

    private void getRateList() {
        dataUtils.getRateList(getUserId_2(), ratelist_position, true, true, this);

    }

    /**
     * 0 selects the first list and 1 the second, and both pull handlers switch on it. The
     * shouyijilu flag mirrors it for button styling only.
     */
    private int currentItem = 0;
    private boolean shouyijilu = true;

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_shouyijilu:
                setToolbarTitle(getString(R.string.lable_earning));
                currentItem = 0;
                shouyijilu = true;
                changerBtnImg();
                ll_total.setVisibility(View.VISIBLE);
                ll_total_2.setVisibility(View.GONE);
                // A tab switch always reloads from the first page, so the list shown is replaced
                // rather than mixed with the other tab's items.
                showLoading();
                elist_position = -1;
                getEarningList();
                break;
            case R.id.btn_shouyilv:
                setToolbarTitle(getString(R.string.lable_rate));
                shouyijilu = false;
                changerBtnImg();
                ll_total.setVisibility(View.GONE);
                ll_total_2.setVisibility(View.VISIBLE);
                currentItem = 1;
                showLoading();
                ratelist_position = -1;
                getRateList();
                break;

        }
    }

    @Override
    public void bindData(BaseBean baseBean) {
        super.bindData(baseBean);
        if (baseBean instanceof EListBean) {
            EListBean bean = (EListBean) baseBean;
            bindlerEList(bean);
        } else if (baseBean instanceof RateListBean) {
            RateListBean rbean = (RateListBean) baseBean;
            bindRateList(rbean);
        }
        // Called after either bean type so the pull indicator stops even when the bean matches
        // neither branch.
        listview.onRefreshComplete();
    }

    @Override
    public void onErrorCodeUpdateUI(BaseBean baseBean) {
        super.onErrorCodeUpdateUI(baseBean);
        // Error paths also end the refresh; without this the list would stay in its refreshing
        // state after a failed request.
        listview.onRefreshComplete();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        listview.onRefreshComplete();
    }

    private void bindRateList(RateListBean rbean) {
        // A fresh load replaces the stored bean and redraws the chart. Later pages only extend the
        // list, so the chart shows the first page's items only.
        if (ratelist_position == -1) {
            rateListBean = rbean;
            if (rateListBean.data != null && rateListBean.data.items != null) {
                drawSevenDayAnnualEarningsChart(rateListBean.data.items);
            }
        } else {
            // Responses flagged as cache are skipped when appending, so a later page does not add
            // the same items twice. If either side has no items list, the new data replaces the
            // old data.
            if (!rbean.isCache) {
                if (rateListBean.data != null &&
                        rateListBean.data.items != null &&
                        rbean.data != null && rbean.data.items != null) {
                    rateListBean.data.items.addAll(rbean.data.items);
                } else {
                    rateListBean.data = rbean.data;
                }
            }
        }
        // Mode 1 tells the adapter to show the second list; both beans are passed on each time.
        adapter.setData(1, eListBean, rateListBean);
    }

    private void bindlerEList(EListBean bean) {
        if (elist_position == -1) {
            eListBean = bean;
        } else {
            if (!bean.isCache) {
                if (eListBean.data != null &&
                        eListBean.data.items != null &&
                        bean.data != null && bean.data.items != null) {
                    eListBean.data.items.addAll(bean.data.items);
                } else {
                    eListBean.data = bean.data;
                }
            }
        }
        // The total text is refreshed on every first page and appended page, and is left as it was
        // when the bean has no data.
        if (eListBean.data != null) {
            tv_total.setText("" + eListBean.data.total_invest);
        }
        adapter.setData(0, eListBean, rateListBean);
    }

    private void changerBtnImg() {
        // shouyijilu picks the active icon and color for one button and the inactive ones for the
        // other, so exactly one button looks selected.
        ConversionBaseUtils.addDrawableToTextView(this, btn_shouyijilu,
                shouyijilu ? R.drawable.icon_rec_inc_active
                        : R.drawable.icon_rec_inc, 1);
        btn_shouyijilu.setTextColor(getResources().getColor(
                shouyijilu ? R.color.color_c19 : R.color.color_c16));
        ConversionBaseUtils.addDrawableToTextView(this, btn_shouyilv,
                !shouyijilu ? R.drawable.icon_rec_rate_active
                        : R.drawable.icon_rec_rate, 1);
        btn_shouyilv.setTextColor(getResources().getColor(
                shouyijilu ? R.color.color_c16 : R.color.color_c19));

    }

    /**
     * Holds one chart point's x (epoch milliseconds) and y (parsed rate).
     */
    class Value {
        public double valueX;
        public double valueY;
    }


    @SuppressWarnings("deprecation")
    private void drawSevenDayAnnualEarningsChart(List<RateListBean.Item> revenueList) {

        String firstDay = null;
        int size = revenueList.size();
        List<Double> rlist = new
                ArrayList<>();
        for (int i = 0; i < size; i++) {
            // The date anchor is always the first item's time, and each item's nianhua string is
            // parsed to a double in list order.
            firstDay = revenueList.get(0).time;
            double rate = Double.parseDouble(revenueList.get(i).nianhua);
            rlist.add(rate);
        }
        Date lastDay = ConversionBaseUtils.strToDate(firstDay);
        long millisecond = lastDay.getTime();
        // One day in milliseconds, 86,400,000, which fits in int arithmetic before being widened
        // to long.
        long t = 1000 * 60 * 60 * 24;
        GraphView.GraphViewData[] graphViewDatas = obtainChartData(millisecond, t, rlist);


        drawChart(graphViewDatas);
    }

    // Points are placed one day apart, ending at millisecond, with the list order reversed
    private GraphView.GraphViewData[] obtainChartData(long millisecond, long t,
                                            List<Double> rlist) {
        GraphView.GraphViewData[] graphViewDatas;
        graphViewDatas = new GraphView.GraphViewData[rlist.size()];

        List<Value> values = new ArrayList<Value>();
        for (int i = 0; i < rlist.size(); i++) {

            Value v = new Value();
            // With three rates [a, b, c] and anchor M: i=0 gives x = M-2t, y = c; i=1 gives x =
            // M-t, y = b; i=2 gives x = M, y = a. The first list item lands at the anchor date and
            // later items fall on earlier days.
            v.valueX = millisecond - t * (rlist.size() - i - 1);
            v.valueY = rlist.get(
                    rlist.size() - i - 1);
            values.add(v);
            GraphView.GraphViewData data = new GraphView.GraphViewData(v.valueX, v.valueY);
            graphViewDatas[i] = data;

        }


        return graphViewDatas;
    }

    private void drawChart(GraphView.GraphViewData[] graphViewDatas) {
        GraphViewSeries exampleSeries = new GraphViewSeries("", new GraphViewSeries.GraphViewSeriesStyle(Color.parseColor("#3fffffff"), 3), graphViewDatas);

        GraphView graphView = new LineGraphView(this, "");

        ((LineGraphView) graphView).setDrawBackground(true);

        graphView.setBackgroundColor(Color.argb(128, 254, 232, 226));

        ((LineGraphView) graphView).setDataPointsRadius(0);
        int fontColor = Color.parseColor("#3fffffff");
        graphView.getGraphViewStyle().setGridColor(Color.parseColor("#3fffffff"));
        graphView.getGraphViewStyle().setHorizontalLabelsColor(fontColor);
        graphView.getGraphViewStyle().setVerticalLabelsColor(fontColor);
        graphView.getGraphViewStyle().setNumHorizontalLabels(7);
        graphView.getGraphViewStyle().setNumVerticalLabels(5);

        graphView.getGraphViewStyle().setTextSize(ConversionBaseUtils.sp2px(this, 12));
        graphView.getGraphViewStyle().setVerticalLabelsAlign(Paint.Align.RIGHT);
        graphView.getGraphViewStyle().setVerticalLabelsWidth(ConversionBaseUtils.sp2px(this, 30));

        graphView.addSeries(exampleSeries); // data
        // Labels on the x axis turn the millisecond x values back into dates in month-day form.
        // For the y axis the formatter returns null.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.CHINESE);
        graphView.setCustomLabelFormatter(new CustomLabelFormatter() {

            @Override
            public String formatLabel(double value, boolean isValueX) {
                String str = null;
                if (isValueX) {
                    Date d = new Date((long) value);
                    str = dateFormat.format(d);
                }
                return str;
            }
        });
        // Removing the previous graph keeps fresh loads from stacking several charts inside
        // ll_total_2.
        if (chartView != null) {
            ll_total_2.removeView(chartView);
        }
        chartView = graphView;
        ll_total_2.addView(graphView);
    }
}
