/*
 * Shows a paged, pull-to-refresh list of transfer items with an optional banner. doHttp, onRefresh
 * and onLoadMore all go through pList, which requests the current page and has the reply delivered
 * to the handler as message 1029. The handler replaces listBean on page 0 or appends to it,
 * updates the banner and notifies MyAdapter. MyAdapter builds each row from listBean.data.items,
 * and taps open InvestActivity after a login check. page and listBean are the state shared by the
 * request, handler and adapter paths.
 */
package com.zenvaro.android.activity.invest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.mainscreen.invest.InvestActivity;
import com.zenvaro.android.module.TransListBean;
import com.zenvaro.android.utils.SpannableUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.PullableListView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.android.widget.RoundProgressBar;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class BondsTransferActivity extends BaseActivity implements RefreshLayout.OnRefreshListener {

	private RefreshLayout refreshView;
	private PullableListView listview;
	private MyAdapter adapter;
	/**
	 * Zero-based page index sent with each request: onRefresh resets it, onLoadMore increments it,
	 * and the handler reads it to choose between replacing and appending.
	 */
	private int page = 0;
	/**
	 * Page size sent with every request; it is also part of the page-0 cache key.
	 */
	private int count = 10;
	/**
	 * The adapter's only data source; it stays null until a TransListBean reply arrives, and later
	 * pages are merged into its items.
	 */
	private TransListBean listBean;

	private ImageView iv_banner;
	private RelativeLayout rl_banner;

	/**
	 * Each branch that reads listBean checks for null first, so taps before the first reply do
	 * nothing.
	 */
	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.new_ic_calculator_finance:// 介绍
			if (listBean != null && listBean.data != null && !TextUtils.isEmpty(listBean.data.about)) {
				startActivity(WebActivity.createIntent(BondsTransferActivity.this, listBean.data.about, "债权转让介绍", "返回", false));
			}
			break;
		case R.id.new_ic_help_finance:
			finish();
			break;
		case R.id.iv_banner:// banner图
			if (listBean != null && listBean.data != null && listBean.data.banner != null && !TextUtils.isEmpty(listBean.data.banner.img_url)) {
				startActivity(WebActivity.createIntent(BondsTransferActivity.this, listBean.data.banner.banner_url, listBean.data.banner.title, "返回", false));
			}
			break;
		// Closing only hides the container; the next reply that carries banner data makes it
		// visible again.
		case R.id.iv_banner_close:
			rl_banner.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonds_transfer);
		init();
	}

	@Override
	public void doHttp() {
		super.doHttp();
		pList();
	}

	/**
	 * Relies on initWidget having already assigned refreshView, listview and rl_banner; the banner
	 * stays hidden until a reply shows it.
	 */
	@Override
	public void initData() {
		super.initData();
		refreshView.setOnRefreshListener(this);
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
		rl_banner.setVisibility(View.GONE);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		refreshView = (RefreshLayout) findViewById(R.id.parent_layout);
		listview = (PullableListView) findViewById(R.id.listview);

		rl_banner = (RelativeLayout) findViewById(R.id.rl_banner);
		iv_banner = (ImageView) findViewById(R.id.iv_banner);
	}

	/**
	 * The URL list is built from the account uid, page and count; with page 0 and count 10 the
	 * cache key is transList@0@10.
	 */
	private void pList() {

		ArrayList<String> loadUrl = YLBAllURLNameUtils.transList(accountManager.getUid() + "", page, count);
		// 首页先读缓存
		if (page == 0) {
			getDataFromCacheThen2Url(loadUrl, handler, 1029, false, "transList@" + page + "@" + count);
		} else {
			getDataByUrl(loadUrl, handler, 1029);
		}
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, BondsTransferActivity.class);
	}

	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		page = 0;
		pList();
	}

	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		page++;
		pList();
	}

	/**
	 * Rows are built straight from listBean.data.items, so the adapter must be notified whenever
	 * listBean changes.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 when any level of the response is null, so getView only runs once items
			// exist.
			return listBean != null && listBean.data != null && listBean.data.items != null ? listBean.data.items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the item.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every position, so the colour and visibility changes below
			// start from layout defaults each time.
			View view = layoutInflater.inflate(R.layout.new_finance_fragment_list_item_4_1, null);
			// The divider line is shown only above the first row.
			if (position == 0) {
				view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.view_line).setVisibility(View.GONE);
			}
			final TransListBean.Item item = listBean.data.items.get(position);
			// The item is kept as the view's tag, and the click listener reads it back from the
			// tapped view.
			view.setTag(item);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (YLBConversionUtils.checkLogin(BondsTransferActivity.this)) {
						TransListBean.Item item = (TransListBean.Item) v.getTag();
						// status 1 maps to mode 1, and any other status maps to 2; for example,
						// status 3 gives 2.
						Intent intent = InvestActivity.createIntent(BondsTransferActivity.this, String.valueOf(item.id), item.status == 1 ? 1 : 2, 1, item.pro_type);
						if (item.pro_type == 15) {
							intent.putExtra("fund_title", item.tips + item.title);
						} else {
							intent.putExtra("fund_title", item.tips);
						}
						startActivity(intent);
						setPageSwitchAnim(3, true);
					}
				}
			});
			TextView shengxin_title = (TextView) view.findViewById(R.id.shengxin_title);
			TextView icon_title = (TextView) view.findViewById(R.id.icon_title);
			ImageView xinshou = (ImageView) view.findViewById(R.id.xinshou);
			TextView shengxin_title_tips = (TextView) view.findViewById(R.id.shengxin_title_tips);
			TextView tv_days_4_1 = (TextView) view.findViewById(R.id.tv_days_4_1);
			TextView tv_rate_4_1 = (TextView) view.findViewById(R.id.tv_rate_4_1);
			RoundProgressBar rpb = (RoundProgressBar) view.findViewById(R.id.rpb);

			shengxin_title.setText(item.title + "");
			xinshou.setImageResource(item.status == 1 ? R.drawable.ribon_assignment1 : R.drawable.ribon_assignment2);
			xinshou.setVisibility(View.VISIBLE);// 债权转让全部显示
			TextView fund_from = (TextView) view.findViewById(R.id.fund_from);
			fund_from.setText("项目年化:" + item.pro_rate + "%");// 债权转让显示的
			TextView rate_text = (TextView) view.findViewById(R.id.rate_text);
			rate_text.setText("转后预期年化");
			TextView ketoujine = (TextView) view.findViewById(R.id.ketoujine);
			TextView year_interest_rate = (TextView) view.findViewById(R.id.year_interest_rate);
			Button has_no_money = (Button) view.findViewById(R.id.has_no_money);
			String interest_rate = "年利率" + item.int_pro_rate + "%";
			String color = "#38404b";

			tv_rate_4_1.setText(item.int_pro_rate + "");// 标的数的显示

			// The highlight colour for pro_type 15 is used only by the rate span of status-1 rows.
			if (item.pro_type == 15) {
				color = "#" + "e84c3d";
			}
			TextView invest_days = (TextView) view.findViewById(R.id.invest_days);
			String days = item.days + "天";

			tv_days_4_1.setText(days);// 期限的显示
			tv_days_4_1.setTextColor(Color.parseColor("#38404b"));

			TextView rush_buy = (TextView) view.findViewById(R.id.rush_buy);// 状态标签：抢购、还款中、已结束
			TextView tv_rate_4_1_2 = (TextView) view.findViewById(R.id.tv_rate_4_1_2);// 预期年化
			// Same navigation as tapping the row, plus a superName extra for the next screen.
			rush_buy.setTag(item);
			rush_buy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (YLBConversionUtils.checkLogin(BondsTransferActivity.this)) {
						TransListBean.Item item = (TransListBean.Item) v.getTag();
						Intent intent = InvestActivity.createIntent(BondsTransferActivity.this, String.valueOf(item.id), item.status == 1 ? 1 : 2, 1, item.pro_type);
						intent.putExtra("superName", getResources().getString(R.string.back_dingqi));
						if (item.pro_type == 15) {
							intent.putExtra("fund_title", item.tips + item.title);
						} else {
							intent.putExtra("fund_title", item.tips);
						}
						startActivity(intent);
						setPageSwitchAnim(3, true);
					}
				}
			});

			switch (item.status) {
			case 1:// 正常标
				rush_buy.setText("抢购");
				// The cast to double keeps the fraction: an invest_money of 25000 gives 2.5 and
				// the text "可投2.5万元". The span then runs from index 2 to 5, covering just the
				// number.
				String ketou = "可投" + ((double) item.invest_money / 10000) + "万元";
				ketoujine.setText(SpannableUtil.buildTextString(BondsTransferActivity.this, ketou, "可投".length(), ("可投" + ((double) item.invest_money / 10000)).length(), 14, "#20222e", false));
				// The span covers only the rate digits between "年利率" and "%", drawn at size 24 in
				// the chosen colour.
				year_interest_rate.setText(SpannableUtil.buildTextString(BondsTransferActivity.this, interest_rate, "年利率".length(), ("年利率" + item.int_pro_rate).length(), 24, color, false));
				rpb.setProgress((int) item.fund_process);
				break;
			// Statuses 2 to 4 show a full progress ring, grey the text and hide the amount.
			// Statuses 2 and 3 are labelled "还款中", and 4 is labelled "已结束".
			case 2:
			case 3:
			case 4:
				rpb.setProgress((float) 100);
				shengxin_title.setTextColor(YLBConversionUtils.getColorById(R.color.color_c17));
				ketoujine.setVisibility(View.GONE);
				has_no_money.setVisibility(View.GONE);
				if (item.status == 2 || item.status == 3) {
					rush_buy.setText("还款中");
				} else {
					rush_buy.setText("已结束");
				}
				shengxin_title_tips.setTextColor(YLBConversionUtils.getColorById(R.color.color_c17));
				rush_buy.setTextColor(YLBConversionUtils.getColorById(R.color.color_white));
				rush_buy.setBackgroundResource(R.drawable.rectangle_invest_bg);
				year_interest_rate.setText(SpannableUtil.buildTextString(BondsTransferActivity.this, interest_rate, "年利率".length(), ("年利率" + item.int_pro_rate).length(), 24, "#999ea3", false));
				// Spans the day number without the "天" suffix; for days "30" the span is 0 to 2.
				invest_days.setText(SpannableUtil.buildTextString(BondsTransferActivity.this, days, 0, item.days.length(), 15, "#999ea3", false));
				tv_rate_4_1.setTextColor(Color.parseColor("#858a8f"));
				tv_rate_4_1_2.setTextColor(Color.parseColor("#858a8f"));
				tv_days_4_1.setTextColor(Color.parseColor("#858a8f"));
				break;
			// Status 5 and unknown statuses get none of the status-1 setup, so the progress ring
			// and amount keep layout defaults.
			case 5:
			default:
				break;
			}
			return view;
		}
	}

	/**
	 * Handles replies from both cache and network, so one refresh can reach here more than once.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1029:
				// Every reply ends the loading indicator and the pull gesture, whatever its
				// content.
				cancelLoading();
				refreshView.refreshFinish(0);
				if (msg.obj != null && msg.obj instanceof TransListBean) {
					TransListBean response = (TransListBean) msg.obj;
					// A page-0 reply replaces the whole list, and a later page is appended; a
					// later page that arrives while listBean is null is dropped.
					if (page == 0) {
						listBean = response;
					} else {
						// A reply with no data or items makes this throw. The catch sets page back
						// to 0 and asks the user to refresh.
						try {
							if (listBean != null) {
								listBean.data.items.addAll(response.data.items);
							}
						} catch (Exception e) {
							page = 0;
							showToast("请重新刷新");
						}
					}
					// The banner is shown whenever a banner object exists, but an image is loaded
					// only when img_url is non-empty.
					if (listBean != null && listBean.data != null && listBean.data.banner != null) {
						if (!TextUtils.isEmpty(listBean.data.banner.img_url)) {
							rl_banner.setVisibility(View.VISIBLE);
							setBitmapToImageView(iv_banner, listBean.data.banner.img_url, R.drawable.user_info_bg_42);
						} else {
							rl_banner.setVisibility(View.VISIBLE);
						}
					} else {
						rl_banner.setVisibility(View.GONE);
					}
				}
				// Runs even when obj is not a TransListBean, so the count is always recomputed.
				adapter.notifyDataSetChanged();
				break;
			// This message only ends the loading state and leaves the list unchanged.
			case 10003:
				cancelLoading();
				refreshView.refreshFinish(0);
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});

}
