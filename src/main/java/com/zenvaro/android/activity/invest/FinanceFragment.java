/*
 * Shows the fixed-term investment screen: a header with account earnings, a pageable list of
 * products, an optional banner, and links to other screens. Loading starts in doHttp, which calls
 * pList; every page arrives in the Handler as message 1011. The handler merges the page into
 * listBean, stores fund_url, shows or hides the banner, refreshes the adapter and updates the
 * parent pager fragment. The fields page, listBean and fund_url are shared by the request,
 * handler, adapter and click code. The static instance and refreshFinance let other code ask for a
 * reload of page 0 on the next onResume.
 */
package com.zenvaro.android.activity.invest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.invest.InvestActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.user.rechager.AuthActivity;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.android.model.PListBean;
import com.zenvaro.android.utils.SpannableUtil;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.PullableListView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.android.widget.RoundProgressBar;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class FinanceFragment extends BaseFragment implements RefreshLayout.OnRefreshListener {
	private View view;
	private ImageButton new_ic_calculator_finance;
	private Button new_ic_help_finance,btn;
	private RefreshLayout refreshView;
	private PullableListView listview;
	private MyAdapter adapter;
	private PListBean listBean;
	private TextView uncollected_revenue,yet_tips,tv_daishou, tv_yet_get;

	private AccountManager accountManager;
	/**
	 * page is the zero-based page index that pList sends, and count is the page size; onLoadMore
	 * raises page and onRefresh sets it back to 0.
	 */
	private int page = 0, count =10;

	/**
	 * Set in initData so that other screens can reach the live fragment through the class.
	 */
	public static FinanceFragment instance;
	/**
	 * Updated from every successful response; it stays empty until then, and the calculator button
	 * opens it only when it is non-empty.
	 */
	private String fund_url="";
	/**
	 * When another screen sets this to true, the next onResume reloads from page 0 and then clears
	 * the flag.
	 */
	public static boolean refreshFinance = false;
	private RelativeLayout rl_title, rl_title_unlogin, rl_title_all, rl_banner ;
	private PopupWindow popWindow;
	private ImageView iv_banner, iv_banner_close;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.new_fragment_finance_4_1, null);

		init();
		hideTitle();
		showLoading();
		return view;
	}
	/**
	 * Picks one of three header states: logged in with data loaded, logged in without data yet, or
	 * logged out. Each state sets its own click target.
	 */
	protected void initTitle(){
		if(accountManager.isLogin()){//已登录
			if(listBean!=null&& listBean.message!=null){
				rl_title_unlogin.setVisibility(View.GONE);
				rl_title.setVisibility(View.GONE);
				// Thousands separators are removed before parsing, e.g. "1,234.5" becomes
				// "1234.5", which is then formatted with 2 as the digit count; Float.valueOf
				// throws if the text is still not a number.
				String yet_get = YLBConversionUtils.getStringByFloat(Float.valueOf(listBean.message.yet_get.replaceAll(",", "")),2);
				uncollected_revenue.setText(yet_get);
				String tips_1 ="昨日收益：" + yet_get+" 元";
				String invest_money = YLBConversionUtils.getStringByFloat(Float.valueOf(listBean.message.invest_money.replaceAll(",","")),2);
				String tips_2 ="定期在投金额：" + invest_money + " 元";
				SpannableUtil.buildTextString(getActivity(),tips_1,("昨日收益：").length(),("昨日收益："+yet_get).length(),"#ffffffff");
				// The span covers only the amount: the label "定期在投金额：" has 7 characters, so with
				// an amount of "100.00" characters 7 to 13 are coloured white.
				SpannableString spannableString2 =SpannableUtil.buildTextString(getActivity(),tips_2,("定期在投金额：").length(),("定期在投金额："+invest_money).length(),"#ffffffff");
				String tips_3 ="待收收益:" + StringUtil.NumTotString(listBean.message.uncollected_revenue)+"元";
				SpannableString spannableString3 =SpannableUtil.buildTextString(getActivity(),tips_3,("待收收益:").length(),("待收收益:"+StringUtil.NumTotString(listBean.message.uncollected_revenue)).length(),"#ffffffff");
				yet_tips.setText(spannableString2);
				tv_daishou.setText(spannableString3);
				tv_yet_get.setText("昨日收益(元)");
				rl_title_all.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(), MyDingFinanceActivity.class));
						setPageSwitchAnim(3, true);    // 页面切换动画
					}
				});
				
			}else{
				// Logged in but no list loaded yet: the plain header is shown, and it still opens
				// the user's fixed-term holdings.
				rl_title_unlogin.setVisibility(View.GONE);
				rl_title.setVisibility(View.VISIBLE);
				rl_title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(), MyDingFinanceActivity.class));
						setPageSwitchAnim(3, true);    // 页面切换动画
					}
				});
			}
		}else{//未登录
			// Logged out: the header sends the user to login instead.
			rl_title.setVisibility(View.GONE);
			rl_title_unlogin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(), LoginActivity.class));
						setPageSwitchAnim(0, false);    // 页面切换动画
					}
				});
			rl_title_unlogin.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		// All lookups go through the view inflated in createView, so that view must exist before
		// this runs.
		refreshView = (RefreshLayout) view.findViewById(R.id.parent_layout);
		listview = (PullableListView) view.findViewById(R.id.listview);
		new_ic_calculator_finance = (ImageButton) view//计算器
				.findViewById(R.id.new_ic_calculator_finance);
		new_ic_help_finance = (Button) view//帮助
				.findViewById(R.id.new_ic_help_finance);
		uncollected_revenue = (TextView) view.findViewById(R.id.uncollected_revenue);
		yet_tips = (TextView) view.findViewById(R.id.yet_tips);
		tv_daishou = (TextView)view.findViewById(R.id.tv_daishou);
		tv_yet_get= (TextView)view.findViewById(R.id.tv_yet_get);

		rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
		rl_title_unlogin = (RelativeLayout) view.findViewById(R.id.rl_title_unlogin);
		rl_title_all = (RelativeLayout) view.findViewById(R.id.rl_title_all);
		rl_banner = (RelativeLayout) view.findViewById(R.id.rl_banner);
		iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
		iv_banner_close = (ImageView) view.findViewById(R.id.iv_banner_close);
		// The banner starts hidden and is only shown once a response supplies both an image and a
		// target URL.
		rl_banner.setVisibility(View.GONE);

	}

	@Override
	public void doHttp() {
		super.doHttp();
		pList();
	}

	/**
	 * Page 0 is served from cache first and then from the network, keyed by "pList@0@10" with the
	 * defaults. Later pages go only to the network. Both paths report to the handler with code
	 * 1011.
	 */
	private void pList() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.pList(accountManager.getUid()+"", page, count);
		if(page==0){
			getDataFromCacheThen2Url(loadUrl, handler, 1011, false, "pList@"+page+"@"+count);
		}else{
			getDataByUrl(loadUrl, handler, 1011);
		}
	}

	@Override
	public void initData() {
		super.initData();
		instance = this;
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
		// pList and initTitle dereference accountManager, so they depend on this assignment having
		// happened first.
		accountManager = AccountManager.getInstance(getActivity());
		refreshView.setOnRefreshListener(this);
		new_ic_help_finance.setOnClickListener(this);
		new_ic_calculator_finance.setOnClickListener(this);

		iv_banner_close.setOnClickListener(this);
		iv_banner.setOnClickListener(this);
		// The guide is requested only when the main screen instance exists.
		if(MainScreenActivity.getInstance()!=null){//首页不为空
			MainScreenActivity.getInstance().showGuide("dingGuide");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when another screen has flagged a change, and starts again from the first
		// page.
		if(refreshFinance){
			page=0;
			pList();
			refreshFinance=false;
		}
		setSuperName(R.string.back_dingqi);
	}
	/**
	 * Passes fund_url and the intro title to the parent pager fragment. Only on the first call
	 * does it also select a pager page: the response's jumpto, or 1 if no data has been loaded.
	 */
	public void getHelpUrlAndName(){
		if(FinanceFragmentV423.instance!=null){
			FinanceFragmentV423.instance.getMyPagerAdapter().notifyDataSetChanged();
			FinanceFragmentV423.instance.setHelpUrlAndName(fund_url,"定期理财介绍");
			if(isFirst){
				int jumpto = 1;
				if (listBean!=null && listBean.message!=null){
					jumpto = listBean.message.jumpto;
				}
				FinanceFragmentV423.instance.setViewPageItem(jumpto);
				isFirst=false;
			}
		}
	}

	private boolean isFirst=true;



	/**
	 * Code 1011 carries a PListBean page result. Code 10003 only stops the loading indicator and
	 * the pull-to-refresh animation.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case 1011:
				cancelLoading();
				refreshView.refreshFinish(0);
				PListBean response = null;
				if (msg.obj != null) {
					response = (PListBean) msg.obj;
					// 成功后
					if (response != null) {
						// Code 1000 means success. Page 0 replaces listBean. Later pages append
						// their items only when both the stored list and the new list exist.
						if (response.code.code == 1000) {
							fund_url = response.message.fund_url;
							if(page==0){//第一页赋值
								listBean = response;
							}else{
								if(listBean!=null && listBean.message!=null &&listBean.message.items!=null){
									if(response.message!=null && response.message.items!=null){
										listBean.message.items.addAll(response.message.items);
									}
								}
							}
							// Both img_url and banner_url must be non-empty; otherwise the banner
							// is hidden. The drawable is the placeholder image.
							if (listBean!=null && listBean.message!=null && listBean.message.banner!=null){
								if(!TextUtils.isEmpty(listBean.message.banner.img_url)
										&&!TextUtils.isEmpty(listBean.message.banner.banner_url)){
									rl_banner.setVisibility(View.VISIBLE);
									setBitmapToImageView(iv_banner,
											listBean.message.banner.img_url,
											R.drawable.user_info_bg_42);
								}else{
									rl_banner.setVisibility(View.GONE);
								}
							}else{
								rl_banner.setVisibility(View.GONE);
							}
						} else {
							// Any other code shows the server message; the + "" turns a null
							// message into the text "null".
							showToast(response.code.msg + "");
						}
					}
				}
				// A failed page is requested again by the next load-more.
				if((response==null || response.code.code!=1000) && page>0){
					// Example: a load-more that raised page to 2 and then failed sets it back to
					// 1, so the next onLoadMore asks for page 2 again.
					page--;
				}
				if(response!=null && response.message!=null){
					// Only this response's items are passed on, not the merged list. A response
					// without a message ends load-more with state 2.
					onRefreshFinish(refreshView,response.message.items);
				}else{
					refreshView.loadmoreFinish(2);
				}
				// The parent pager is updated after every 1011 result, including failures.
				getHelpUrlAndName();
				adapter.notifyDataSetChanged();
				break;
			case 10003:
				cancelLoading();
				refreshView.refreshFinish(0);
				break;
			}
			return false;
		}

	});

	/**
	 * Reads listBean directly, so notifyDataSetChanged after each merge is enough to show new
	 * rows. The count is 0 while any link in the chain is null.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listBean!=null&&listBean.message!=null && listBean.message.items!=null?listBean.message.items.size():0;
		}

		@Override
		public Object getItem(int position) {

			// Returns the position, not the item; rows get their item from the view tag instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored. Colours and
			// visibility therefore start from layout defaults, which is why only the closed states
			// below set the grey colours.
			View view = layoutInflater.inflate(
					R.layout.new_finance_fragment_list_item_4_1, null);

			if(position==0){
				view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
			}else{
				view.findViewById(R.id.view_line).setVisibility(View.GONE);
			}
			// The item is stored as the row's tag, and both click handlers read it back from the
			// clicked view.
			final PListBean.Item item = listBean.message.items.get(position);
			view.setTag(item);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// After the login check, the row opens the product with state 1 when fund_num
					// is 1 and 2 otherwise. For fund_type 15 the title passed on is fund_tips
					// followed by title_tips.
					avoidDouleClick(v);
					if(YLBConversionUtils.checkLogin(getActivity())){//已经登录
						PListBean.Item item = (PListBean.Item) v.getTag();
						Intent intent = InvestActivity.createIntent(getActivity(), String.valueOf(item.fund_id), (item.fund_num==1?1:2), 1, item.fund_type);
						intent.putExtra("superName", getResources().getString(R.string.back_dingqi));
						if(item.fund_type==15){
							intent.putExtra("fund_title", item.fund_tips+item.title_tips);//fund_type==15用
						}else{
							intent.putExtra("fund_title", item.fund_tips);//fund_type!=15用
						}
						startActivity(intent);
						setPageSwitchAnim(3, true);    // 页面切换动画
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

			shengxin_title.setText(item.fund_tips+"");
			// For type 15, title_tips is put before fund_tips when it is present, and a ribbon is
			// shown; the first ribbon image is used only while fund_num is 1.
			if(item.fund_type==15){
				if(!YLBConversionUtils.isNullOrEmpter(item.title_tips)){
					shengxin_title.setText(item.title_tips+item.fund_tips);
				}else{
					shengxin_title.setText(item.fund_tips+"");
				}
				xinshou.setImageResource(item.fund_num==1?R.drawable.ribon_heart1:R.drawable.ribon_heart2);
				xinshou.setVisibility(View.VISIBLE);
			}else{
				shengxin_title.setText(item.fund_tips+"");
				shengxin_title_tips.setVisibility(View.GONE);
			}
			// Types 16 and 101 get their own ribbons, with the same rule: the first image while
			// fund_num is 1, the second otherwise.
			if(item.fund_type==16){//新用户项目
				xinshou.setImageResource(item.fund_num==1?R.drawable.ribon_new1:R.drawable.ribon_new2);
				xinshou.setVisibility(View.VISIBLE);
			}
			if(item.fund_type==101){//转让项目
				xinshou.setImageResource(item.fund_num==1?R.drawable.ribon_assignment1:R.drawable.ribon_assignment2);
				xinshou.setVisibility(View.VISIBLE);
			}
			TextView fund_from = (TextView) view.findViewById(R.id.fund_from);
			fund_from.setText("项目来源:"+item.fund_from);
			TextView ketoujine = (TextView) view.findViewById(R.id.ketoujine);
			TextView year_interest_rate = (TextView) view.findViewById(R.id.year_interest_rate);
			Button has_no_money = (Button) view.findViewById(R.id.has_no_money);
			ImageView yingzhang = (ImageView) view.findViewById(R.id.yingzhang);

			// Example: a fund_rate of 8.5 gives "年利率8.5%". The span runs from 3 to 6 and covers
			// only "8.5", at size 24, in red for type 15 and dark grey otherwise.
			String interest_rate = "年利率" + item.fund_rate + "%";

			tv_rate_4_1.setText(item.fund_rate+"");//大字体利率
			String rateColor = "#38404b";
			if(item.fund_type==15){
				rateColor = "#e84c3d";
			}
			year_interest_rate.setText(SpannableUtil.buildTextString(getActivity(),interest_rate,("年利率").length(),("年利率" + item.fund_rate).length(),24,rateColor,false));
			TextView invest_days = (TextView) view.findViewById(R.id.invest_days);
			String days = item.fund_days+"天";
			tv_days_4_1.setText(days);
			tv_days_4_1.setTextColor(Color.parseColor("#38404b"));
			TextView rush_buy = (TextView) view.findViewById(R.id.rush_buy);
			TextView tv_rate_4_1_2 = (TextView) view.findViewById(R.id.tv_rate_4_1_2);

			rush_buy.setTag(item);
			rush_buy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same navigation as the row click, but without the avoidDouleClick call.
					if(YLBConversionUtils.checkLogin(getActivity())){//已经登录
						PListBean.Item item = (PListBean.Item) v.getTag();
						Intent intent = InvestActivity.createIntent(getActivity(), String.valueOf(item.fund_id), (item.fund_num==1?1:2), 1, item.fund_type);
						intent.putExtra("superName", getResources().getString(R.string.back_dingqi));
						if(item.fund_type==15){
							intent.putExtra("fund_title", item.fund_tips+item.title_tips);//fund_type==15用
						}else{
							intent.putExtra("fund_title", item.fund_tips);//fund_type!=15用
						}
						startActivity(intent);
						setPageSwitchAnim(3, true);    // 页面切换动画
					}
				}
			});
			// fund_num 1 is open for purchase, 2 and 3 are repaying, and 4 is ended. Any other
			// value keeps the layout defaults.
			switch (item.fund_num) {
			case 1:
				rush_buy.setText("抢购");
				// fund_limit is divided as a double, e.g. 250000 becomes 25.0, giving "可投25.0万元"
				// with the span from 2 to 6 covering "25.0".
				String ketou = "可投" + (double)item.fund_limit / 10000 + "万元";
				ketoujine.setText(SpannableUtil.buildTextString(getActivity(),ketou,("可投").length(),("可投" + (double)item.fund_limit / 10000).length(),14,"#20222e",false));
				rpb.setProgress((int)item.progress);
				break;
			case 2:
			case 3:
			case 4:
				// Closed products show a full ring, hide the remaining amount and switch the text
				// to grey.
				rpb.setProgress(100.0F);//设置100%
				shengxin_title.setTextColor(YLBConversionUtils.getColorById(R.color.color_c17));
				ketoujine.setVisibility(View.GONE);
				has_no_money.setVisibility(View.GONE);
				
				if(item.fund_num==2||item.fund_num==3){//回款中
					rush_buy.setText("还款中");
				}else{//结束
					rush_buy.setText("已结束");
				}
				shengxin_title_tips.setTextColor(YLBConversionUtils.getColorById(R.color.color_c17));
				rush_buy.setTextColor(YLBConversionUtils.getColorById(R.color.color_white));
				rush_buy.setBackgroundResource(R.drawable.rectangle_invest_bg);
				year_interest_rate.setText(SpannableUtil.buildTextString(getActivity(),interest_rate,("年利率").length(),("年利率" + item.fund_rate).length(),24,"#999ea3",false));
				// fund_days is a string, and the span covers only its digits, leaving the trailing
				// "天" unstyled.
				invest_days.setText(SpannableUtil.buildTextString(getActivity(),days,0,item.fund_days.length(),15,"#999ea3",false));
				tv_rate_4_1.setTextColor(Color.parseColor("#858a8f"));
				tv_rate_4_1_2.setTextColor(Color.parseColor("#858a8f"));
				tv_days_4_1.setTextColor(Color.parseColor("#858a8f"));
				break;
			
			}

			return view;
		}

	}


	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		// Pull-down always restarts from page 0; the handler then replaces listBean rather than
		// appending to it.
		page = 0;
		pList();
	}

	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		// page is raised before the request, and the handler lowers it again if the page fails.
		page++;
		pList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.new_ic_calculator_finance://计算器
			// The intro page opens only once a response has supplied fund_url, but the switch
			// animation runs either way.
			if (!StringUtil.equalsNullOrEmpty(fund_url)){
				Intent intent= WebActivity.createIntent(getActivity(), fund_url, "定期理财介绍", "返回", true);
				intent.putExtra("superName", getResources().getString(R.string.back_dingqi));
				startActivity(intent);
			}
			setPageSwitchAnim(0, true);    // 页面切换动画
			break;
		case R.id.new_ic_help_finance://债权转让
			startActivity(BondsTransferActivity.createIntent(getActivity()));
			break;
		case R.id.iv_banner:
			// The banner opens only when banner_url is non-empty; the banner title becomes the web
			// page title.
			if(listBean!=null&&listBean.message!=null&&listBean.message.banner!=null&&!TextUtils.isEmpty(listBean.message.banner.banner_url)){
				startActivity(WebActivity.createIntent(getActivity(),listBean.message.banner.banner_url,listBean.message.banner.title, "返回",true));
			}
			break;
		case R.id.iv_banner_close:
			rl_banner.setVisibility(View.GONE);
			break;
		// This button belongs to the popup built in showDialog, which routes its click to this
		// method.
		case R.id.goForBtn:
			dismissPop();
			startActivity(new Intent(getActivity(),AuthActivity.class));
			break;
		}
	}
	
	/**
	 * Builds the info popup centred over the activity's login_panel, which must exist in the
	 * current activity. The popup's action button opens identity authentication, and the close
	 * icon and dismissal both go through dismissPop.
	 */
	private void showDialog(String info) {
		popWindow = YLBConversionUtils.getPopupWindowByResId(getActivity(), R.layout.check_info_dialog);
		popWindow.showAtLocation((View) getActivity().findViewById(R.id.login_panel), Gravity.CENTER, 0, 0);
		TextView tv_info  = (TextView) popWindow.getContentView().findViewById(R.id.tv_info);
		tv_info.setText(info);
		btn = (Button) popWindow.getContentView().findViewById(R.id.goForBtn);
		btn.setOnClickListener(this);
		popWindow.getContentView().findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPop();
			}
		});
		//设置dismiss监听
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				dismissPop();
			}
		});
	}
	//消失
		private void dismissPop(){
			if(popWindow!=null){
				popWindow.dismiss();
				// Sets the activity window back to full opacity, whichever way the popup was
				// closed.
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 1;
				getActivity().getWindow().setAttributes(params);
			}
		}
}
