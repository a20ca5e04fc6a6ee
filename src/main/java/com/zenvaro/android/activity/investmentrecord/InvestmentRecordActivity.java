/*
 * Shows the user's investment records in a pull-to-refresh list, with a header for the flexible
 * balance and its rate, and lets the user transfer that balance out through a pop-up. initWidget
 * creates the views that initData wires up, so it must run first. getInvestRecord and
 * getMoreInvestRecord request the page held in page and post the result to handler under 4009
 * (replace) or 4010 (append). handler stores the response in recordBean and refreshes the header
 * and list, and the click handlers read that shared response. The transfer pop-up checks the
 * input, toAccount sends it, and a successful 1017 reply reloads page 1.
 */
package com.zenvaro.android.activity.investmentrecord;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvaro.android.R;
import com.zenvaro.android.mainscreen.setting.MyOtherInvestActivity;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.model.YLBBaseBean;
import com.zenvaro.android.utils.SpannableUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.PullableListView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class InvestmentRecordActivity extends BaseActivity implements RefreshLayout.OnRefreshListener {

	private RefreshLayout mRefreshLayout;
	private PullableListView mListView;
	private TextView mInvestMoneyText;
	private TextView tv_limit;
	private InvestmentRecordAdapter mAdapter;
	private Button mOtherButton;
	private EditText tv_money, tv_pwd;
	private TextView tv_tips;
	private TextView mTextNoData;
	private Button mHuoQiButton;
	private TextView mHuoQiMoney;
	private TextView mHuoQiRate;
	private View headerView;
	/**
	 * Filled from the pop-up fields when confirm is pressed and read by toAccount when it builds
	 * the request.
	 */
	private String money, pwd;
	private PopupWindow popuWindow;
	/**
	 * Next page to request: reset to 1 on refresh or after a transfer, raised after every 4009
	 * reply and after each 4010 reply that carries rows.
	 */
	private int page = 1;
	/**
	 * Replaced by every 4009/4010 reply, even a null one, which is why every reader checks it and
	 * its nested objects for null.
	 */
	InvestmentRecordBean recordBean = null;// 定期记录
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investmentrecord);
		init();
	}

	@Override
	public void initData() {
		super.initData();
		mRefreshLayout.setOnRefreshListener(this);
		page = 1;
		// The header is added before setAdapter, because older Android versions reject
		// addHeaderView once an adapter is set.
		mListView.addHeaderView(headerView);
		mListView.setAdapter(mAdapter);
		mHuoQiButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (recordBean != null && recordBean.data != null && recordBean.data.huoqi != null) {
					// Only a positive flexible balance opens the pop-up, and that balance becomes
					// the pop-up's upper limit.
					if (recordBean.data.huoqi.investMoney > 0) {
						showToAccountWindow(recordBean.data.huoqi.investMoney);
					} else {
						Toast.makeText(InvestmentRecordActivity.this, "可转出余额为0元", Toast.LENGTH_SHORT).show();;
					}
				}
			}
		});
		
		// Starting state: the no-data text is shown and the other-investments button is hidden
		// until a reply says otherwise.
		mTextNoData.setVisibility(View.VISIBLE);
		mOtherButton.setVisibility(View.GONE);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		mRefreshLayout = (RefreshLayout) findViewById(R.id.parent_layout);
		mOtherButton = (Button) findViewById(R.id.text_right);
		mInvestMoneyText = (TextView) findViewById(R.id.text_investmentmoney);
		mListView = (PullableListView) findViewById(R.id.listview_investmentmoney);
		mAdapter = new InvestmentRecordAdapter(this);
		headerView = LayoutInflater.from(this).inflate(R.layout.view_huoqi_record, null);
		// These views live in the inflated header, so they are found through headerView and not
		// through the activity.
		mHuoQiMoney = (TextView) headerView.findViewById(R.id.text_money);
		mHuoQiRate = (TextView) headerView.findViewById(R.id.text_rate);
		mHuoQiButton = (Button) headerView.findViewById(R.id.button_out);
		mTextNoData=(TextView) headerView.findViewById(R.id.text_nodata);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initSDK() {
		super.initSDK();
	}

	@Override
	public void doHttp() {
		super.doHttp();
		getInvestRecord();
	}

	// 获取投资记录
	private void getInvestRecord() {
		showLoading();
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getInvestRecord(getAccountID(), page);
		// Message code 4009 tells handler to replace the list with this page's rows.
		getDataFromCacheThen2Url(loadUrl, handler, 4009, false, "investmentRecord");
	}

	// 加载更多投资记录
	private void getMoreInvestRecord() {
		showLoading();
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getInvestRecord(getAccountID(), page);
		// Same request as getInvestRecord, but code 4010 makes handler append rows instead of
		// replacing them.
		getDataFromCacheThen2Url(loadUrl, handler, 4010, false, "investmentRecord");
	}

	@Override
	public void onViewClick(View view) {
		Intent i;
		switch (view.getId()) {
		case R.id.button_left:
			onBackPressed();
			break;
		case R.id.text_right:// 我的其他投资记录
			if (recordBean != null && recordBean.data != null) {
				// Navigates only under the same otherInvest == 0 condition that makes handler show
				// this button.
				if (recordBean.data.otherInvest == 0) {
					i = new Intent(InvestmentRecordActivity.this, MyOtherInvestActivity.class);
					startActivity(i);
					setPageSwitchAnim(3, true);
				}
			}
			break;
		case R.id.rl_huoqi:// 债权组成
			if (recordBean != null && recordBean.data != null && recordBean.data.huoqi != null) {
				// Opens the web page only when the reply carried a non-empty URL.
				if (!TextUtils.isEmpty(recordBean.data.huoqi.url)) {
					startActivity(WebActivity.createIntent(InvestmentRecordActivity.this, recordBean.data.huoqi.url,
							"债权组成", "返回", false).putExtra("Mosaic", true));
					setPageSwitchAnim(3, true);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		setPageSwitchAnim(4, true);
	}

	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		// Pull-to-refresh starts again from page 1; load-more keeps the page left by the previous
		// reply.
		page = 1;
		getInvestRecord();
	}

	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		getMoreInvestRecord();
	}

	/**
	 * Built on the thread that creates the activity, so its callbacks can touch views directly.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 4009:// 初次加载投资
				cancelLoading();
				// Both indicators are finished, whichever one started the request, passing 0 here
				// and 1 in the 10003 branch.
				mRefreshLayout.refreshFinish(0);
				mRefreshLayout.loadmoreFinish(0);
				// Raised before the null check, so even an empty reply advances it. For example, a
				// refresh requests page 1 and this makes the next load-more ask for page 2.
				page++;
				recordBean = (InvestmentRecordBean) msg.obj;
				if (recordBean == null || recordBean.data == null) {
					return false;
				}
				mInvestMoneyText.setText(recordBean.data.investMoney + "");
				// otherInvest 为 0 时显示其他投资入口
				if (recordBean.data.otherInvest == 0) {
					mOtherButton.setVisibility(View.VISIBLE);
				} else {
					mOtherButton.setVisibility(View.GONE);
				}

				if (recordBean.data.huoqi != null) {
					mHuoQiMoney.setText(recordBean.data.huoqi.investMoney + "");
					// With annualRate "6.5", the text is "6.5%" and the span runs from 3 to 4.
					// That shrinks only the "%" to 60% of big_textsize.
					SpannableString spanStr = new SpannableString(recordBean.data.huoqi.annualRate + "%");
					spanStr.setSpan(
							new AbsoluteSizeSpan(
									(int) (getResources().getDimensionPixelSize(R.dimen.big_textsize) * 0.6)),
							(recordBean.data.huoqi.annualRate + "").length(),
							(recordBean.data.huoqi.annualRate + "").length() + 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mHuoQiRate.setText(spanStr);
				}
				// Both branches call setData, so the first page always replaces the list, even
				// with an empty or null list. Only the no-data text differs between them.
				if (recordBean.data.dingqiList != null && recordBean.data.dingqiList.size() > 0) {
					mTextNoData.setVisibility(View.GONE);
					mAdapter.setData(recordBean.data.dingqiList);
					mAdapter.notifyDataSetChanged();
				} else {
					mTextNoData.setVisibility(View.VISIBLE);
					mAdapter.setData(recordBean.data.dingqiList);
					mAdapter.notifyDataSetChanged();
				}
				break;

			case 4010:// 分页加载记录
				cancelLoading();
				mRefreshLayout.refreshFinish(0);
				mRefreshLayout.loadmoreFinish(0);
				// The header totals are refreshed from each appended page's reply as well.
				recordBean = (InvestmentRecordBean) msg.obj;
				if (recordBean == null || recordBean.data == null) {
					return false;
				}
				mInvestMoneyText.setText(recordBean.data.investMoney + "");
				// otherInvest 为 0 时显示其他投资入口
				if (recordBean.data.otherInvest == 0) {
					mOtherButton.setVisibility(View.VISIBLE);
				} else {
					mOtherButton.setVisibility(View.GONE);
				}
				
				if (recordBean.data.huoqi != null) {
					mHuoQiMoney.setText(recordBean.data.huoqi.investMoney + "");
					SpannableString spanStr = new SpannableString(recordBean.data.huoqi.annualRate + "%");
					spanStr.setSpan(
							new AbsoluteSizeSpan(
									(int) (getResources().getDimensionPixelSize(R.dimen.big_textsize) * 0.6)),
							(recordBean.data.huoqi.annualRate + "").length(),
							(recordBean.data.huoqi.annualRate + "").length() + 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mHuoQiRate.setText(spanStr);
				}
				if (recordBean.data.dingqiList != null && recordBean.data.dingqiList.size() > 0) {
					mTextNoData.setVisibility(View.GONE);
					mAdapter.addData(recordBean.data.dingqiList);
					mAdapter.notifyDataSetChanged();
					// page advances only when rows arrived, so after an empty page the next
					// load-more asks for the same page again, and the no-data text is left as it
					// was.
					page++;
				} 
				break;
			
			// Leaves recordBean and the list as they were, hides the other-investments button and
			// ends both indicators.
			case 10003:
				cancelLoading();
				mOtherButton.setVisibility(View.GONE);
				mRefreshLayout.refreshFinish(1);
				mRefreshLayout.loadmoreFinish(1);
				break;

			case 1017://余额转出
				cancelLoading();
				if (msg.obj != null) {
					YLBBaseBean response = (YLBBaseBean) msg.obj;
					// 1000 is the only code treated as success. Any other code shows the server's
					// message inside the pop-up.
					if (response.code.code == 1000) {
						showToast("余额转出成功!");
						dismissPopW();
						page=1;
						getInvestRecord();//刷新
					} else {
						// tv_tips is assigned only once a pop-up has been shown, hence the null
						// check.
						if (tv_tips != null) {
							tv_tips.setVisibility(View.VISIBLE);
							tv_tips.setText(response.code.msg + "");
						}
					}
				}
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	/**
	 * Each call inflates a new pop-up and reassigns popuWindow, tv_tips, tv_money and tv_pwd.
	 * allMoney stays captured for the confirm check.
	 */
	private void showToAccountWindow(final float allMoney) {
		popuWindow = YLBConversionUtils.getPopupWindowByResId(this, R.layout.new_popwindow_toaccount);
		popuWindow.showAtLocation(mHuoQiButton, Gravity.CENTER, 0, 0);
		popuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				dismissPopW();
			}
		});
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Keeps the activity window fully opaque, the same value dismissPopW restores.
		params.alpha = 1f;
		getWindow().setAttributes(params);

		tv_tips = (TextView) popuWindow.getContentView().findViewById(R.id.tv_tips);
		tv_limit = (TextView) popuWindow.getContentView().findViewById(R.id.tv_limit);
		if (allMoney > 0) {
			String str = "可转出金额 :" + allMoney + " 元";
			// The prefix is 7 characters, so with allMoney 1200.5 the colour runs from 7 to 13 and
			// covers just "1200.5".
			SpannableString spannable = SpannableUtil.buildTextString(this, str, "可转出金额 :".length(), "可转出金额 :".length()
					+ (allMoney + "").length(), "#ffb74d");
			tv_limit.setText(spannable);
		} else {
			tv_limit.setText("可转出金额 :0 元");
		}

		Button sure = (Button) popuWindow.getContentView().findViewById(R.id.sure);
		Button cancel = (Button) popuWindow.getContentView().findViewById(R.id.cancel);
		tv_money = (EditText) popuWindow.getContentView().findViewById(R.id.tv_money);
		tv_pwd = (EditText) popuWindow.getContentView().findViewById(R.id.tv_pwd);
		ImageView iv_close = (ImageView) popuWindow.getContentView().findViewById(R.id.iv_close);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				money = tv_money.getText().toString();
				pwd = tv_pwd.getText().toString();
				// Checks run in order: both fields non-empty, the amount parses as a float, and it
				// does not exceed allMoney. With allMoney 100, an input of "150" shows the
				// over-limit tip and sends nothing.
				if (!YLBConversionUtils.isNullOrEmpter(money) && !YLBConversionUtils.isNullOrEmpter(pwd)) {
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
						// The loading indicator is cancelled when the 1017 reply arrives.
						showLoading();
						// money is sent as the typed text, not as the parsed float.
						toAccount();
					}
				} else {
					tv_tips.setVisibility(View.VISIBLE);
					tv_tips.setText("转出金额或者支付密码不能为空!");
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

	// 关闭popuwindow
	private void dismissPopW() {
		if (popuWindow != null) {
			popuWindow.dismiss();
			// Restores full opacity on every close path: cancel, the close icon, a successful
			// transfer, or the dismiss listener.
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}

	private void toAccount() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getToAccount(getAccountID(), money, pwd);
		// Uses the money and pwd values captured at the last confirm click. The reply arrives in
		// handler as 1017.
		getDataByUrl(loadUrl, handler, 1017);
	}
}
