/*
 * Shows an investment-record screen as two swipeable pages, a paged and sortable "ding" list and a
 * "huo" summary with a transfer-out popup. A RadioGroup and a ViewPager mirror each other, and
 * each page selection reloads that page's data. Every request goes through the base class with the
 * shared handler and a message code, and the handler's switch on that code updates the views. The
 * fields page and order are shared state: click and refresh listeners set them before calling
 * getDingqiQiRecorder, and the handler adjusts page after the response. The huo response is kept
 * in huoBean, which the huo click handlers check before doing anything.
 */
package com.zenvaro.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvaro.android.R;
import com.zenvaro.android.mainscreen.setting.MyOtherInvestActivity;
import com.zenvaro.android.activity.investmentrecord.InvestmentHuoRecordBean;
import com.zenvaro.android.activity.investmentrecord.InvestmentRecordAdapter_V43;
import com.zenvaro.android.mainscreen.setting.NewEarningsActivity;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.module.OridinaryEarning;
import com.zenvaro.android.model.YLBBaseBean;
import com.zenvaro.android.utils.SpannableUtil;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.utils.YLBConstant;
import com.zenvaro.android.widget.MyListView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class InvestRecordActivityV43 extends BaseActivity {

	// Handler
	private static final int MSG_GET_DING_RECORD = 2011;
	private static final int MSG_GET_HUO_RECORD = 8001;
	private static final int TO_ACCOUNT = 1017;
	
	// PopupWindow
	private PopupWindow popuWindow;
	private EditText tv_money;
	private EditText tv_pwd;
	/**
	 * Filled from the popup's fields when confirm is pressed and read later by toAccount, so they
	 * must be assigned before that call.
	 */
	private String money, pwd; // 转出金额和密码
	private TextView tv_tips;
	private TextView tv_limit;

	// VIEW
	private View mDingView;
	private View mHuoView;
	private MyListView mDingListView;
	private LinearLayout mHuoTopLayout;
	private TextView mdDingInvestmentTextView;
	private TextView mHuoTotalProfitTextView, mHuoInvestMoneyTextView,
			mHuoExperienceMoneyTextView, mHuoRateTextView;
	private Button mBackButton, mHuoOutButton, mHuoOtherButton, mCalendarButton;

	/**
	 * Latest huo response, null until the first one arrives. The handler replaces it on every huo
	 * response, and the huo click handlers test it and its huoqi field before acting.
	 */
	private InvestmentHuoRecordBean huoBean;
	private InvestmentRecordAdapter_V43 mAdapter;
	
	/**
	 * Starts at 1. Refresh, sorting, doHttp and selecting the ding page reset it to 1, load-more
	 * raises it, and a failed response lowers it again while it is above 1.
	 */
	private int page = 1;// 当前定期第几页
	/**
	 * Values 1 to 6, set in pairs by the three sort headers and sent unchanged with every ding
	 * request.
	 */
	private int order = 1;// 当前定期排序方式
	/**
	 * Per-header click counters. Each click increments one, and its parity picks the direction:
	 * starting at 1, the first click on ll_investtime makes count1 2, which is even, so order
	 * becomes 1 with a down arrow; the next click makes it 3, giving order 2 with an up arrow.
	 */
	private int count1 = 1, count2 = 1, count3 = 1;
	private ImageView iv_investTime, iv_payTime, iv_isPay;// 三个排序方式图标
	
	private RadioGroup mRadioGroup;
	private ViewPager viewPager;
	private ArrayList<View> viewList;
	private MyPagerAdapter adapter;
	private RefreshLayout mRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_4_3);
		init();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		mBackButton = (Button) findViewById(R.id.img_back);
		mCalendarButton = (Button) findViewById(R.id.btn_calendar);
		mRadioGroup = (RadioGroup) findViewById(R.id.group_topmenu);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
	public void initData() {
		super.initData();
		// Hidden until a ding response reports hasOtherInvest equal to "1".
		mCalendarButton.setVisibility(View.GONE);
		initDingView();
		initHuoView();
		mBackButton.setOnClickListener(mOnClickListener);
		mCalendarButton.setOnClickListener(mOnClickListener);

		// Tapping a radio moves the pager and swaps the underline, and swiping the pager checks
		// the matching radio in onPageSelected, so the two stay in step.
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio_ding:
							findViewById(R.id.line_ding).setVisibility(View.VISIBLE);
							findViewById(R.id.line_huo).setVisibility(View.INVISIBLE);
							viewPager.setCurrentItem(0);
							break;
						case R.id.radio_huo:
							findViewById(R.id.line_ding).setVisibility(View.INVISIBLE);
							findViewById(R.id.line_huo).setVisibility(View.VISIBLE);
							viewPager.setCurrentItem(1);
							break;
						}
					}
				});

		// The list order fixes the page indices: ding is at 0 and huo at 1, matching the cases in
		// onPageSelected and the radio listener.
		viewList = new ArrayList<View>();
		viewList.add(mDingView);
		viewList.add(mHuoView);
		adapter = new MyPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					mRadioGroup.check(R.id.radio_ding);
					// Every switch to a page reloads it, and the ding page starts again from its
					// first page with the current sort order.
					showLoading();
					page = 1;
					getDingqiQiRecorder();
					break;
				case 1:
					mRadioGroup.check(R.id.radio_huo);
					showLoading();
					getHuoQiRecorder();
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		viewPager.setCurrentItem(0);
	}

	@Override
	public void doHttp() {
		super.doHttp();
		// Loads the first ding page with the current order, so the list starts filled even if no
		// page-selection event fires.
		showLoading();
		page = 1;
		getDingqiQiRecorder();
	}

	private void initHuoView() {
		mHuoView = layoutInflater.inflate(R.layout.huo_invest_record, null);
		RelativeLayout mMainLayout = (RelativeLayout) mHuoView.findViewById(R.id.rl_huoqi);
		mMainLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the web page only if the last huo response carried a non-empty
						// url; otherwise the tap does nothing.
						if (huoBean != null && huoBean.huoqi != null && !TextUtils.isEmpty(huoBean.huoqi.url)){
							startActivity(WebActivity.createIntent(InvestRecordActivityV43.this,
									huoBean.huoqi.url, "债权组成", "返回", false));
							setPageSwitchAnim(3, true);
						}
					}
				});

		mHuoTopLayout = (LinearLayout) mHuoView.findViewById(R.id.layout_top);
		mHuoTotalProfitTextView = (TextView) mHuoView.findViewById(R.id.text_total_profit);
		mHuoInvestMoneyTextView = (TextView) mHuoView.findViewById(R.id.text_money);
		mHuoExperienceMoneyTextView = (TextView) mHuoView.findViewById(R.id.text_experience);
		mHuoRateTextView = (TextView) mHuoView.findViewById(R.id.text_rate);
		mHuoOutButton = (Button) mHuoView.findViewById(R.id.button_out);
		mHuoOtherButton = (Button) mHuoView.findViewById(R.id.button_other);

		mHuoExperienceMoneyTextView.setVisibility(View.GONE);
		mHuoOtherButton.setVisibility(View.GONE);

		mHuoTopLayout.setOnClickListener(mOnClickListener);
		mHuoOutButton.setOnClickListener(mOnClickListener);
		mHuoOtherButton.setOnClickListener(mOnClickListener);
	}

	private void initDingView() {
		mDingView = layoutInflater.inflate(R.layout.invest_ding_record_v43, null);
		mdDingInvestmentTextView = (TextView) mDingView.findViewById(R.id.text_ding_investmentmoney);
		mRefreshLayout = (RefreshLayout) mDingView.findViewById(R.id.parent_layout);
		// A refresh sets page to 1, so the handler replaces the adapter data. Load-more raises
		// page, so the handler appends instead.
		mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout pullToRefreshLayout) {
				page = 1;
				showLoading();
				getDingqiQiRecorder();
			}
			@Override
			public void onLoadMore(RefreshLayout pullToRefreshLayout) {
				page++;
				showLoading();
				getDingqiQiRecorder();
			}
		});
		mDingView.findViewById(R.id.ll_investtime).setOnClickListener(mOnClickListener);
		mDingView.findViewById(R.id.ll_paytime).setOnClickListener(mOnClickListener);
		mDingView.findViewById(R.id.ll_ispay).setOnClickListener(mOnClickListener);

		iv_investTime = (ImageView) mDingView.findViewById(R.id.iv_investtime);
		iv_payTime = (ImageView) mDingView.findViewById(R.id.iv_paytime);
		iv_isPay = (ImageView) mDingView.findViewById(R.id.iv_ispay);

		mDingListView = (MyListView) mDingView.findViewById(R.id.listview_ding);
		mAdapter = new InvestmentRecordAdapter_V43(this);
		// A header with an empty-list message, shown until the handler first finds items in the
		// adapter and removes it.
		head_null_view = layoutInflater.inflate(R.layout.new_message_title, null);
		ding_tvInfo = (TextView) head_null_view.findViewById(R.id.tv_info);
		ding_tvInfo.setText("您现在还没有定期投资的项目哟\n请访问其他页面");
		mDingListView.addHeaderView(head_null_view);
		mDingListView.setAdapter(mAdapter);
	}

	@Override
	public void onBackPressed() {
		// Sets YLBConstant.refreshUserFragment before the activity closes, on both the back key and the
		// back button.
		YLBConstant.refreshUserFragment = true;
		finish();
		overridePendingTransition(0, R.anim.activity_slide_right_out);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_back:
				onBackPressed();
				break;
			case R.id.btn_calendar:
				Intent otherIntent = new Intent(InvestRecordActivityV43.this,MyOtherInvestActivity.class);
				otherIntent.putExtra("superName", "投资记录");
				InvestRecordActivityV43.this.startActivity(otherIntent);
				InvestRecordActivityV43.this.setPageSwitchAnim(3, true);
				break;
			// Each of the three sort cases resets page to 1 so the new order starts from the first
			// page, then requests it.
			case R.id.ll_investtime: // 投资时间排序
				page = 1;
				count1++;
				if (count1 % 2 == 0) {
					order = 1;
					iv_investTime.setImageResource(R.drawable.arrow_down);
				} else {
					order = 2;
					iv_investTime.setImageResource(R.drawable.arrow_up);
				}
				showLoading();
				getDingqiQiRecorder();
				break;
			case R.id.ll_paytime:// 回款时间排序
				page = 1;
				count2++;
				if (count2 % 2 == 0) {
					order = 3;
					iv_payTime.setImageResource(R.drawable.arrow_down);
				} else {
					order = 4;
					iv_payTime.setImageResource(R.drawable.arrow_up);
				}
				showLoading();
				getDingqiQiRecorder();
				break;
			case R.id.ll_ispay:// 是否回款排序
				page = 1;
				count3++;
				if (count3 % 2 == 0) {
					order = 5;
					iv_isPay.setImageResource(R.drawable.ic_check_selected);
				} else {
					order = 6;
					iv_isPay.setImageResource(R.drawable.ic_check_normal);
				}
				showLoading();
				getDingqiQiRecorder();
				break;
			case R.id.layout_top:
				// Uses the same url check as the rl_huoqi tap, but opens the earnings screen
				// instead of the url.
				if (huoBean != null && huoBean.huoqi != null && !TextUtils.isEmpty(huoBean.huoqi.url)) {
					InvestRecordActivityV43.this.startActivity(new Intent(InvestRecordActivityV43.this, NewEarningsActivity.class));
					InvestRecordActivityV43.this.setPageSwitchAnim(3, true);
				}
				break;
			case R.id.button_out:
				// Reads the invested amount as a float, which becomes the popup's upper limit. A
				// value of 0 or below only shows a toast.
				if (huoBean != null && huoBean.huoqi != null && !StringUtil.equalsNullOrEmpty(huoBean.huoqi.invest_money)) {
					float allMoney =Float.parseFloat(huoBean.huoqi.invest_money);
					if(allMoney >0){
						showToAccountWindow(allMoney);
					}else{
						Toast.makeText(InvestRecordActivityV43.this, "可转出余额为0元", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.button_other:
				// Both the button text and hlc_url must be present; the text is also used as the
				// web page's title.
				if (huoBean != null && huoBean.huoqi != null && !StringUtil.equalsNullOrEmpty(huoBean.huoqi.down_button_text)&&
						!StringUtil.equalsNullOrEmpty(huoBean.huoqi.hlc_url)) {
					startActivity(WebActivity.createIntent(InvestRecordActivityV43.this,
							huoBean.huoqi.hlc_url, huoBean.huoqi.down_button_text, "返回", false));
					setPageSwitchAnim(3, true);
				}
				break;
			}
		}
	};

	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity.
	 * Returning false lets Handler fall back to its own handleMessage after this callback.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GET_DING_RECORD:
				cancelLoading();
				// Calls both finish methods with 0 because the same request serves both
				// pull-to-refresh and load-more.
				mRefreshLayout.refreshFinish(0);
				mRefreshLayout.loadmoreFinish(0);
				OridinaryEarning response = (OridinaryEarning) msg.obj;
				// Only code 1000 updates the views. Any other code moves page back one, so after a
				// failed request for page 3 the next load-more asks for page 3 again.
				if(response.code.code == 1000){
					if (response.info != null) {
						if (!StringUtil.equalsNullOrEmpty(response.info.hasOtherInvest) && response.info.hasOtherInvest.equals("1")) {
							mCalendarButton.setVisibility(View.VISIBLE);
						}else {
							mCalendarButton.setVisibility(View.GONE);
						}
						if (!StringUtil.equalsNullOrEmpty(response.info.investMoney)) {
							mdDingInvestmentTextView.setText(StringUtil.NumTotString(response.info.investMoney));
						} else {
							mdDingInvestmentTextView.setText("0");
						}
						// Page 1 replaces the list and later pages append, keeping the adapter in
						// step with the refresh and load-more gestures.
						if (page == 1) {
							mAdapter.setData(response.info.list);
						} else {
							mAdapter.addData(response.info.list);
						}
						// The empty-message header is removed once any item exists.
						if (mAdapter.getCount() > 0) {
							mDingListView.removeHeaderView(head_null_view);
							head_null_view.setVisibility(View.GONE);
						}
						mAdapter.notifyDataSetChanged();

					}
				}else{
					if (page > 1) {
						page--;
					}
					YLBConversionUtils.showToast(response.code.msg, InvestRecordActivityV43.this);
				}
				break;
			case MSG_GET_HUO_RECORD:
				cancelLoading();
				// Stored even when null, which then disables the huo click handlers until a later
				// response has data.
				huoBean = (InvestmentHuoRecordBean) msg.obj;
				if (huoBean != null && huoBean.huoqi != null) {
					if (!StringUtil.equalsNullOrEmpty(huoBean.huoqi.total_profit)) {
						mHuoTotalProfitTextView.setText(StringUtil.NumTotString(huoBean.huoqi.total_profit + ""));
					} else {
						mHuoTotalProfitTextView.setText("0.00");
					}
					if (!StringUtil.equalsNullOrEmpty(huoBean.huoqi.invest_money)) {
						mHuoInvestMoneyTextView.setText(StringUtil.NumTotString(huoBean.huoqi.invest_money));
					} else {
						mHuoInvestMoneyTextView.setText("0.00");
					}
					// The trial-money note shows only for a parsed amount above 0, for example
					// "(含100.00元体验金)" if NumTotString formats 100 that way.
					if (!StringUtil.equalsNullOrEmpty(huoBean.huoqi.experience_money) 
							&& Double.parseDouble(huoBean.huoqi.experience_money) > 0) {
						mHuoExperienceMoneyTextView.setVisibility(View.VISIBLE);
						mHuoExperienceMoneyTextView.setText("(含"+(StringUtil.NumTotString(huoBean.huoqi.experience_money + "")) + "元体验金)");
					} else {
						mHuoExperienceMoneyTextView.setVisibility(View.GONE);
					}
					if (!StringUtil.equalsNullOrEmpty(huoBean.huoqi.rate)) {
						// Only the trailing "%" is shrunk. For rate "7.5" the text is "7.5%", and
						// the span runs from 3 to 4 at 0.6 times big_textsize.
						SpannableString spanStr = new SpannableString(huoBean.huoqi.rate + "%");
						spanStr.setSpan(new AbsoluteSizeSpan(
										(int) (0.6 * getResources().getDimensionPixelSize(R.dimen.big_textsize))),
								(huoBean.huoqi.rate + "").length(),
								(huoBean.huoqi.rate + "").length() + 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mHuoRateTextView.setText(spanStr);
					} else {
						mHuoRateTextView.setText("0.00 %");
					}

					if (!StringUtil.equalsNullOrEmpty(huoBean.huoqi.down_button_text)) {
						mHuoOtherButton.setVisibility(View.VISIBLE);
						mHuoOtherButton.setText(huoBean.huoqi.down_button_text);
					} else {
						mHuoOtherButton.setVisibility(View.GONE);
					}
				} else {
					// Without huoqi data, only the total-profit view is reset and the other views
					// keep their previous text.
					mHuoTotalProfitTextView.setText("0");
				}
				break;
			// Shows the server message if there is one, then always refetches the huo summary so
			// the balances reflect the transfer.
			case TO_ACCOUNT:// 转出结果
				cancelLoading();
				YLBBaseBean account = (YLBBaseBean) msg.obj;
				if (account != null && account.code != null) {
					if (!StringUtil.equalsNullOrEmpty(account.code.msg)) {
						showToast(account.code.msg);
					}
				} else {
					showToast("服务端异常");
				}
				getHuoQiRecorder();
				break;
			// Ends both refresh gestures with 1 instead of 0 and rolls page back, like the failure
			// branch of the ding response.
			case 10003:
				cancelLoading();
				mRefreshLayout.refreshFinish(1);
				mRefreshLayout.loadmoreFinish(1);
				if (page > 1) {
					page--;
				}
				break;
			}
			return false;
		}
	});
	View head_null_view = null;
	TextView ding_tvInfo = null;

	private void getHuoQiRecorder() {
		showLoading();
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getCurrentInvestRecord(getAccountID());
		// The result reaches the handler under MSG_GET_HUO_RECORD. The string is the key passed to
		// the base class's cache-then-url loader.
		getDataFromCacheThen2Url(loadUrl, handler, MSG_GET_HUO_RECORD, false, "huoqirecorder");
	}

	private void getDingqiQiRecorder() {
		// Reads page and order when called, so callers must set them before calling.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getDingList(getAccountID(), page, order);
		getDataByUrl(loadUrl, handler, MSG_GET_DING_RECORD, true, "getDingList");
	}

	/**
	 * Serves the two pre-inflated views from viewList instead of creating views.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The views themselves are the page keys returned by instantiateItem, so identity
			// comparison matches them.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// A View can have only one parent, so a view still attached elsewhere is detached
				// before it is added to the container.
				if (viewList.get(position).getParent() == null) {
					container.addView(viewList.get(position));
				}else{
					((ViewGroup)(viewList.get(position).getParent())).removeView(viewList.get(position));
					container.addView(viewList.get(position));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return viewList.get(position);
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed when the adapter is
			// notified, so pages are re-instantiated.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}

	}
	
	/**
	 * 转出余额
	 * @param allMoney 可转出金额
	 */
	private void showToAccountWindow(final float allMoney){
		// Builds a new popup on each call and centers it on the screen, anchored to the transfer
		// button's window. Earlier field references to popup views are replaced.
		popuWindow = YLBConversionUtils.getPopupWindowByResId(this, R.layout.new_popwindow_toaccount);
		popuWindow.showAtLocation(mHuoOutButton, Gravity.CENTER, 0, 0);
		popuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				dismissPopW();
			}
		});
		// Sets the activity window's alpha to fully opaque, the same value dismissPopW restores.
		android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
		tv_tips = (TextView) popuWindow.getContentView().findViewById(R.id.tv_tips);
		tv_limit = (TextView) popuWindow.getContentView().findViewById(R.id.tv_limit);

		// Highlights only the amount digits. For allMoney 1500f the text is "可转出金额 :1500.0 元", and
		// the colored span covers characters 7 to 13, since the prefix is 7 characters and
		// "1500.0" is 6.
		if(allMoney >0){
			String str = "可转出金额 :" + allMoney + " 元";
			SpannableString spannable = SpannableUtil.buildTextString(InvestRecordActivityV43.this, str,
					"可转出金额 :".length(),"可转出金额 :".length()+ (allMoney + "").length(),"#ffb74d");
			tv_limit.setText(spannable);
		}else {
			tv_limit.setText("可转出金额 :"+"0"+" 元");
		}

		Button sure = (Button) popuWindow.getContentView().findViewById(R.id.sure);
		Button cancel = (Button) popuWindow.getContentView().findViewById(R.id.cancel);
		tv_money = (EditText) popuWindow.getContentView().findViewById(R.id.tv_money);
		tv_pwd = (EditText) popuWindow.getContentView().findViewById(R.id.tv_pwd);
		ImageView iv_close = (ImageView) popuWindow.getContentView().findViewById(R.id.iv_close);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order: an empty field, then an amount that does not parse,
				// then an amount above allMoney. Each failure shows a tip and keeps the popup
				// open.
				money = tv_money.getText().toString();
				pwd = tv_pwd.getText().toString();
				if (YLBConversionUtils.isNullOrEmpter(money) || YLBConversionUtils.isNullOrEmpter(pwd)) {
					tv_tips.setVisibility(View.VISIBLE);
					tv_tips.setText("转出金额或者支付密码不能为空!");
				} else {
					float inputMoney;
					try {
						inputMoney = Float.valueOf(money);
					} catch (NumberFormatException e) {
						tv_tips.setVisibility(View.VISIBLE);
						tv_tips.setText("请输入正确的转出金额!");
						return;
					}
					if (inputMoney > allMoney) {
						tv_tips.setVisibility(View.VISIBLE);
						tv_tips.setText("转出金额不能大于在投余额!");
					} else {
						showLoading();
						// Runs after money and pwd are assigned above, which is what toAccount
						// sends.
						toAccount();
						dismissPopW();
					}
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopW();
			}
		});
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopW();
			}
		});
	}

	private void dismissPopW() {
		// The null check covers a call made before the popup was ever built.
		if (popuWindow != null) {
			popuWindow.dismiss();
			android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}
	
	private void toAccount(){
		// Sends the account id, amount and password. The result returns to the handler as
		// TO_ACCOUNT, which refreshes the huo page.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getToAccount(getAccountID(), money, pwd);
		getDataByUrl(loadUrl, handler, TO_ACCOUNT);
	}
}
