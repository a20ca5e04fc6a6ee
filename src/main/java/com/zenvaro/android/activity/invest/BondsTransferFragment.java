/*
 * Shows a pull-to-refresh, paged list of bond-transfer items and an optional banner, and opens an
 * investment screen when a row is tapped. Pull-down resets page to 0 and pulling up advances it.
 * pList requests that page and stamps each reply with the page it asked for, so the handler can
 * drop replies that no longer match. Page 0 replaces listBean and later pages append to its items.
 * The adapter draws straight from listBean. After each reply, the help link and pager of
 * FinanceFragmentV423.instance are updated.
 */
package com.zenvaro.android.activity.invest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.android.mainscreen.invest.InvestActivity;
import com.zenvaro.android.module.TransListBean;
import com.zenvaro.android.utils.SpannableUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.PullableListView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.android.widget.RoundProgressBar;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

/**
 * 标题栏不可见
 * 债权转让列表fragment
 */
public class BondsTransferFragment extends BaseFragment implements RefreshLayout.OnRefreshListener
{
	/**
	 * Inflated root; initWidget looks up every widget on it, so createView assigns it before
	 * calling init().
	 */
	private View view;
	// 刷新控件
	private RefreshLayout refreshView;
	// 列表
	private PullableListView listview;
	private ImageView iv_banner, iv_banner_close;
	private RelativeLayout rl_banner;
	// 适配器
	private MyAdapter adapter;
	/**
	 * Zero-based page index: 0 means the reply replaces listBean and any other value appends to
	 * it. It is also the value each reply's arg1 must equal to be used.
	 */
	private int page = 0;
	/**
	 * Page size, sent with every request and part of the page-0 cache key.
	 */
	private int count = 10;
	private AccountManager accountManager;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.activity_bonds_transfer, null);
		hideTitle();
		init();
		return view;
	}

	@Override
	public void doHttp()
	{
		super.doHttp();
		pList();
	}

	/**
	 * Static handle to the fragment that last ran initData.
	 */
	public static BondsTransferFragment instance;

	@Override
	public void initData()
	{
		super.initData();
		instance = this;
		accountManager = AccountManager.getInstance(getActivity());
		refreshView.setOnRefreshListener(this);
		iv_banner.setOnClickListener(this);
		iv_banner_close.setOnClickListener(this);
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
		// The banner stays hidden until a reply that carries a banner object arrives.
		rl_banner.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		// The base class handles the click first, then this switch acts on the view id.
		super.onViewClick(v);
		switch (v.getId())
		{
		case R.id.new_ic_calculator_finance:// 帮助
			if (listBean != null && listBean.data != null
					&& !TextUtils.isEmpty(listBean.data.about))
			{
				startActivity(WebActivity.createIntent(getActivity(),
						listBean.data.about, "债权转让介绍", "返回", true));
			}
			break;
		// The guard tests img_url, but the page opened is banner_url with the banner title.
		case R.id.iv_banner:// banner图
			if (listBean != null && listBean.data != null
					&& listBean.data.banner != null
					&& !TextUtils.isEmpty(listBean.data.banner.img_url))
			{
				startActivity(WebActivity.createIntent(getActivity(),
						listBean.data.banner.banner_url,
						listBean.data.banner.title, "返回", true));
			}
			break;
		case R.id.iv_banner_close:
			rl_banner.setVisibility(View.GONE);
			break;
		}
	}

	// 初始化控件
	@Override
	public void initWidget()
	{
		super.initWidget();
		refreshView = (RefreshLayout) view.findViewById(R.id.parent_layout);
		listview = (PullableListView) view.findViewById(R.id.listview);
		rl_banner = (RelativeLayout) view.findViewById(R.id.rl_banner);
		iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
		iv_banner_close = (ImageView) view.findViewById(R.id.iv_banner_close);
	}

	// =============================债权转让接口==========================================
	private Handler handler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1029:// 债权转让列表
				// A response for a page other than the current one is dropped.
				if (msg.arg1 != page)
					break;
				cancelLoading();
				// Ends the pull indicator whether or not the payload below is usable.
				refreshView.refreshFinish(0);
				if (msg.obj != null && msg.obj instanceof TransListBean)
				{
					TransListBean response = (TransListBean) msg.obj;
					// Page 0 replaces the whole bean, banner included. Later pages append only
					// their items, so the banner and about link stay those of page 0.
					if(page == 0){
						listBean = response;
					}else{
						try {
							if(listBean != null)
								listBean.data.items.addAll(response.data.items);
						} catch (Exception e) {
							// If the appended reply has no data or items (an exception such as
							// NullPointerException), page falls back to 0 so the next load
							// restarts the list.
							page = 0;
							showToast("请重新刷新");
						}
					}
					// A present banner object shows the strip even when img_url is empty; the
					// image is only loaded when a URL exists.
					if(listBean != null && listBean.data != null && listBean.data.banner != null){
						if (!TextUtils.isEmpty(listBean.data.banner.img_url))
						{// 显示banner
							rl_banner.setVisibility(View.VISIBLE);
							setBitmapToImageView(iv_banner, listBean.data.banner.img_url, R.drawable.user_info_bg_42);
						}else{
							rl_banner.setVisibility(View.VISIBLE);
						}
					}else{
						rl_banner.setVisibility(View.GONE);
					}
				}
				// These run for every 1029 message of the current page, even one whose payload is
				// missing or of another type, so the list and the parent's help link are redrawn
				// from the last kept data.
				getHelpUrlAndName();
				adapter.notifyDataSetChanged();
				listview.postInvalidate();
				break;
			// This code is not checked against page; it only stops the loading state and the
			// refresh indicator, and keeps the list unchanged.
			case 10003:
				cancelLoading();
				refreshView.refreshFinish(0);
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	/**
	 * Does nothing unless both the finance fragment instance and listBean.data exist. Otherwise it
	 * refreshes that fragment's pager and hands it the about URL as its help link.
	 */
	public void getHelpUrlAndName()
	{
		if (FinanceFragmentV423.instance != null && listBean != null && listBean.data != null)
		{
			FinanceFragmentV423.instance.getMyPagerAdapter()
					.notifyDataSetChanged();
			FinanceFragmentV423.instance.setHelpUrlAndName(listBean.data.about, "债权转让介绍");
		}
	}

	/**
	 * Pages received so far, merged; the adapter reads it directly.
	 */
	private TransListBean listBean;

	/**
	 * 债权转让列表
	 */
	private void pList()
	{
		ArrayList<String> loadUrl = YLBAllURLNameUtils.transList(accountManager.getUid() + "", page, count);
		// Captured so the reply keeps its own page. For example, load-more sends page 1, then a
		// pull-down sets page to 0: the page-1 reply arrives with arg1 1 and is dropped.
		final int reqPage = page;
		Handler pageHandler = new Handler(handler.getLooper(), new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				// The copy is what gets forwarded, so the stamped arg1 does not depend on the
				// incoming message once this callback returns.
				Message copy = Message.obtain(msg);
				copy.arg1 = reqPage;
				handler.dispatchMessage(copy);
				// Returning true stops pageHandler's own handleMessage; the copy has already been
				// handled synchronously by dispatchMessage.
				return true;
			}
		});
		// Only the first page goes through the cached path, keyed like "transList@0@10" for page 0
		// and count 10.
		if(page == 0){
			getDataFromCacheThen2Url(loadUrl, pageHandler,
					1029, false, "transList@"+page+"@"+count);
		}else{
			getDataByUrl(loadUrl, pageHandler, 1029);
		}
	}

	// ============================下拉刷新接口==========================================
	// 下拉刷新
	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout)
	{
		page = 0;
		pList();
	}

	// 分页加载
	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout)
	{
		page  += 1;
		pList();
	}

	/**
	 * Reloads only when the list shows page 0 alone; after load-more it does nothing.
	 */
	public void refreshListView()
	{
		if(page == 0){
			pList();
		}
	}

	// ================================适配器============================================
	private class MyAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// Any missing level of the bean counts as an empty list.
			if (listBean != null)
				if (listBean.data != null)
					if (listBean.data.items != null)
						return listBean.data.items.size();
			return 0;
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the index rather than the item; rows get their item through listBean and the
			// view tag.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row is inflated on every call and convertView is unused, so nothing from an
			// earlier row carries over.
			View view = layoutInflater.inflate(
					R.layout.new_finance_fragment_list_item_4_1, null);
			if (position == 0)
			{
				view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
			} else
			{
				view.findViewById(R.id.view_line).setVisibility(View.GONE);
			}
			final TransListBean.Item item = listBean.data.items.get(position);
			// Both click listeners read the item back from the tag instead of capturing the loop
			// variable.
			view.setTag(item);
			// 条目的点击事件
			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (YLBConversionUtils.checkLogin(getActivity()))
					{
						avoidDouleClick(v);
						TransListBean.Item item = (TransListBean.Item) v
								.getTag();
						// Status 1 maps to mode 1 and any other status to 2. Type 15 titles prefix
						// tips to the title; other types pass only tips.
						Intent intent = InvestActivity.createIntent(
								getActivity(), String.valueOf(item.id), item.status == 1 ? 1 : 2, 1,
								item.pro_type);
						if (item.pro_type == 15)
						{
							intent.putExtra("fund_title", item.tips + item.title);
						} else
						{// 普通
							intent.putExtra("fund_title", item.tips);
						}
						startActivity(intent);
						setPageSwitchAnim(3, true);
					}
				}
			});

			TextView shengxin_title = (TextView) view
					.findViewById(R.id.shengxin_title);
			TextView view1 = (TextView) view.findViewById(R.id.icon_title);
			ImageView xinshou = (ImageView) view.findViewById(R.id.xinshou);
			TextView shengxin_title_tips = (TextView) view
					.findViewById(R.id.shengxin_title_tips);
			TextView tv_days_4_1 = (TextView) view.findViewById(R.id.tv_days_4_1);
			TextView tv_rate_4_1 = (TextView) view.findViewById(R.id.tv_rate_4_1);
			RoundProgressBar rpb = (RoundProgressBar) view.findViewById(R.id.rpb);
			shengxin_title.setText(item.title + "");
			xinshou.setImageResource(item.status == 1 ? R.drawable.ribon_assignment1
					: R.drawable.ribon_assignment2);
			xinshou.setVisibility(View.VISIBLE);

			// 中部可预期年化收益
			TextView fund_from = (TextView) view.findViewById(R.id.fund_from);
			fund_from.setText("项目年化:" + item.pro_rate + "%");
			TextView rate_text = (TextView) view.findViewById(R.id.rate_text);
			rate_text.setText("转后预期年化");
			// 可投金额
			TextView ketoujine = (TextView) view
					.findViewById(R.id.ketoujine);
			// 右边内容
			TextView year_interest_rate = (TextView) view
					.findViewById(R.id.year_interest_rate);
			Button has_no_money = (Button) view.findViewById(R.id.has_no_money);
			// 年利率
			String interest_rate = "年利率" + item.int_pro_rate + "%";
			String color = "#38404b";
			tv_rate_4_1.setText(item.int_pro_rate + "");
			// This red only reaches the rate span in the status-1 branch; other statuses use grey.
			if (item.pro_type == 15)
			{
				color = "#e84c3d";
			}
			TextView invest_days = (TextView) view.findViewById(R.id.invest_days);
			String days = item.days+"天";
			tv_days_4_1.setText(days);
			tv_days_4_1.setTextColor(Color.parseColor("#38404b"));

			// 点击跳转
			TextView rush_buy = (TextView) view.findViewById(R.id.rush_buy);
			TextView tv_rate_4_1_2 = (TextView) view.findViewById(R.id.tv_rate_4_1_2);
			rush_buy.setTag(item);
			rush_buy.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (YLBConversionUtils.checkLogin(getActivity()))
					{
						TransListBean.Item item = (TransListBean.Item) v
								.getTag();
						Intent intent = InvestActivity.createIntent(
								getActivity(), String.valueOf(item.id), item.status == 1 ? 1 : 2, 1,
								item.pro_type);
						// Unlike the row click, this button adds a superName extra and does not
						// call avoidDouleClick.
						intent.putExtra("superName", getResources().getString(R.string.back_dingqi));
						if (item.pro_type == 15)
						{
							intent.putExtra("fund_title", item.tips + item.title);
						} else
						{// 普通
							intent.putExtra("fund_title", item.tips);
						}
						startActivity(intent);
						setPageSwitchAnim(3, true);
					}
				}
			});

			// Statuses 1 to 4 restyle the row; any other status keeps the layout defaults and
			// never sets rush_buy text.
			switch (item.status)
			{
			case 1: // 抢购
				rush_buy.setText("抢购");
				// invest_money 25000 gives 2.5, so the text is "可投2.5万元", and characters 2 to 5
				// ("2.5") are styled at size 14.
				String ketou = "可投" + item.invest_money / 10000.0 + "万元";
				ketoujine.setText(SpannableUtil.buildTextString(getActivity(),
						ketou, ("可投").length(),
						("可投" + item.invest_money / 10000.0).length(), 14,
						"#20222e", false));
				// For int_pro_rate "8.5" the text is "年利率8.5%", and the span from 3 to 6 covers
				// "8.5".
				year_interest_rate.setText(SpannableUtil.buildTextString(
						getActivity(), interest_rate, ("年利率").length(),
						("年利率" + item.int_pro_rate).length(), 24, color, false));
				// The cast truncates, so 99.9 shows as 99.
				rpb.setProgress((int) item.fund_process);
				break;
			case 2:
			case 3: // 还款中
			case 4:
				rpb.setProgress(100.0F);
				shengxin_title.setTextColor(YLBConversionUtils
						.getColorById(R.color.color_c17));
				ketoujine.setVisibility(View.GONE);
				has_no_money.setVisibility(View.GONE);
				// Statuses 2 and 3 read as repaying and 4 as ended; all three share the greyed
				// layout.
				if (item.status == 2 || item.status == 3)
				{
					rush_buy.setText("还款中");
				} else
				{
					rush_buy.setText("已结束");
				}
				shengxin_title_tips.setTextColor(YLBConversionUtils
						.getColorById(R.color.color_c17));
				rush_buy.setTextColor(YLBConversionUtils
						.getColorById(R.color.color_white));
				rush_buy.setBackgroundResource(R.drawable.rectangle_invest_bg);
				year_interest_rate.setText(SpannableUtil.buildTextString(
						getActivity(), interest_rate, ("年利率").length(),
						("年利率" + item.int_pro_rate).length(), 24, "#999ea3",
						false));
				// days is a string; for "30" the span covers 0 to 2 and leaves "天" unstyled.
				invest_days.setText(SpannableUtil.buildTextString(getActivity(),
						days, 0, item.days.length(), 15, "#999ea3", false));
				tv_rate_4_1.setTextColor(Color.parseColor("#858a8f"));
				tv_rate_4_1_2.setTextColor(Color.parseColor("#858a8f"));
				tv_days_4_1.setTextColor(Color.parseColor("#858a8f"));
				break;
			}
			return view;
		}

	}

}
