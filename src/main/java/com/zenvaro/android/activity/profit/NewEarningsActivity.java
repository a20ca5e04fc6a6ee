/*
 * Shows two paged lists, earnings records and annualized rates, in one list view, with two buttons
 * to switch between them. Button clicks, pull-to-refresh and load-more set a paging cursor and
 * call eList or rateList. Those pass the shared handler and a message code to getDataByUrl. The
 * handler either replaces or appends to the stored bean for that tab, updates the total or the
 * chart, ends the refresh state and tells the adapter to redraw. currentItem decides which request
 * is sent and which bean the adapter reads.
 */
package com.zenvaro.android.activity.profit;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.EListBean;
import com.zenvaro.android.model.RateListBean;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.CustomLabelFormatter;
import com.zenvaro.android.widget.GraphView;
import com.zenvaro.android.widget.GraphViewSeries;
import com.zenvaro.android.widget.LineGraphView;
import com.zenvaro.android.widget.PullableListView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 收益记录和年化收益率
 * 
 */
public class NewEarningsActivity extends YLBBaseActivity implements RefreshLayout.OnRefreshListener {

	private TextView mTitleTextView;
	private RateListBean rateListBean;
	private EListBean eListBean;
	private PullableListView listView;
	private RefreshLayout refreshLayout;
	private EListAdapter adapter;
	private Button btn_shouyijilu;
	private Button btn_shouyilv;
	private LinearLayout ll_total;
	private LinearLayout ll_total_2;
	private TextView tv_total;
	/**
	 * Paging cursor for earnings: -1 requests the first page and makes the handler replace
	 * eListBean; any other value is the id of the last loaded item, and the handler appends the
	 * response.
	 */
	private int elist_position = -1;
	/**
	 * Paging cursor for rates, with the same -1 rule as elist_position but for rateListBean.
	 */
	private int ratelist_position = -1;
	/**
	 * Read by changerBtnImg to choose which button gets the active icon and colour; true means the
	 * earnings tab.
	 */
	private boolean shouyijilu = true;
	/**
	 * Either TYPE_SHOUYI or TYPE_SHOUYILV; it selects which request onRefresh and onLoadMore send
	 * and which bean the adapter shows.
	 */
	private int currentItem = 0;
	/**
	 * The graph now inside ll_total_2, kept so that drawChart can remove it before adding a new
	 * one.
	 */
	private GraphView chartView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_earnings_activity);
		init();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		mTitleTextView = (TextView) findViewById(R.id.title_text);
		refreshLayout = (RefreshLayout) findViewById(R.id.parent_layout);
		listView = (PullableListView) findViewById(R.id.listview);
		btn_shouyijilu = (Button) findViewById(R.id.btn_shouyijilu);
		btn_shouyilv = (Button) findViewById(R.id.btn_shouyilv);
		ll_total = (LinearLayout) findViewById(R.id.ll_total);
		ll_total_2 = (LinearLayout) findViewById(R.id.ll_total_2);
		tv_total = (TextView) findViewById(R.id.tv_total);
	}

	@Override
	public void initData() {
		super.initData();
		refreshLayout.setOnRefreshListener(this);

		// One adapter serves both tabs: it reads the current bean each time, so the handler only
		// has to call notifyDataSetChanged.
		adapter = new EListAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public void doHttp() {
		super.doHttp();
		// The first load is always the earnings tab; elist_position is still -1 here, so the
		// response replaces the stored list.
		showLoading();
		eList();
	}

	/**
	 * 年化收益率
	 */
	private void rateList() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getRateList(
				getAccountID(), ratelist_position);
		// The handler matches 1019 to rate-list responses and casts msg.obj to RateListBean.
		getDataByUrl(loadUrl, handler, 1019);
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_shouyijilu:
			mTitleTextView.setText("收益记录");
			// currentItem changes before the reply arrives, so until then the adapter shows
			// whatever eListBean already holds.
			currentItem = TYPE_SHOUYI;
			shouyijilu = true;
			changerBtnImg();
			ll_total.setVisibility(View.VISIBLE);
			ll_total_2.setVisibility(View.GONE);
			showLoading();
			// Resetting the cursor makes the response replace the earnings list instead of
			// appending to it.
			elist_position = -1;
			eList();
			break;
		case R.id.btn_shouyilv:
			mTitleTextView.setText("年化收益率");
			shouyijilu = false;
			changerBtnImg();
			ll_total.setVisibility(View.GONE);
			ll_total_2.setVisibility(View.VISIBLE);
			currentItem = TYPE_SHOUYILV;
			showLoading();
			ratelist_position = -1;
			rateList();
			break;
		default:
			break;
		}
	}

	/**
	 * 切换按钮图标和字体颜色
	 */
	private void changerBtnImg() {
		// The two buttons always show opposite states: exactly one gets the active icon and colour
		// c19, the other colour c16.
		YLBConversionUtils.addDrawableToTextView(this, btn_shouyijilu,
				shouyijilu ? R.drawable.icon_rec_inc_active
						: R.drawable.icon_rec_inc, 1);
		btn_shouyijilu
				.setTextColor(YLBConversionUtils
						.getColorById(shouyijilu ? R.color.color_c19
								: R.color.color_c16));
		YLBConversionUtils.addDrawableToTextView(this, btn_shouyilv,
				!shouyijilu ? R.drawable.icon_rec_rate_active
						: R.drawable.icon_rec_rate, 1);
		btn_shouyilv
				.setTextColor(YLBConversionUtils
						.getColorById(shouyijilu ? R.color.color_c16
								: R.color.color_c19));
	}

	private void eList() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getEList(
				getAccountID(), elist_position);
		// The handler matches 1018 to earnings responses and casts msg.obj to EListBean.
		getDataByUrl(loadUrl, handler, 1018);
	}

	private final static int TYPE_SHOUYI = 0;
	private final static int TYPE_SHOUYILV = 1;

	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		// Pull-to-refresh reloads the first page of whichever tab is showing.
		switch (currentItem) {
		case TYPE_SHOUYI:
			elist_position = -1;
			eList();
			break;
		case TYPE_SHOUYILV:
			ratelist_position = -1;
			rateList();
			break;
		}

	}

	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		switch (currentItem) {
		case TYPE_SHOUYI:
			// The cursor becomes the id of the last loaded item; with items of ids 50, 42 and 37
			// the next request uses 37. With nothing loaded it falls back to -1, so load-more
			// behaves like a refresh.
			if (eListBean != null && eListBean.data != null
					&& eListBean.data.items != null
					&& eListBean.data.items.size() > 0)
				elist_position = eListBean.data.items
						.get(eListBean.data.items.size() - 1).id;
			else
				elist_position = -1;
			eList();
			break;
		case TYPE_SHOUYILV:
			if (rateListBean != null && rateListBean.data != null
					&& rateListBean.data.items != null
					&& rateListBean.data.items.size() > 0)
				ratelist_position = rateListBean.data.items
						.get(rateListBean.data.items.size() - 1).id;
			else
				ratelist_position = -1;
			rateList();
			break;
		}
	}

	/**
	 * 收益记录和年化收益率的条目适配器
	 */
	private class EListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 when the bean, its data or its items are null for the current tab.
			int i = 0;
			switch (currentItem) {
			case TYPE_SHOUYI:
				if (eListBean != null
						&& eListBean.data != null
						&& eListBean.data.items != null)
				{
					i = eListBean.data.items.size();
				}
				break;
			case TYPE_SHOUYILV:
				if (rateListBean != null
						&& rateListBean.data != null
						&& rateListBean.data.items != null)
				{
					i = rateListBean.data.items.size();
				}
				break;
			}
			return i;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the bean item; only getView reads the beans.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row view is inflated for each call, and both text fields are filled from the
			// bean selected by currentItem.
			View view = layoutInflater.inflate(R.layout.new_earnings_item, null);
			TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
			TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
			switch (currentItem) {
			case TYPE_SHOUYI:
				// Only positions below getCount reach here, and getCount has already checked the
				// bean, data and items for null.
				EListBean.Item item = eListBean.data.items.get(position);
				tv_date.setText(item.date + "");
				tv_money.setText(item.money + "元");
				break;
			case TYPE_SHOUYILV:
				RateListBean.Item rateItem = rateListBean.data.items
						.get(position);
				tv_date.setText(rateItem.time + "");
				tv_money.setText(rateItem.nianhua + "%");
				break;
			}

			return view;
		}
	}

	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1018:
				cancelLoading();
				// Every response ends the pull-down state, whether or not it succeeded.
				refreshLayout.refreshFinish(0);
				EListBean eListResponse = null;
				if (msg.obj != null) {
					eListResponse = (EListBean) msg.obj;
					if (eListResponse != null) {
						// A code of 1000 means success; any other code shows the server's message
						// as a toast and leaves the stored list unchanged.
						if (eListResponse.code.code == 1000) {
							// The cursor is read when the response arrives: -1 means it was a
							// first-page request, so the whole bean is replaced. Otherwise the new
							// items are appended, or data is replaced if either items list is
							// missing.
							if (elist_position == -1) {
								eListBean = eListResponse;
							} else {
								if (eListBean.data != null
										&& eListBean.data.items != null
										&& eListResponse.data != null
										&& eListResponse.data.items != null)
									eListBean.data.items
											.addAll(eListResponse.data.items);
								else
									eListBean.data = eListResponse.data;
							}
							if(eListBean.data != null){
								// The total invested amount in tv_total comes from whichever data
								// object is stored after the merge.
								tv_total.setText(eListBean.data.total_invest+"");
							}
						} else {
							showToast(eListResponse.code.msg + "");
						}
					}
				}
				// onRefreshFinish gets only this response's page, not the merged list;
				// loadmoreFinish(2) is called when there is no response or it has no data.
				if (eListResponse != null) {
					if (eListResponse.data != null) {
						onRefreshFinish(refreshLayout, eListResponse.data.items);
					} else {
						refreshLayout.loadmoreFinish(2);
					}
				} else {
					refreshLayout.loadmoreFinish(2);
				}
				adapter.notifyDataSetChanged();
				break;
			case 1019:
				cancelLoading();
				refreshLayout.refreshFinish(0);
				RateListBean rateListResponse = null;
				if (msg.obj != null) {
					rateListResponse = (RateListBean) msg.obj;
					if (rateListResponse != null) {
						if (rateListResponse.code.code == 1000) {
							// The chart is drawn only from a first page, so appending more rate
							// rows leaves it unchanged.
							if (ratelist_position == -1) {
								rateListBean = rateListResponse;
								if (rateListBean.data != null
										&& rateListBean.data.items != null)
									drawSevenDayAnnualEarningsChart(rateListBean.data.items);
							} else {
								if (rateListBean.data != null
										&& rateListBean.data.items != null
										&& rateListResponse.data != null
										&& rateListResponse.data.items != null)
									rateListBean.data.items
											.addAll(rateListResponse.data.items);
								else
									rateListBean.data = rateListResponse.data;
							}
						} else {
							showToast(rateListResponse.code.msg + "");
						}
					}
				}
				if (rateListResponse != null) {
					if (rateListResponse.data != null) {
						onRefreshFinish(refreshLayout,
								rateListResponse.data.items);
					} else {
						refreshLayout.loadmoreFinish(2);
					}
				} else {
					refreshLayout.loadmoreFinish(2);
				}
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
			return false;
		}
	});

	/**
	 * One chart point: valueX is a time in milliseconds and valueY is a rate.
	 */
	class Value {
		public double valueX;
		public double valueY;
	}

	/**
	 * 7日年化收益率折线图
	 */
	private void drawSevenDayAnnualEarningsChart(List<RateListBean.Item> revenueList) {
		// Every nianhua string is parsed with Double.parseDouble, which throws
		// NumberFormatException for non-numeric text; firstDay is always the time of item 0.
		int size = revenueList.size();
		List<Double> rlist = new ArrayList<Double>();
		String firstDay = null;
		for (int i = 0; i < size; i++) {
			firstDay = revenueList.get(0).time;
			double rate = Double.parseDouble(revenueList.get(i).nianhua);
			rlist.add(rate);

		}
		// Item 0's time anchors the x axis; each later item is placed one day earlier.
		Date lastDay = YLBConversionUtils.strToDate(firstDay);
		long millisecond = lastDay.getTime();// 毫秒
		// One day is 86,400,000 ms.
		long dayMillis = 24 * 60 * 60 * 1000;

		GraphView.GraphViewData[] graphViewDatas = obtainChartData(millisecond,
				dayMillis, rlist);
		drawChart(graphViewDatas);
	}

	private GraphView.GraphViewData[] obtainChartData(long millisecond, long dayMillis,
			List<Double> rlist) {
		GraphView.GraphViewData[] graphViewDatas = new GraphView.GraphViewData[rlist.size()];
		List<Value> values = new ArrayList<Value>();
		for (int i = 0; i < rlist.size(); i++) {
			Value point = new Value();
			// The list order is reversed onto the axis. For rates [r0, r1, r2] and anchor T, i=0
			// gives (T-2d, r2), i=1 gives (T-1d, r1) and i=2 gives (T, r0), so x increases with i
			// and item 0 sits at the anchor.
			point.valueX = millisecond - (rlist.size() - i - 1) * dayMillis;
			point.valueY = rlist.get(rlist.size() - i - 1);
			values.add(point);
			GraphView.GraphViewData data = new GraphView.GraphViewData(point.valueX, point.valueY);
			graphViewDatas[i] = data;
		}

		return graphViewDatas;
	}

	private void drawChart(GraphView.GraphViewData[] graphViewDatas) {
		// The line colour #3fffffff is white with alpha 0x3f out of 0xff.
		GraphViewSeries exampleSeries = new GraphViewSeries("",
				new GraphViewSeries.GraphViewSeriesStyle(Color.parseColor("#3fffffff"), 3),
				graphViewDatas);

		GraphView graphView = new LineGraphView(NewEarningsActivity.this, "");

		((LineGraphView) graphView).setDrawBackground(true);
		// Alpha 128 out of 255 makes the pale background half transparent.
		int b = 128;
		int fillTop = Color.parseColor("#3fffffff");
		graphView.setBackgroundColor(Color.argb(b, 254, 232, 226));

		((LineGraphView) graphView).setDataPointsRadius(0);

		int defaultColor = fillTop;
		graphView.getGraphViewStyle().setGridColor(fillTop);
		graphView.getGraphViewStyle().setHorizontalLabelsColor(defaultColor);

		graphView.getGraphViewStyle().setVerticalLabelsColor(defaultColor);

		// Seven x labels and five y labels are requested from the graph style.
		graphView.getGraphViewStyle().setNumHorizontalLabels(7);

		graphView.getGraphViewStyle().setNumVerticalLabels(5);
		graphView.getGraphViewStyle().setTextSize(
				YLBConversionUtils.sp2px(NewEarningsActivity.this, 12));
		graphView.getGraphViewStyle().setVerticalLabelsAlign(Paint.Align.RIGHT);
		graphView.getGraphViewStyle().setVerticalLabelsWidth(
				YLBConversionUtils.sp2px(NewEarningsActivity.this, 30));

		graphView.addSeries(exampleSeries); // data

		// X values are millisecond times, shown as month-day text such as 03-15; y values return
		// null from this formatter.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd",
				Locale.CHINESE);
		graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
			@Override
			public String formatLabel(double value, boolean isValueX) {
				String label = null;
				if (isValueX) {
					Date d = new Date((long) value);
					label = dateFormat.format(d);
				}
				return label;
			}
		});
		// Removing the previous graph first keeps only one chart in ll_total_2 after each
		// first-page rate load.
		if (chartView != null) {
			ll_total_2.removeView(chartView);
		}
		chartView = graphView;
		ll_total_2.addView(graphView);

	}
}
