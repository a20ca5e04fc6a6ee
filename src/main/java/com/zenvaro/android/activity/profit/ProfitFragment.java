/*
 * Shows a pull-to-refresh list of daily plans for the current account, with a header area, an
 * optional banner, an optional top card and paged item rows. dayPlanList() asks for page
 * dayPlanList_position, and the result comes back to the handler as message 1012. The handler
 * either replaces dayPlanList or appends to it, toggles the banner, rebuilds the header in
 * initTitle and notifies the adapter. The adapter reads dayPlanList directly, so every change to
 * it must be followed by notifyDataSetChanged. The top card's countdown timer drives
 * displayCountDown, and when it finishes it enables the buy button and reloads. The static
 * instance and refreshProfit flag let other code ask for a page-1 reload on the next onResume.
 */
package com.zenvaro.android.activity.profit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.invest.FinanceFragmentV423;
import com.zenvaro.android.mainscreen.invest.InvestActivity;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.user.rechager.AuthActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.android.model.DayPlanListBean;
import com.zenvaro.android.utils.ColorUtils;
import com.zenvaro.android.utils.SpannableUtil;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.Utils;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.CircleView;
import com.zenvaro.android.widget.DynamicWave;
import com.zenvaro.android.widget.PullableListView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.android.widget.RoundProgressBar;
import com.zenvaro.android.widget.RoundProgressBarIndex;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class ProfitFragment extends BaseFragment implements OnClickListener,RefreshLayout.OnRefreshListener {
	
	/**
	 * Set in initData to the most recently initialised fragment and kept static, so other screens
	 * can reach it.
	 */
	public static ProfitFragment instance;
	/**
	 * Another screen sets this to true; the next onResume then reloads page 1 straight from the
	 * network and clears the flag.
	 */
	public static boolean refreshProfit = false;
	private View view;
	private RefreshLayout refreshView;
	private PullableListView listview;
    private MyAdapter adapter;
    /**
     * 1-based page to request. Page 1 replaces the list and higher pages append to it. onRefresh
     * and onResume reset it, and onLoadMore increments it.
     */
    private int dayPlanList_position = 1;  // 每日计划列表
    /**
     * Shared with the adapter: getView stores the holder of the row being bound here, and initItem
     * and initItemData write through it, so they must run for that row before another row is
     * bound.
     */
    private ViewHolder holder;
    /**
     * Merged result of every page loaded since the last page-1 response; the adapter, the header
     * and the click handlers all read it.
     */
    private DayPlanListBean dayPlanList;// 每日计划列表
    private TextView uncollected_revenue,yet_tips,tv_year_rate,tv_yet_get;
    private AccountManager accountManager;
    private PopupWindow popWindow;
    private Button btn;
    private RelativeLayout rl_title,rl_title_all,rl_title_unlogin,rl_banner;
    private LinearLayout huo_head_layout;
    private TextView tv_tian_title,tv_yearRate,tv_today_yearRate;
    /**
     * Non-null while a countdown runs; while it is null, the next positive sale_time starts a new
     * one.
     */
    private InitTime panicBuyingTimer = null;//天天智投剩余时间（抢标）
    /**
     * Seconds until the sale opens, as last read from tian.sale_time.
     */
    private long leftTime = 0;
	private ImageView iv_banner,iv_banner_close;
	/**
	 * Intro link from the latest successful response. It stays empty until one arrives, and
	 * getHelpUrlAndName passes it on.
	 */
	private String fund_url="";
	
    /**
     * 获取活期的帮助的url及其名称
     */
    public void getHelpUrlAndName() {
    	// The link is forwarded only when the finance fragment has published its static instance;
    	// otherwise nothing is sent until the next call from onResume or the handler.
    	if(FinanceFragmentV423.instance != null) {
        	FinanceFragmentV423.instance.setHelpUrlAndName(fund_url,"活期理财介绍");
    	}	
	}
	/**
	 * Receives request results on the looper of the thread that built the fragment, so the views
	 * can be touched directly here.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			// 1012 carries a DayPlanListBean. Both the loading indicator and the pull indicator
			// are closed first, so they stop even when the body is missing or failed.
			case 1012:
				cancelLoading();
				refreshView.refreshFinish(0);		
				DayPlanListBean data = null;
				if(message.obj != null){
					data = (DayPlanListBean)message.obj;
					if (data!=null) {
						
						// Code 1000 marks success. Any other code shows its msg as a toast and
						// leaves the previous list in place.
						if (data.code.code == 1000) {
							fund_url = data.data.fund_url;
							// Page 1 replaces the whole bean, so header info, banner and the tian
							// card all come from it.
							if (dayPlanList_position == 1) {
								dayPlanList = data;
							} else {
								// For later pages only the item list is merged, while info, banner
								// and tian stay as page 1 left them. For example, page 1 with 10
								// items followed by page 2 with 10 gives 20 rows.
								if (dayPlanList == null) {
									dayPlanList = data;
								} else {
									if (dayPlanList.data != null) {
										if (dayPlanList.data.item == null) {
											// When earlier pages held no item list, the new page's
											// list is taken as it is.
											dayPlanList.data.item = data.data.item;
										} else {
											if (dayPlanList.data != null
													&& dayPlanList.data.item != null
													&& dayPlanList_position != 1
													) {
												dayPlanList.data.item
														.addAll(data.data.item);
											} else {
												dayPlanList.data = data.data;
											}
										}	
									}
								}
							}

							// The banner shows only when both its image and its link are
							// non-empty; otherwise it stays hidden.
							if(dayPlanList.data.banner!=null) {
								if(TextUtils.isEmpty(dayPlanList.data.banner.img_url)||TextUtils.isEmpty(dayPlanList.data.banner.link_url)) {
									rl_banner.setVisibility(View.GONE);
								} else {
									rl_banner.setVisibility(View.VISIBLE);
									setBitmapToImageView(iv_banner,dayPlanList.data.banner.img_url,R.drawable.user_info_bg_42);
								}
							} else {
								rl_banner.setVisibility(View.GONE);
							}
							
						} else {
							// The empty-string concatenation keeps a null msg from failing here;
							// it shows as "null".
							showToast(data.code.msg+ "");
						}
					}
				}
				// With a body, onRefreshFinish judges the newly received items; a missing body
				// ends the load-more with state 2.
				if(data!=null&&data.data!=null){
					onRefreshFinish(refreshView,data.data.item);
				} else {
					refreshView.loadmoreFinish(2);
				}
				
				// Runs after every 1012, including failures, so the header follows the current
				// login state and the adapter rebuilds its rows.
				getHelpUrlAndName();
				initTitle();
				adapter.notifyDataSetChanged();
				break;
			// 10003 only stops both indicators, leaving the list and header unchanged.
			case 10003:		
				cancelLoading();
				refreshView.refreshFinish(0);				
				break;
			}
			// Returning false means the Handler's own handleMessage also runs after this callback.
			return false;
		}
	});
	
	/**
	 * 初始化头部数据
	 */
  private void initTitle(){
    	// Three header states: logged in with info shows the earnings header, logged in without
    	// info shows rl_title, and logged out shows the login prompt. The right button is visible
    	// only while logged in.
    	if(accountManager.isLogin()) {
    		view.findViewById(R.id.ib_right).setVisibility(View.VISIBLE);
    		boolean isMinePro=false;
    		if(dayPlanList!=null&&dayPlanList.data!=null&&dayPlanList.data.info!=null){
                if(dayPlanList.data.info!=null){
                	isMinePro=true;
                	rl_title_unlogin.setVisibility(View.GONE);
                	rl_title.setVisibility(View.GONE);
        			uncollected_revenue.setText(dayPlanList.data.info.yet_get + "");
        			
                	tv_today_yearRate.setText("今日年化: "+ " "+dayPlanList.data.info.today_yearRate+"%");
                	// Commas are stripped before NumTotString formats the value, so "1,234.5" is
                	// passed as "1234.5".
                	String yet_get = StringUtil.NumTotString(dayPlanList.data.info.yet_get.replaceAll(",", ""));
                	String str="昨日收益:"+ yet_get+" 元";
                	String str1;
                	String str2;
                	String invest_money_show = StringUtil
    						.NumTotString(dayPlanList.data.info.invest_money.replaceAll(
    								",", ""));
                	str1="活期在投金额： " + invest_money_show+" 元";
                	// The trial-money note is appended only for a positive amount.
                	if(dayPlanList.data.info.tiyan_moeny>0){
                		str1+="(含" + dayPlanList.data.info.tiyan_moeny
								+ "体验金)";
                	}
                	str2="昨日年化收益率:"+ dayPlanList.data.info.yet_rate+"%";
            		SpannableUtil.buildTextString(
							getActivity(), str, "昨日收益:".length(),
							("昨日收益:" + yet_get).length(), "#ffffffff");
        			// Each span starts after its label and ends after the value, so only the
        			// number is recoloured white. For example, the 8-character label plus
        			// "1,000.00" gives a span of 8 to 16.
        			SpannableString rate = SpannableUtil
        					.buildTextString(getActivity(), str1,
        							"活期在投金额： ".length(), ("活期在投金额： " + invest_money_show).length(), "#ffffffff");
                	SpannableString amount= SpannableUtil
        					.buildTextString(getActivity(), str2,
        							"昨日年化收益率:".length(), ("昨日年化收益率:" + dayPlanList.data.info.yet_rate).length(), "#ffffffff");
        			tv_year_rate.setText(amount);
        			yet_tips.setText(rate);
        			tv_yet_get.setText("昨日收益(元)");
        			// A new listener is attached on each call, replacing the one from the previous
        			// response.
        			rl_title_all.setOnClickListener(new OnClickListener() {
        				
        				@Override
        				public void onClick(View v) {						
        					startActivity(new Intent(getActivity(), NewProfitAccountActivity.class));
        					setPageSwitchAnim(3,true);
        				}
        			});
                }
    		}
    		if(!isMinePro){
    			rl_title_unlogin.setVisibility(View.GONE);
				rl_title.setVisibility(View.VISIBLE);
				rl_title.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {						
						startActivity(new Intent(getActivity(), NewProfitAccountActivity.class));
						setPageSwitchAnim(3,true);
					}
				});
    		}
    		
    	}else{
    		rl_title.setVisibility(View.GONE);
    		rl_title_unlogin.setVisibility(View.VISIBLE);
    		view.findViewById(R.id.ib_right).setVisibility(View.GONE);
    		rl_title_unlogin.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {						
    				startActivity(new Intent(getActivity(), LoginActivity.class));
    				setPageSwitchAnim(0,false);
    			}
    		});
    	}
    }
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.new_profit_fragment, container);
		// The fragment hides the shared title, and its own header comes from initTitle.
		hideTitle();
		init();
		// This indicator is closed by the handler on either 1012 or 10003.
		showLoading();
		return view;
	}

	@Override
	public void initWidget() {
		super.initWidget();
		refreshView = (RefreshLayout) view
				.findViewById(R.id.parent_layout);
		listview = (PullableListView) view.findViewById(R.id.listview);
		//右上角
	    view.findViewById(R.id.new_ic_help).setOnClickListener(this);
	    view.findViewById(R.id.new_ic_calculator).setOnClickListener(this);
    	tv_yet_get = (TextView)view.findViewById(R.id.tv_yet_get);
		uncollected_revenue = (TextView)view.findViewById(R.id.uncollected_revenue);
		yet_tips = (TextView)view.findViewById(R.id.yet_tips);
		tv_year_rate = (TextView)view.findViewById(R.id.tv_year_rate);
		rl_title = (RelativeLayout)view.findViewById(R.id.rl_title);
		rl_title_all = (RelativeLayout)view.findViewById(R.id.rl_title_all);
		rl_title_unlogin = (RelativeLayout)view.findViewById(R.id.rl_title_unlogin);
		tv_tian_title = (TextView)view.findViewById(R.id.huo_detail_title);
		tv_yearRate = (TextView)view.findViewById(R.id.huo_year_rate);
		tv_today_yearRate = (TextView)view.findViewById(R.id.today_revenue_value);
		rl_banner = (RelativeLayout)view.findViewById(R.id.rl_banner);
		iv_banner = (ImageView)view.findViewById(R.id.iv_banner);
		iv_banner_close = (ImageView)view.findViewById(R.id.iv_banner_close);
		// The banner starts hidden until a response carries both an image and a link.
		rl_banner.setVisibility(View.GONE);
	}

	@Override
	public void doHttp() {
		super.doHttp();
		dayPlanList();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This path skips the cache used for page 1 in dayPlanList and goes to the network
		// directly.
		if(refreshProfit == true) {
			dayPlanList_position = 1;
			ArrayList<String> urls = YLBAllURLNameUtils
					.getDayPlanList(dayPlanList_position,
							accountManager.getUid() + "");
			getDataByUrl(urls, handler,
					1012);
			refreshProfit = false;
		}
		setSuperName(R.string.back_huoqi);
		// The help link is published again each time the fragment returns, because the finance
		// fragment may have been rebuilt.
		getHelpUrlAndName();
	}

	private void dayPlanList() {
		// 请求每日列表
		ArrayList<String> urls = YLBAllURLNameUtils
				.getDayPlanList(dayPlanList_position,
						accountManager.getUid() + "");
		// Page 1 uses the cache-then-network call keyed "getDayPlanList". Later pages use a plain
		// network call.
		if (dayPlanList_position == 1) {
			getDataFromCacheThen2Url(urls, handler,
					1012, true, "getDayPlanList");

		} else {
			getDataByUrl(urls, handler,
					1012);
		}
	}

	@Override
	public void initData() {
		super.initData();
		// Published here so other screens can reach this fragment.
		instance = this;
		accountManager = AccountManager.getInstance(getActivity());
		refreshView.setOnRefreshListener(this);
		// The adapter must exist before any 1012 arrives, since the handler calls
		// notifyDataSetChanged unconditionally.
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
		iv_banner_close.setOnClickListener(this);
		iv_banner.setOnClickListener(this);
	}

	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		// Resetting to page 1 makes the handler replace the list instead of appending.
		dayPlanList_position = 1;
		dayPlanList();
	}
	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		// The page number advances before the request, and the response does not change it.
		dayPlanList_position++;
		dayPlanList();
	}


	@Override
	public void onClick(View v) {
		// Clicks that isFastClick reports as too quick after the previous one are ignored
		// entirely.
		if (!Utils.isFastClick()) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.iv_banner:
				// The banner opens only when a bean with banner data is already held.
				if(dayPlanList!=null&&dayPlanList.data!=null&&dayPlanList.data.banner!=null) {
					intent = WebActivity.createIntent(getActivity(),dayPlanList.data.banner.link_url, dayPlanList.data.banner.title, "返回", true);
					startActivity(intent);
				}
			    break;
			case R.id.iv_banner_close:
				rl_banner.setVisibility(View.GONE);
			    break;
			// goForBtn belongs to the popup built by showDialog; the popup is dismissed before the
			// auth screen opens.
			case R.id.goForBtn:
				dismissPop();
				startActivity(new Intent(getActivity(),
						AuthActivity.class));
				break;
			case R.id.new_ic_calculator:
				// The intro page opens only once a link has arrived, but the transition animation
				// runs either way.
				if(!StringUtil.equalsNullOrEmpty(fund_url)){
					intent = WebActivity.createIntent(getActivity(), fund_url, "活期理财介绍", "返回", true);
					intent.putExtra("superName", getResources().getString(R.string.back_huoqi));
					startActivity(intent);
				}
				setPageSwitchAnim(0, true);
				break;
			case R.id.new_ic_help:
				 // The recharge screen opens only when checkLogin passes.
				 if(YLBConversionUtils.checkLogin(getActivity())){
					 Intent rechargeIntent = new Intent(getActivity(),RechargeActivity.class);
					rechargeIntent.putExtra("superName", getResources().getString(R.string.back_huoqi));
					startActivity(rechargeIntent);
					setPageSwitchAnim(3, true);
				 }  
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 初始化控件
	 * @param view
	 */
	private void initItem(View view) {
		// Writes into the shared holder, so getView must assign a fresh ViewHolder before calling
		// this.
		holder.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
		holder.ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
		holder.uncollected_revenue = (TextView) view.findViewById(R.id.uncollected_revenue);
		holder.yet_tips = (TextView) view.findViewById(R.id.yet_tips);
		holder.shengxin_title = (TextView) view.findViewById(R.id.shengxin_title);
		holder.ketoujine = (TextView) view.findViewById(R.id.ketoujine);
		holder.year_interest_rate = (TextView) view.findViewById(R.id.year_interest_rate);
		holder.invest_days = (TextView) view.findViewById(R.id.invest_days);
		holder.rush_buy = (Button) view.findViewById(R.id.rush_buy);
		holder.rl_title_unlogin = (RelativeLayout) view.findViewById(R.id.rl_title_unlogin);
		holder.rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
		holder.rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
		holder.rl_title_all = (RelativeLayout) view.findViewById(R.id.rl_title_all);
		holder.yingzhang = (ImageView) view.findViewById(R.id.yingzhang);
		holder.ll_item_2 = (LinearLayout) view.findViewById(R.id.ll_item_2);
		holder.tian_shengxin_title = (TextView) view.findViewById(R.id.tian_shengxin_title);
		holder.tian_ketoujine = (TextView) view.findViewById(R.id.tian_ketoujine);
		holder.tv_ra_rb = (TextView) view.findViewById(R.id.tv_ra_rb);
		holder.tv_yet_get = (TextView) view.findViewById(R.id.tv_yet_get);
		holder.tv_nianhua = (TextView) view.findViewById(R.id.tv_nianhua);
		holder.tv_comp = (TextView) view.findViewById(R.id.tv_comp);
		holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
		holder.circleView = (CircleView) view.findViewById(R.id.circleView);
		holder.btn_buy = (Button) view.findViewById(R.id.btn_buy);
		holder.view_top = view.findViewById(R.id.view_top);
		
		holder.ll_item_2_4_1 = (LinearLayout) view.findViewById(R.id.ll_item_2_4_1);
		holder.tv_fund_tips = (TextView) view.findViewById(R.id.tv_fund_tips);
		holder.tv_start = (TextView) view.findViewById(R.id.tv_start);
		holder.tv_rate = (TextView) view.findViewById(R.id.tv_rate);
		holder.tv_min_invest= (TextView) view.findViewById(R.id.tv_min_invest);
		holder.rpb = (RoundProgressBar)view.findViewById(R.id.rpb);
    }
	
	 /**
     * 未登录或未实名认证dialog
     * 
     * @param info
     */
	private void showDialog(String info) {
		// The popup is centred over the activity's login_panel. Its button routes through this
		// fragment's onClick under the goForBtn case.
		popWindow = YLBConversionUtils.getPopupWindowByResId(getActivity(),R.layout.check_info_dialog);
		popWindow.showAtLocation((View) getActivity().findViewById(R.id.login_panel),
				Gravity.CENTER, 0, 0);
		TextView tv_info = (TextView) (popWindow.getContentView()
				.findViewById(R.id.tv_info));
		tv_info.setText(info);
		btn = (Button) popWindow.getContentView().findViewById(R.id.goForBtn);
		btn.setOnClickListener(this);
		popWindow.getContentView().findViewById(R.id.ivClose)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dismissPop();
					}
				});
		// Every way of closing the popup ends in dismissPop.
		popWindow.setOnDismissListener(new PopUpWindowOnDismissListener());
	}
	  private class PopUpWindowOnDismissListener implements PopupWindow.OnDismissListener {

			@Override
			public void onDismiss() {
				dismissPop();
			}

		}
	/**
	 * 消除popu
	 */
	private void dismissPop() {
		// Does nothing before any popup has been built.
		if (popWindow != null) {
			popWindow.dismiss();
			WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
			getActivity().getWindow().setAttributes(params);
		}
	}	

	private class MyAdapter extends BaseAdapter {
		/**
		 * Equals 1 when a tian card heads the list and 0 otherwise. getCount recomputes it, and
		 * initItemData uses it as the offset from row to item.
		 */
		private int count = 0;

		@Override
		public int getCount() {
			//流程：count是区分第一条数据 显示的不一样
			// 第一条数据：列表头
			// 第二条以后：是真实数据
			if (dayPlanList != null&&dayPlanList.data != null
					&& dayPlanList.data.tian != null) {
				count = 1;
			} else {
				count = 0;
			}
			// Row count is the items plus the optional card. For example, a tian card with 5 items
			// gives 6 rows, and row 3 shows item 2.
			return (dayPlanList != null&&dayPlanList.data != null
					&& dayPlanList.data.item != null) ? (dayPlanList.data.item
					.size() + count) : count;
		}

		@Override
		public Object getItem(int position) {

			// Rows are built from dayPlanList, so the position itself serves as the item.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// All rows share one layout. Each branch sets the visibility of every section, so a
			// recycled row does not keep another row's section visible.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater
						.inflate(R.layout.new_profit_fragment_list_item, null);
				initItem(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 显示天天智投的数据
			if (position == 0) {
				// Row 0 becomes the top card only when tian is present.
				if (dayPlanList != null&&dayPlanList.data != null&&dayPlanList.data.tian!=null) {	
					holder.ll_item_2_4_1.setVisibility(View.VISIBLE);
					holder.view_top.setVisibility(View.GONE);
					holder.ll_title.setVisibility(View.GONE);
					holder.ll_item_2.setVisibility(View.GONE);
					holder.ll_item.setVisibility(View.GONE);
					holder.yingzhang.setVisibility(View.GONE);
					final TextView tv_rasingProgress = (TextView) holder.ll_item_2_4_1.findViewById(R.id.rasing_progress);//融资进度
					TextView tv_canInvest = (TextView) holder.ll_item_2_4_1.findViewById(R.id.can_invest_money);//可投多少元
					TextView tv_title = (TextView)holder.ll_item_2_4_1.findViewById(R.id.huo_detail_title);
					TextView tv_yearRate = (TextView)holder.ll_item_2_4_1.findViewById(R.id.huo_year_rate);
					
					// Each bind of the card rebinds the shared button field, so the timer
					// callbacks update this row's button.
					btn_first_btn = (Button) holder.ll_item_2_4_1.findViewById(R.id.rush_buy);
				    DynamicWave waterWave = (DynamicWave) holder.ll_item_2_4_1.findViewById(R.id.ding_water_wave);
				    waterWave.setAboveWaveColor(Color.parseColor("#fab648"));
				    waterWave.setBlowWaveColor(Color.parseColor("#fcd391"));
				    tv_title.setText(dayPlanList.data.tian.title);
				    // The two rate parts are parsed as integers and summed, so "8" and "2" give
				    // "10". A non-integer string throws NumberFormatException.
				    String rateStr = String.valueOf(Integer.valueOf(dayPlanList.data.tian.nianhua_a)+Integer.valueOf(dayPlanList.data.tian.nianHua_b));
				    SpannableStringBuilder builder=new SpannableStringBuilder();
				    SpannableString str1=SpannableUtil.buildTextString(getActivity(), String.valueOf(rateStr),0,rateStr.length(),36,"#fab648",false);
				    SpannableString str2 = SpannableUtil.buildTextString(getActivity(), "%",0,1,22,"#fab648",false);
				    builder.append(str1);
					builder.append(str2);
				    tv_yearRate.setText(builder);
					// The progress value is truncated to an int, so 56.7 shows as "56".
					String rateStr2 = String.valueOf((int)dayPlanList.data.tian.redu);
					SpannableStringBuilder builder11=new SpannableStringBuilder();
				    SpannableString str3=SpannableUtil.buildTextString(getActivity(), rateStr2,0,rateStr2.length(),40,"#ff5252",false);
				    SpannableString str4 = SpannableUtil.buildTextString(getActivity(), "%",0,1,22,"#ff5252",false);
				    builder11.append(str3);            
					builder11.append(str4);
					tv_rasingProgress.setText(builder11);
					// Commas are removed from fund_left, and the amount is shown in units of 10000
					// with two decimals, so "125,000" becomes 12.5. The span from 2 to
					// money.length()+2 recolours only the number after the two-character prefix.
					String money = YLBConversionUtils.getStringByFloat(Double.valueOf(dayPlanList.data.tian.fund_left.replaceAll(",", ""))/10000.0,2);
					String moneyStr = "可投"+money+"万元";
					tv_canInvest.setText(SpannableUtil.buildTextString(getActivity(), moneyStr,2,money.length()+2,17,"#ffffff",false));
					
					// sale_time is taken as seconds until the sale opens and is multiplied by 1000
					// for the timer. A timer is started only when none is running, so a later refresh
					// with a new positive time keeps the running one. A zero or negative time
					// cancels any timer and enables the buy button at once.
					leftTime = Long.valueOf(dayPlanList.data.tian.sale_time);
					if (leftTime > 0) {
						if (panicBuyingTimer == null) {
							panicBuyingTimer = new InitTime(leftTime * 1000,
									1000);
							panicBuyingTimer.start();
						}
					} else {
						if (panicBuyingTimer != null) {
							panicBuyingTimer.cancel();
							panicBuyingTimer = null;
						}
						btn_first_btn.setOnClickListener(rushBuy);
					}
					// Colour set 3 is applied to the same wave view found above, so these colours
					// replace the two set earlier.
					ColorUtils.CircleColor circleColor = ColorUtils.getCircle(3);
					TextView least_invest = (TextView) holder.ll_item_2_4_1.findViewById(R.id.least_invest);
					least_invest.setText(moneyStr);
					TextView ding_year_rate = (TextView) holder.ll_item_2_4_1.findViewById(R.id.ding_year_rate);
					ding_year_rate.setTextColor(Color.parseColor(circleColor.aboveWaveColor));
					String rateStr1 = rateStr+"%";
					// The span covers everything except the trailing "%".
					ding_year_rate.setText(SpannableUtil.buildTextString(getActivity(), rateStr1,0,rateStr1.length()-1,40,circleColor.aboveWaveColor,false));
					
					DynamicWave ding_water_wave = (DynamicWave) holder.ll_item_2_4_1.findViewById(R.id.ding_water_wave);
					ding_water_wave.setAboveWaveColor(Color.parseColor(circleColor.aboveWaveColor));
					ding_water_wave.setBlowWaveColor(Color.parseColor(circleColor.blowWaveColor));
					
					RoundProgressBarIndex ding_progress_bar = (RoundProgressBarIndex) holder.ll_item_2_4_1.findViewById(R.id.ding_progress_bar);
					ding_progress_bar.setCricleColor(Color.parseColor(circleColor.cricleColor));
					ding_progress_bar.setCricleProgressColor(Color.parseColor(circleColor.cricleProgressColor));
					ding_progress_bar.setProgress(dayPlanList.data.tian.redu);
					ding_progress_bar.setRoundWidth(YLBConversionUtils.getDimenById(R.dimen.roundProgressWidth));
					
					holder.tv_min_invest.setText(dayPlanList.data.tian.min_invest_money + "元起投");
				}else{
					holder.ll_item_2_4_1.setVisibility(View.GONE);
					holder.view_top.setVisibility(View.GONE);
					holder.ll_title.setVisibility(View.VISIBLE);
					holder.ll_item_2.setVisibility(View.GONE);
					initItemData(position);
				}
			}else{
				// Every later row shows only its item section.
				holder.ll_item_2_4_1.setVisibility(View.GONE);
				holder.view_top.setVisibility(View.GONE);
				holder.ll_title.setVisibility(View.GONE);
				initItemData(position);	
			}
			return convertView;
		}


		/**
		 * 赋数据
		 * @param position
		 */
		private void initItemData(int position) {
			holder.ll_item.setVisibility(View.VISIBLE);
			holder.ll_item_2.setVisibility(View.GONE);
			holder.yingzhang.setVisibility(View.GONE);
			// The row position minus the card offset gives the item index, so row 1 maps to item 0
			// when the card is present.
			DayPlanListBean.Item item = dayPlanList.data.item
					.get(position - count);
			holder.shengxin_title.setText(item.title + "");
			String rate = "年利率" + item.rate + "%";
			String total_money ="  "+ item.fund_total_money+"万元";
			holder.year_interest_rate.setText(rate + total_money);
			// The item is stored as the view's tag, so the listener reads the item bound at click
			// time instead of capturing one.
			holder.ll_item.setTag(item);
			holder.ll_item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if(accountManager.isLogin()){
						// Only the whole-row click goes through avoidDouleClick; the buy button
						// does not.
						avoidDouleClick(view);
						DayPlanListBean.Item item = (DayPlanListBean.Item) view
								.getTag();
						Intent intent = InvestActivity.createIntent(getActivity(),String.valueOf(item.id),2,2,-1);
						intent.putExtra("superName", getResources().getString(R.string.back_huoqi));
						intent.putExtra("fund_title", item.title);
						startActivity(intent);
						setPageSwitchAnim(3, true);
					} else {
						startActivity(new Intent(getActivity(),LoginActivity.class));
						setPageSwitchAnim(0,false);
					}
				}
			});
			holder.btn_buy.setTag(item);
			holder.btn_buy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(accountManager.isLogin()){
						DayPlanListBean.Item item = (DayPlanListBean.Item) view
								.getTag();
						Intent intent = InvestActivity.createIntent(getActivity(),String.valueOf(item.id),2,2,-1);
						intent.putExtra("superName", getResources().getString(R.string.back_huoqi));
						intent.putExtra("fund_title", item.title);
						startActivity(intent);
						setPageSwitchAnim(3, true);
					} else {
						startActivity(new Intent(getActivity(),LoginActivity.class));
						setPageSwitchAnim(0,false);
					}
				}
			});
			holder.tv_fund_tips.setText(item.tips + "");

			String rateStr = item.rate + "%";
			holder.tv_rate.setText(SpannableUtil.buildTextString(getActivity(), rateStr,0,rateStr.length()-1,24,"#999ea3",false));
			holder.tv_start.setText(item.min_invest_money + "元");
			// The progress ring is always drawn full for item rows.
			holder.rpb.setProgress(100.0f);//设置进度
		}
	}

	/**
	 * 列表项数据类
	 */
	private class ViewHolder {
		public LinearLayout ll_item;
		public LinearLayout ll_title;
		public RelativeLayout rl_title,rl_title_unlogin,rl_item, rl_title_all;
		public TextView uncollected_revenue,yet_tips,shengxin_title, ketoujine, year_interest_rate,
				invest_days;
		public Button rush_buy;
		public ImageView yingzhang;
		public LinearLayout ll_item_2;
		public TextView tian_shengxin_title,tian_ketoujine,tv_ra_rb,tv_yet_get,tv_nianhua,tv_comp,tv_type;
		public CircleView circleView;
		public Button btn_buy;
		public View view_top;
		public LinearLayout ll_item_2_4_1; 
		public TextView tv_fund_tips;//介绍
		public TextView tv_start; //起投金额
		public TextView tv_rate; //历史年化 
		public TextView tv_min_invest; // 天天智投最小投资额
		
		public RoundProgressBar rpb;
	}
	//天天智投购买
		private OnClickListener rushBuy = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the tian card from dayPlanList at click time, passing 1 where item rows
				// pass 2.
				if(YLBConversionUtils.checkLogin(getActivity())){
					Intent intent2 =InvestActivity.createIntent(getActivity(),String.valueOf(dayPlanList.data.tian.id),1,2,-1);
					startActivity(intent2);
					setPageSwitchAnim(3, true);
				}
			}
		};
	
	/**
	 * Buy button of the top card, rebound on each bind. initTime, displayCountDown and the timer
	 * all write to it, so it must be set before any of them runs.
	 */
	private Button btn_first_btn;

	/**
	 * 抢购
	 * @param leaveTimes
	 */
	private void displayCountDown(long leaveTimes) {
		// Splits the seconds into two-digit hours (mod 24), minutes and seconds. For example, 3725
		// shows "01时02分05秒" and 90000 shows "01时00分00秒", because whole days are dropped.
		long hour1,hour,min1,min,s1,s;
		delayTime = leaveTimes;
		hour1 = leaveTimes/3600%24/10;
		hour = leaveTimes/3600%24%10;
		min1 = leaveTimes/60%60/10;
		min = leaveTimes/60%60%10;
		s1 = leaveTimes%60/10;
		s = leaveTimes%60%10;
		long[] longs = {hour1,hour,min1,min,s1,s};
		StringBuffer sb = new StringBuffer();
		for(int i = 0;i<longs.length;i++){
			sb.append(longs[i]);
			if(i==1){
				sb.append("时");
			}
			if(i==3){
				sb.append("分");
			}
			if(i==5){
				sb.append("秒");
			}
		}
		btn_first_btn.setText(sb.toString()+"后准时开抢");
		btn_first_btn.setBackgroundResource(R.drawable.bg_huo_rushing_state);
	}

	public void initTime(long leaveTimes) {
		// A non-positive time enables buying at once; otherwise the countdown text is shown a
		// single time.
		if (leaveTimes <= 0) {
			btn_first_btn.setOnClickListener(rushBuy);
		} else {
			displayCountDown(leaveTimes);
		}
	}
	/**
	 * 天天智投抢购计时器分析剩余时间，分别做设置
	 */
	class InitTime extends CountDownTimer {

		public InitTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Milliseconds are truncated to whole seconds, so 4999 shows as 4.
			long leaveTimes = millisUntilFinished / 1000;

			displayCountDown(leaveTimes);

		}

		@Override
		public void onFinish() {
			btn_first_btn.setVisibility(View.VISIBLE);
			btn_first_btn.setText("立即开抢");
			btn_first_btn.setBackgroundResource(R.drawable.btn_sytle3_bg);
			btn_first_btn.postInvalidate();
			btn_first_btn.setOnClickListener(rushBuy);
			// This countdown is over, so the next positive sale time starts a new one.
			panicBuyingTimer = null;
			//刷出新数据
			dayPlanList();
		}
	}
	private long delayTime;

	private boolean startThread = false;

	private int i = 0;

	private Handler circleHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message message) {
			// message.what becomes the progress of the circle view in the most recently bound
			// row's holder.
			holder.circleView.setJindu(message.what);
			holder.circleView.postInvalidate();
			return false;
		}
	});
}
