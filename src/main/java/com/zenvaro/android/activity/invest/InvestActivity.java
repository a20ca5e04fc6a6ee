/*
 * Shows the investment screen for one project: it loads the project, lets the user type an amount,
 * checks it, asks for confirmation in a popup, submits it, and then opens a success screen or
 * shows an error. Everything goes through one Handler. getProjectInfo, sureInvest, investQueue and
 * getUserInfo each send a request tagged with a message code, and the Handler's switch on that
 * code fills the views, opens InvestSuccessActivity or reports the server message. The intent
 * extras read in initData select one of three variants: type 1 with projectType 101, type 1 with
 * any other projectType, and every other type. Each variant has its own labels, request builders
 * and profit formulas. Fields set from replies and user choices (dingProject, activeProject,
 * redPacketList, redpacket, investMoney, event_id) are read by later steps, so the project reply
 * must be stored before amounts are checked or profits are shown.
 */
package com.zenvaro.android.activity.invest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.NewAuthActivity;
import com.zenvaro.android.activity.user.NewRechargeActivity;
import com.zenvaro.android.activity.web.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.AccountUserInfo;
import com.zenvaro.android.model.ActiveEventStatus;
import com.zenvaro.android.model.ActiveProjectInfo;
import com.zenvaro.android.model.DingEventStatus;
import com.zenvaro.android.model.DingProjectInfo;
import com.zenvaro.android.model.Invest;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.CouponPopupWindow;
import com.zenvaro.android.widget.CustomDialog;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The base class decides when initWidget, initData, doHttp and onViewClick run. onCreate here only
 * sets the layout and then calls init().
 */
public class InvestActivity extends YLBBaseActivity {
	/**
	 * Intent extra keys. createIntent writes them and initData reads them, so both sides must use
	 * these same constants.
	 */
	private static final String INPUT_PID = "pid";
	private static final String INPUT_STATE = "state";
	private static final String INPUT_TYPE = "type";
	private static final String INPUT_PROJECTTYPE = "projectType";

	private TextView interest; // 年化收益率
	private TextView tv_day; // 投资天数
	private TextView limit; // 可投金额
	private TextView left_money; // 账户余额
	private TextView tvMoney;
	private EditText et_money; // 输入框
	private TextView tv_title; // 标题
	private Button sureInvestBtn; // 确定
	private TextView tvError;
	private Button allMoneyBtn; // 全部投资
	/**
	 * Filled by parsing accountMoney from a project reply, and stays 0 until such a reply carries
	 * a non-null value. While it is 0, isAllMoneyBtnEnable keeps the all-in button disabled.
	 */
	private double allMoney; // 用户余额
	private Button detail_button; // 项目详情按钮
	private RelativeLayout mLayout_Rotate;
	private CustomDialog.Builder builder;
	// 优惠券布局
	private RelativeLayout coupon_layout;
	private ImageView iv_invest;

	private EditText tv_tips;
	/**
	 * Static, so it outlives this instance. When it is true, the next onResume sets it back to
	 * false before reloading user and project data, so each time it is set causes one reload.
	 */
	public static boolean refreshInvest = false;
	private LinearLayout ll_bg;// popupWindow,背景灰色
	private TextView tv_transfer_rate;// 债权转让的折让比率
	private LinearLayout layout_transfer_rate; // 债权折算比率布局
	private LinearLayout layout_real_price;// 实际购买价格布局
	private TextView tv_real_price; // 实际购买债权价格
	private TextView tv_text;
	private TextView mTextShouyi; // 预估收益

	/**
	 * 计算方式入口
	 */
	private TextView tv_calway;

	private InputMethodManager imm;

	/**
	 * 标识定期活期（定期：1，其余为活期）
	 */
	private int type;
	
	/**
	 *  标识标的类型（债权转让：101）
	 */
	private int projectType;
	
	private int pid;
	/**
	 * Stored from a successful invest reply and sent by investQueue, so the queue requests carry
	 * whatever id the last successful submit returned.
	 */
	private int event_id; // 投资排队用的event_id
	private TextView tvInfo;
	/**
	 * Static handle assigned in initData to the most recently initialised instance of this screen.
	 */
	public static InvestActivity instance;
	// 标识项目是否可投（1：可投）
	private int state;
	// 定期的详细信息
	private DingProjectInfo.Project dingProject;
	// 活期的详细信息
	private ActiveProjectInfo.Project activeProject;
	// 项目详情URL
	private String projectUrl;
	private PopupWindow popuWindow;
	// 排队重试次数
	private int times = 0;

	private TextView tvInvestTitle;
	/**
	 * Copied from the amount field in invest() only after every check has passed. sureInvest sends
	 * it, and the active-queue success path passes it on as the invested amount.
	 */
	private String investMoney;
	/**
	 * Coupon id sent only with regular (non-transfer) type 1 investments. It starts at 0, is set
	 * when a coupon is picked, and is set to -1 when the picker's cancel button is pressed.
	 */
	private int redId;
	private CouponPopupWindow couponPopupWindow;
	private Button tv_useCoupon;
	private List<DingProjectInfo.RedPacket> redPacketList;
	/**
	 * The coupon currently chosen in CouponPopupWindow, or null. A coupon with redPacketType 4
	 * adds its money to the interest rate in every regular-term profit formula.
	 */
	private DingProjectInfo.RedPacket redpacket = null;

	/**
	 * Built as a field, so it is bound to the thread that constructs the activity, which is the
	 * main thread; replies therefore run here and can touch views. Returning false also lets
	 * Handler's own handleMessage run, which does nothing by default.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			// Reply to getProjectInfo for type 1. Code 1000 stores the project, its coupon list
			// and its detail URL, then refreshes the views. Any other code only shows the server
			// message.
			case 2002:
				// 定期项目信息
				cancelLoading();
				if (msg.obj != null) {
					DingProjectInfo pInfo = (DingProjectInfo) msg.obj;
					if (pInfo.data != null) {
						switch (pInfo.data.code) {
						case 1000:
							dingProject = pInfo.info;
							projectUrl = pInfo.info.projectUrl;
							redPacketList = pInfo.info.redPacketInfo;
							// 设置标题文本
							tv_title.setText(pInfo.info.tips_title + "");
							// The details button is shown only when the URL is non-empty.
							// initWidget hides it at start, so a missing URL leaves it hidden.
							if (!StringUtil.equalsNullOrEmpty(projectUrl)) {
								detail_button.setVisibility(View.VISIBLE);
							}
							refreshDingInvestInfo();
							break;
						default:
							showToast(pInfo.data.msg + "");
							break;
						}
					}
				}
				break;
			// Reply to getProjectInfo for active projects. Codes 1000 and 3009 are handled the
			// same way, and a reply with a null info is ignored without any message.
			case 2005:
				// 活期项目信息
				cancelLoading();
				if (msg.obj != null) {
					ActiveProjectInfo pInfo = (ActiveProjectInfo) msg.obj;
					if (pInfo.data != null) {
						switch (pInfo.data.code) {
						case 1000:
						case 3009:
							if (pInfo.info != null) {
								activeProject = pInfo.info;
								// For active projects, the button's visibility follows the
								// projectMessageShow flag rather than whether the URL is set.
								if (activeProject.projectMessageShow != 0) {
									detail_button.setVisibility(View.VISIBLE);
								}
								projectUrl = activeProject.projectMessageUrl;
								tv_title.setText(activeProject.title + "");
								refreshActiveInvestInfo();
							}
							break;
						default:
							showToast(pInfo.data.msg + "");
							break;
						}
					}
				}

				break;
			// Reply to an active-queue request. 3014 shows a dialog that cannot be dismissed by an
			// outside touch and closes the screen on confirm. 1000 opens the success screen with
			// the stored investMoney. Any other code closes the popup and shows the message.
			case 2007:
				// 活期排队状态
				cancelLoading();
				if (msg.obj != null) {
					ActiveEventStatus status = (ActiveEventStatus) msg.obj;
					if (status.data != null) {
						if (status.data.code == 3014) {
							builder.setMessage("系统正在处理中...");
							builder.setPositiveButton(R.string.label_confirm,
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											finish();
										}
									});
							CustomDialog dialog = builder.create();
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
						} else if (status.data.code == 1000) {
							startActivity(InvestSuccessActivity.createIntent(
									InvestActivity.this, investMoney,
									status.info.e, status.info.rm,
									status.info.ru));
							finish();
						} else {
							dismissPop();
							showToast(status.data.msg);
						}
					}
				}
				break;
			// All three submit replies (transfer 2022, regular 2003, active 2006) share this
			// handling. On code 1000 the event id is saved and the success screen opens straight
			// away, without polling a queue.
			case 2003:
			case 2006:
			case 2022:
				// 投资请求结果
				if (msg.obj != null) {
					Invest invest = (Invest) msg.obj;
					if (invest.data != null) {
						if (invest.data.code == 1000) {
							event_id = invest.event_id;
							// Transfer purchases use the four-argument createIntent, without the
							// rm and ru values the other variants pass.
							if(projectType==101){
								startActivity(InvestSuccessActivity.createIntent(
										InvestActivity.this, invest.info.m,
										invest.info.b, invest.info.e, invest.info.f));
								finish();
							}else{
								startActivity(InvestSuccessActivity.createIntent(
									InvestActivity.this, invest.info.m,
									invest.info.b, invest.info.e, invest.info.f,
									invest.info.rm, invest.info.ru));
								finish();
							}

						} else {
							// On failure, the confirm button comes back in place of the spinner,
							// the popup closes, and the message goes to the inline error view
							// instead of a toast.
							showButton();
							dismissPop();
							tvError.setText(invest.data.msg);
						}
					}
				}
				break;
			// Reply to a regular-queue request. Code 1001 polls again while times < 5. Because
			// investQueue increments first, a run starting at 0 makes five more requests, and the
			// sixth 1001 (times == 5) shows the busy dialog. The loading indicator stays up while
			// retrying.
			case 2004:
				// 定期排队状态
				if (msg.obj != null) {
					DingEventStatus status = (DingEventStatus) msg.obj;
					if (status.data != null) {
						if (status.data.code == 1001) {
							if (times < 5) {
								investQueue();
							} else {
								cancelLoading();
								builder.setMessage("系统繁忙，请稍后再试!");
								builder.setPositiveButton(R.string.label_confirm,
										new android.content.DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												finish();
											}
										});
								CustomDialog dialog = builder.create();
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();
							}
						} else if (status.data.code == 1000) {
							cancelLoading();
							startActivity(InvestSuccessActivity.createIntent(
									InvestActivity.this, status.info.m,
									status.info.b, status.info.e,
									status.info.f, status.info.rm,
									status.info.ru));
							finish();
						} else {
							cancelLoading();
							dismissPop();
							showToast(status.data.msg);
						}
					}
				}
				break;
			// Reply to a transfer-queue request. It has the same three outcomes as the active
			// queue, but reads DingEventStatus and opens the six-argument success intent.
			case 2023:
				// 债权转让排队状态
				if (msg.obj != null) {
					DingEventStatus status = (DingEventStatus) msg.obj;
					if (status.data != null) {
						if (status.data.code == 3014) {
							builder.setMessage("系统正在处理中...");
							builder.setPositiveButton(R.string.label_confirm,
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											finish();
										}
									});
							CustomDialog dialog = builder.create();
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
						 }else if(status.data.code == 1000) {
							startActivity(InvestSuccessActivity.createIntent(
									InvestActivity.this, status.info.m,
									status.info.b, status.info.e,
									status.info.f, status.info.rm,
									status.info.ru));
							finish();
						}else {
							dismissPop();
							showToast(status.data.msg);
						}
					}
				}
				break;

			// Reply to getUserInfo. On 1000 only the cached user's balance is updated; no view on
			// this screen is refreshed here.
			case 3003:

				if (msg.obj != null) {
					AccountUserInfo response = (AccountUserInfo) msg.obj;
					if (response != null) {
						switch (response.code.code) {
						case 1000:
							if (accountManager.getUser() != null) {
								accountManager.getUser().balance = response.info.balance;
							}
							break;
						default:
							break;
						}
					}
				}
				break;

			// Message 10003 only swaps the spinner back for the confirm button.
			case 10003:
				showButton();
				break;
			default:
				break;
			}

			return false;
		}
	});

	/**
	 * Paired with showRotateLoaing: at any time exactly one of the confirm button and the spinner
	 * layout is visible.
	 */
	private void showButton() {
		sureInvestBtn.setVisibility(View.VISIBLE);
		mLayout_Rotate.setVisibility(View.GONE);
	}

	/**
	 * Hides the confirm button while a submit is in flight, so it cannot be tapped again until a
	 * reply or showButton restores it.
	 */
	private void showRotateLoaing() {
		sureInvestBtn.setVisibility(View.GONE);
		mLayout_Rotate.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The details click handler disables the button before launching the web screen;
		// re-enabling it here means repeated taps before the screen leaves only open one page.
		detail_button.setClickable(true);
		if (refreshInvest) {
			refreshInvest = false;
			showLoading();
			getUserInfo();
			getProjectInfo();
		}
		// An optional superName extra replaces the back button's label with the caller's title.
		if (!StringUtil.equalsNullOrEmpty(getIntent().getStringExtra("superName"))) {
			((Button) findViewById(R.id.iv_back)).setText(getIntent()
					.getStringExtra("superName"));
		}
	}

	/**
	 * Loads user info from cache and then the network for the current uid; the result arrives as
	 * message 3003.
	 */
	private void getUserInfo() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getUserInfo(accountManager.getUid());
		getDataFromCacheThen2Url(loadUrl, handler,
				3003, true, "getUserInfo");
	}

	@Override
	public void doHttp() {
		super.doHttp();
		getProjectInfo();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		tv_tips = (EditText) findViewById(R.id.tv_tips);
		ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
		interest = (TextView) findViewById(R.id.interest);
		tv_day = (TextView) findViewById(R.id.tv_day);
		tvError = (TextView) findViewById(R.id.tv_error);
		limit = (TextView) findViewById(R.id.limit);
		left_money = (TextView) findViewById(R.id.left_money);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tvMoney = (TextView) findViewById(R.id.tvmoney);
		tvInfo = (TextView) findViewById(R.id.tv_info);
		tvInvestTitle = (TextView) findViewById(R.id.tv_invest_title);
		tv_useCoupon = (Button) findViewById(R.id.use_coupon);
		 et_money = (EditText) findViewById(R.id.money);
		sureInvestBtn = (Button) findViewById(R.id.sureInvestBtn);
		allMoneyBtn = (Button) findViewById(R.id.btn_allMoney);
		coupon_layout = (RelativeLayout) findViewById(R.id.layout_use_coupon);
		iv_invest = (ImageView) findViewById(R.id.iv_invest);
		et_money.addTextChangedListener(watcher);
		mLayout_Rotate = (RelativeLayout) findViewById(R.id.rotate_layout);
		builder = new CustomDialog.Builder(this);
		 imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any touch on the outer layout hides the keyboard and clears focus from the amount field.
		// Returning false lets the touch carry on to its normal targets.
		findViewById(R.id.ll_invest).setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						imm.hideSoftInputFromWindow(
								InvestActivity.this.et_money.getWindowToken(), 0);
						et_money.clearFocus();
						findViewById(R.id.invest_layout).requestLayout();
						return false;
					}
				});
		detail_button = (Button) findViewById(R.id.detail_button);
		detail_button.setVisibility(View.GONE);
		mTextShouyi = (TextView) findViewById(R.id.text_shouyi);
		tv_transfer_rate = (TextView) findViewById(R.id.transfer_rate);
		tv_text = (TextView) findViewById(R.id.tv_text);
		tv_real_price = (TextView) findViewById(R.id.real_price);
		layout_transfer_rate = (LinearLayout) findViewById(R.id.transfer_rate_layout);
		layout_real_price = (LinearLayout) findViewById(R.id.real_price_layout);
		tv_calway = (TextView) findViewById(R.id.cal_way);
		// The calculation-method link does nothing until a regular project with a non-empty
		// intro_url has been loaded.
		tv_calway.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dingProject == null
						|| YLBConversionUtils.isNullOrEmpter(dingProject.intro_url)) {
					return;
				}
				startActivity(WebActivity.createShareIntent(
						InvestActivity.this, dingProject.intro_url,
						"计算方式", true));
				setPageSwitchAnim(3, true);
			}
		});
		checkIMM();
	}

	/**
	 * 在后台线程中输出输入法是否仍处于激活状态
	 */
	private void checkIMM() {
		new Thread(
				new Runnable() {

					@Override
					public void run() {
						while (imm.isActive(et_money)) {
							System.out.println("--------1------");
						}
						System.out.println("--------2------");
					}
				}).start();
	}

	@Override
	public void initData() {
		super.initData();
		instance = this;
		TongJi_Tag = "invest";
		pid = getIntent().getIntExtra(INPUT_PID, 0);
		type = getIntent().getIntExtra(INPUT_TYPE, 0);
		projectType = getIntent().getIntExtra(INPUT_PROJECTTYPE, 0);
		state = getIntent().getIntExtra(INPUT_STATE, 0);
		if (state == 1) {
			// 标识为可投状态
			sureInvestBtn.setEnabled(true);
		} else {
			// 播放项目买光动画
			iv_invest.setVisibility(View.VISIBLE);
			// Sold-out path: the stamp image animates in, typing is blocked by removing the key
			// listener, and the invest, all-in, top-up and coupon controls are disabled or hidden.
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.set);
			iv_invest.startAnimation(animation);
			// 售罄阻止输入金额
			et_money.setKeyListener(null);
			// 售罄禁用投资按钮、充值等功能
			sureInvestBtn.setEnabled(false);
			allMoneyBtn.setBackgroundResource(R.drawable.rectangle_invest_bg);
			allMoneyBtn.setEnabled(false);
			findViewById(R.id.ding_charge).setEnabled(false);
			coupon_layout.setVisibility(View.GONE);
			tvMoney.setVisibility(View.VISIBLE);
			
			sureInvestBtn.setBackgroundResource(R.drawable.rectangle_invest_bg);
			sureInvestBtn.setText("撮合成功");
			sureInvestBtn.setTextColor(YLBConversionUtils.getColorById(R.color.color_white));
		}
		// Variant setup. Transfers show the discount rate, real price and calculation link and
		// hide coupons. Other type 1 projects hide those rows. Active projects hide the profit
		// preview entirely.
		if (type == 1) {
			if(projectType == 101){
				tvInvestTitle.setText("债权转让");
				coupon_layout.setVisibility(View.GONE);
				layout_transfer_rate.setVisibility(View.VISIBLE);
				layout_real_price.setVisibility(View.VISIBLE);
				tv_text.setText("购买债权");
				tv_calway.setVisibility(View.VISIBLE);
				mTextShouyi.setVisibility(View.VISIBLE); 
				// The profit label is styled in two colour spans: the four-character prefix over
				// [0,4) and "0.00" over [4,8), so the trailing currency character keeps the
				// default colour.
				String showStr = "预估收益0.00元";
				SpannableString spanStr = new SpannableString(showStr);
				spanStr.setSpan(new ForegroundColorSpan(
						getResources().getColor(R.color.profit_title)), 0, 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanStr.setSpan(
						new ForegroundColorSpan(
								getResources().getColor(
										R.color.my_red)),
						4,
						"0.00"
								.length() + 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTextShouyi.setText(spanStr);
			}else{
			mTextShouyi.setVisibility(View.VISIBLE);
			String showStr = "预估收益0.00元";
			SpannableString spanStr = new SpannableString(showStr);
			spanStr.setSpan(new ForegroundColorSpan(
					getResources().getColor(R.color.profit_title)), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(
					new ForegroundColorSpan(
							getResources().getColor(
									R.color.my_red)),
					4,
					"0.00"
							.length() + 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTextShouyi.setText(spanStr);
			tvInvestTitle.setText("定期理财");
			findViewById(R.id.detail_button).setVisibility(View.GONE);
			layout_transfer_rate.setVisibility(View.GONE);
			layout_real_price.setVisibility(View.GONE);
			tv_calway.setVisibility(View.GONE);
			}
			// Both type 1 variants share the regular-term hint; active projects get their own hint
			// below.
			et_money.setHint(R.string.ding_invest_hint);
			
		} else {
			tvInvestTitle.setText("活期理财");
			coupon_layout.setVisibility(View.GONE);
			et_money.setHint(R.string.active_invest_hint);
			mTextShouyi.setVisibility(View.GONE);
			layout_transfer_rate.setVisibility(View.GONE);
			layout_real_price.setVisibility(View.GONE);
			tv_calway.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取投资页面展示的项目详情
	 */
	private void getProjectInfo() {
		// Shows loading and picks the request by type; replies come back as 2002 (type 1, with
		// projectType passed through) or 2005 (active).
		showLoading();
		if (type == 1) {
			ArrayList<String> loadUrl = YLBAllURLNameUtils.dingProjectInfo(pid, getAccountID(), projectType);
			// Prints each built project URL to standard output.
			for (String url : loadUrl) {
				System.out.println(url);
			}
			getDataByUrl(loadUrl, handler,
					2002);
		} else {
			ArrayList<String> loadUrl = YLBAllURLNameUtils.activeProjectInfo(pid,getAccountID());
			getDataByUrl(loadUrl, handler,
					2005);
		}
	}

	/**
	 * Increments the retry counter before choosing the queue request. Replies come back as 2023
	 * for transfers, 2004 for regular projects and 2007 for active projects.
	 */
	private void investQueue() {
		times++;
		if (type == 1) {
			if(projectType == 101){
				ArrayList<String> loadUrl = YLBAllURLNameUtils.zhaiInvestQueue(getAccountID(), event_id);
				getDataByUrl(loadUrl, handler, 2023);
			}else{
				ArrayList<String> loadUrl = YLBAllURLNameUtils.dingInvestQueue(getAccountID(), event_id);
				getDataByUrl(loadUrl, handler, 2004);
			}
		} else {
			ArrayList<String> loadUrl = YLBAllURLNameUtils.activeInvestQueue(getAccountID(), event_id);
			getDataByUrl(loadUrl, handler, 2007);
		}
	}

	/**
	 * 确认投资
	 */
	private void sureInvest() {
		// Submits the confirmed amount. Only the regular type 1 request carries redId; transfer
		// and active submits send no coupon.
		if (type == 1) {
			if(projectType == 101){
				ArrayList<String> loadUrl = YLBAllURLNameUtils.doZhaiInvest(getAccountID(), pid, investMoney);
				getDataByUrl(loadUrl, handler, 2022);
			}else{
				ArrayList<String> loadUrl = YLBAllURLNameUtils.doDingInvest(getAccountID(), pid, investMoney, redId);
				getDataByUrl(loadUrl, handler, 2003);
			}
		} else {
			ArrayList<String> loadUrl = YLBAllURLNameUtils.doActiveInvest(getAccountID(), pid, investMoney);
			getDataByUrl(loadUrl, handler, 2006);
		}
	}

	/**
	 * 刷新定期理财投资项目信息
	 */
	public void refreshDingInvestInfo() {
		// Requires dingProject to be set and its redPacketInfo list to be non-null, because size()
		// is read without a null check.
		interest.setText(dingProject.interest + "%");
		tv_day.setText(dingProject.investDay + "天");
		limit.setText(StringUtil.NumTotString(dingProject.investMoney) + "元");
		left_money
				.setText(StringUtil.NumTotString(dingProject.accountMoney) + "元");
		tv_transfer_rate.setText(dingProject.transfer_rate + "%");

		// If accountMoney is null, allMoney keeps its previous value instead of being cleared.
		if (dingProject.accountMoney != null) {
			allMoney = Double.parseDouble(dingProject.accountMoney);
		}
		// The coupon row is shown only when the project offers at least one coupon.
		if (dingProject.redPacketInfo.size() == 0) {
			coupon_layout.setVisibility(View.GONE);
		} else {
			if (dingProject.redPacketInfo.size() > 0) {
				coupon_layout.setVisibility(View.VISIBLE);
				tv_useCoupon.setText("有未使用礼券");
			}
		}
		isAllMoneyBtnEnable();
		setTextDetail(dingProject.type, dingProject.typeDetail);
	}

	/**
	 * 刷新活期投资项目信息
	 */
	public void refreshActiveInvestInfo() {
		// Active projects show a fixed "withdraw any time" term and a fixed icon and description
		// in place of the project type line.
		interest.setText(activeProject.interest + "%");
		tv_day.setText("随时提现");
		limit.setText(activeProject.investMoney + "元");
		left_money.setText(activeProject.accountMoney + "元");
		if (activeProject.accountMoney != null) {
			allMoney = Double.valueOf(activeProject.accountMoney);
		}

		Drawable img = getResources().getDrawable(R.drawable.ic_sui);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		tvInfo.setCompoundDrawables(img, null, null, null);
		tvInfo.setText("随存随取，资金安全");

		isAllMoneyBtnEnable();
	}

	/**
	 * 设置“全部投资”按钮是否可点击
	 */
	private void isAllMoneyBtnEnable() {
		// Example: a balance of 250.0 with state 1 enables the button; a balance of 0 or any state
		// other than 1 disables it.
		if (allMoney == 0 || state != 1) {
			allMoneyBtn.setEnabled(false);
		} else {
			allMoneyBtn.setEnabled(true);
		}
	}

	/**
	 * Type codes 16 to 20 each choose their own icon, and any other code falls back to the same
	 * icon as 19. setBounds is required because setCompoundDrawables draws using the drawable's
	 * bounds, not its intrinsic size.
	 */
	private void setTextDetail(int type, String desc) {
		Drawable img = null;
		switch (type) {
		case 16:
			img = getResources().getDrawable(R.drawable.ic_shi);
			break;
		case 17:
			img = getResources().getDrawable(R.drawable.ic_xin);
			break;
		case 18:
			img = getResources().getDrawable(R.drawable.ic_di);
			break;
		case 19:
			img = getResources().getDrawable(R.drawable.ic_dan);
			break;
		case 20:
			img = getResources().getDrawable(R.drawable.ic_bao);
			break;

		default:
			img = getResources().getDrawable(R.drawable.ic_dan);
			break;
		}
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		tvInfo.setCompoundDrawables(img, null, null, null);
		tvInfo.setText(desc);
	}

	/**
	 * 确认投资
	 */
	private void invest() {
		// Checks run in a fixed order, and the first one that fails returns early. Regular
		// projects check balance, then the available limit, then multiples of 100. Example:
		// balance 500, limit 300, input 350 shows the limit error and rewrites the field to the
		// limit; input 250 passes both but 250 % 100 = 50, so the field is cleared.
		Editable content = et_money.getText();
		if (content == null || TextUtils.isEmpty(content)) {
			tvError.setText(R.string.toast_withdraw_money_empty);
		} else {
			// Zero is rejected here for every variant, before the variant-specific rules run.
			double account = Double.parseDouble(content.toString());
			if (account == 0) {
				tvError.setText(R.string.toast_withdraw_money_zero);
			} else {
				if (type == 1) {
					if (account > Double.parseDouble(dingProject.accountMoney)) {
						tvError.setText("投资金额不能大于账户余额");
						et_money.setText(dingProject.accountMoney + "");
						et_money.setSelection(et_money.getText().length());
						return;
					} else if (account > Double
							.parseDouble(dingProject.investMoney)) {
						tvError.setText("投资金额不能大于可投金额");
						et_money.setText(dingProject.investMoney);
						et_money.setSelection(et_money.getText().length());
						return;
					} else if (account % 100 != 0) {
						tvError.setText("投资金额需为100的整数倍");
						et_money.setText("");
						return;
					}
				} else {
					// Active projects check the minimum of 50 first, then balance, then limit.
					// Example: input 40 is cleared with the minimum message even when the balance
					// is large.
					if (account < 50) {
						tvError.setText("投资金额需大于50");
						et_money.setText("");
						return;
					} else if (account > Double
							.parseDouble(activeProject.accountMoney)) {
						tvError.setText("投资金额不能大于账户余额");
						et_money.setText(activeProject.accountMoney + "");
						et_money.setSelection(et_money.getText().length());
						return;
					} else if (account > Double
							.parseDouble(activeProject.investMoney)) {
						tvError.setText("投资金额不能大于可投金额");
						et_money.setText(activeProject.investMoney);
						et_money.setSelection(et_money.getText().length());
						return;
					}
				}
				// Reached only when all checks pass; from here the confirmation popup is built
				// around the stored amount.
				investMoney = content.toString();
				popuWindow = YLBConversionUtils.getPopupWindowByResId(this,
						R.layout.invest_sure_dialog);
				popuWindow.showAtLocation(
						findViewById(R.id.invest_layout),
						Gravity.CENTER, 0, 0);
				TextView tvMoney = (TextView) popuWindow.getContentView()
						.findViewById(R.id.tv_invest_money);
				tvMoney.setText(investMoney + "元");
				/** 收益显示 */
				TextView tvProfit = (TextView) popuWindow.getContentView()
						.findViewById(R.id.tv_profit);
				TextView tv_active = (TextView) popuWindow.getContentView()
						.findViewById(R.id.tv_active);
				// The window alpha is kept at full opacity, and the grey backdrop comes from
				// ll_bg, which is shown below.
				WindowManager.LayoutParams params = this.getWindow().getAttributes();
				params.alpha = 1.0f;
				this.getWindow().setAttributes(params);
				if (type == 1) {
					if(projectType == 101){
						// Transfer profit is the discount earned plus interest: principal −
						// principal × sale_money ÷ amount + rate × days × principal ÷ 36500.
						// Example: 1000 invested, sale_money 950, amount 1000, rate 8, 73 days
						// gives 50 + 584000 ÷ 36500 = 66.00.
						if (dingProject != null
								&& !StringUtil.equalsNullOrEmpty(dingProject.transfer_rate)
								&& !StringUtil.equalsNullOrEmpty(dingProject.investDay)
								&& !StringUtil.equalsNullOrEmpty(investMoney)) {
							double interestRate = Double
									.parseDouble(dingProject.interest);//年化利率
							double investDays = Double
									.parseDouble(dingProject.investDay);//剩余投资天数
							double principal = Double.parseDouble(investMoney);//出借本金
							double saleCost =Double.parseDouble(investMoney) * Double.parseDouble(dingProject.sale_money)/Double.parseDouble(dingProject.amount);//实际购买价格
							float shouyi = (float) ((principal -saleCost)
									+ (interestRate * investDays * principal) / 36500);
							DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足
							String showStr = decimalFormat.format(shouyi) + "元";
							tvProfit.setText(showStr);
						}
					}else{
					// Regular profit is principal × rate × days ÷ 36500, where the rate is a
					// percentage per year. Example: 1000 at 6 for 365 days gives 60.00; with a
					// type 4 coupon worth 1 the rate becomes 7 and the result 70.00.
					if (dingProject != null
							&& !StringUtil.equalsNullOrEmpty(dingProject.investDay)
							&& !StringUtil.equalsNullOrEmpty(dingProject.interest)
							&& !StringUtil.equalsNullOrEmpty(investMoney)) {
						double trueinterest = Double
								.parseDouble(dingProject.interest);
						if (redpacket != null && redpacket.redPacketType == 4) {
							trueinterest = trueinterest + redpacket.money;
						}
						float shouyi = (float) ((Double
								.parseDouble(investMoney) * trueinterest * Float
								.parseFloat(dingProject.investDay)) / 36500);
						DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足
						String showStr = decimalFormat.format(shouyi) + "元";
						tvProfit.setText(showStr);
					}
				  }
				} else {
					// Active projects show a daily figure: amount × rate ÷ 100 ÷ 365. Example:
					// 10000 at 3.65 gives 1.00.
					tv_active.setText("每日收益：");
					Double profit = Double.parseDouble(investMoney)
							* Double.parseDouble(activeProject.interest) / 100
							/ 365;
					tvProfit.setText(YLBConversionUtils.getStringByFloat(
							profit.doubleValue(), 2)
							+ "元");
				}
				// Shows the grey backdrop; dismissPop hides it again.
				ll_bg.setVisibility(View.VISIBLE);
				popuWindow.getContentView().findViewById(R.id.ivClose)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dismissPop();
							}
						});
				// Dismissal by any route, such as an outside touch, also restores the window alpha
				// and hides the backdrop.
				popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						dismissPop();
					}
				});
				TextView tv_coupon_title = (TextView) popuWindow
						.getContentView().findViewById(R.id.tv_coupon_title);
				TextView tv_coupon = (TextView) popuWindow.getContentView()
						.findViewById(R.id.tv_coupon);
				final Button user_packet = (Button) popuWindow.getContentView()
						.findViewById(R.id.user_packet);
				// The coupon row has three states. With a chosen coupon it shows that coupon's
				// title. With coupons available but none chosen it shows "not used" plus a button.
				// With no coupons the title and value are hidden.
				user_packet.setVisibility(View.GONE);
				if (redpacket != null) {
					tv_coupon.setText(redpacket.redPacketShowTitle + "");
					tv_coupon.setTextColor(Color.parseColor("#FFB74D"));
				} else {
					if (redPacketList != null && redPacketList.size() > 0) {
						user_packet.setVisibility(View.VISIBLE);
						tv_coupon.setText("尚未使用");
						tv_coupon.setTextColor(Color.parseColor("#FF5252"));
						// Closes the confirmation and reuses the coupon row's click handler to
						// open the picker.
						user_packet.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								popuWindow.dismiss();
								tv_useCoupon.performClick();
							}
						});
					} else {
						tv_coupon_title.setVisibility(View.GONE);
						tv_coupon.setVisibility(View.GONE);
					}
				}
			}
		}

	}

	/**
	 * Recomputes the profit preview or real price on every edit and keeps the confirm button's
	 * enabled state in step with whether the field is empty.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable content) {
			// The preview is updated only for type 1 projects whose interest and term have loaded;
			// active projects skip straight to the button update below.
			if (dingProject != null
					&& !StringUtil.equalsNullOrEmpty(dingProject.interest)
					&& !StringUtil.equalsNullOrEmpty(dingProject.investDay)
					&& type == 1) {
				if(projectType != 101){
				if (content.toString().isEmpty()) {
					String showStr = "预估收益0.00元";
					SpannableString spanStr = new SpannableString(showStr);
					spanStr.setSpan(new ForegroundColorSpan(
							getResources().getColor(R.color.profit_title)), 0, 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spanStr.setSpan(
							new ForegroundColorSpan(
									getResources().getColor(
											R.color.my_red)),
									4,
									"0.00"
									.length() + 4,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTextShouyi.setText(spanStr);
				} else {
					// parseMoney turns partial input such as "." into 0, so typing in progress
					// shows 0.00 instead of throwing.
					Double money_number = parseMoney(content.toString());
					double trueinterest = Double.parseDouble(dingProject.interest);
					if (redpacket != null && redpacket.redPacketType == 4) {
						trueinterest = trueinterest + redpacket.money;
					}
					float shouyi = (float) (money_number * trueinterest * Float
							.parseFloat(dingProject.investDay) / 36500);

					DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足
					String showStr = "预估收益"
							+ decimalFormat.format(shouyi) 
							+ "元";
					SpannableString spanStr = new SpannableString(showStr);
					spanStr.setSpan(
							new ForegroundColorSpan(
									getResources().getColor(
											R.color.profit_title)), 0, 4,
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The red span ends at 4 plus the length of the formatted number. Example:
					// "12.50" covers [4,9), which leaves the currency character uncoloured.
					spanStr.setSpan(
							new ForegroundColorSpan(
									getResources().getColor(
											R.color.my_red)),
											4,
											new StringBuilder(String.valueOf(
													decimalFormat.format(shouyi)))
													.toString().length() + 4,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTextShouyi.setText(spanStr);

				}
				}else{
				// Transfer branch: the real price is sale_money × input ÷ amount. Example: input
				// 1000 with sale_money 950 and amount 1000 shows 950.00.
				if (content.toString().isEmpty()) {
					tv_real_price.setText("0.00");
				} else {
					/**
					 * 获取购买价格
					 * 
					 */
					Double money_number = parseMoney(content.toString().trim());
					float moneyStr1 = (float) (Float.parseFloat(dingProject.sale_money)
							*money_number/Float.parseFloat(dingProject.amount));
					tv_real_price.setText(YLBConversionUtils.getStringByFloat(moneyStr1, 2));
						// Uses the same profit formula as the transfer confirmation popup, but
						// from the live field value.
						if (dingProject != null
								&& !StringUtil.equalsNullOrEmpty(dingProject.interest)
								&& !StringUtil.equalsNullOrEmpty(dingProject.sale_money)
								&& !StringUtil.equalsNullOrEmpty(dingProject.investDay)) {
							double interestRate = Double
									.parseDouble(dingProject.interest); // 年化利率
							double investDays = Double
									.parseDouble(dingProject.investDay); // 剩余投资天数

						// 预估收益 = 出借本金 - 实际购买价格 + 出借本金*年化利率*天数/36500
						double principal = money_number; // 出借本金
						double saleCost = Double.parseDouble(dingProject.sale_money)*money_number/Double.parseDouble(dingProject.amount); // 实际购买价格
						
						double subtraction = principal - saleCost;
						float shouyi = (float) (subtraction  + ((interestRate * investDays) * principal) / 36500);
						
						DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足
						String showStr = "预估收益"
								+ decimalFormat.format(shouyi) 
								+ "元";
						SpannableString spanStr = new SpannableString(showStr);
						spanStr.setSpan(
								new ForegroundColorSpan(
										getResources().getColor(
												R.color.profit_title)), 0, 4,
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spanStr.setSpan(
								new ForegroundColorSpan(
										getResources().getColor(
												R.color.my_red)),
												4,
												new StringBuilder(String.valueOf(
														decimalFormat.format(shouyi)))
														.toString().length() + 4,
														Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mTextShouyi.setText(spanStr);

					}
				}
			}
			}

			// An empty field disables the confirm button and greys its text; any text enables it.
			if (content.toString().isEmpty()) {
				sureInvestBtn.setEnabled(false);
				sureInvestBtn.setTextColor(getResources().getColor(
						R.color.color_text));
			} else {
				sureInvestBtn.setEnabled(true);
				sureInvestBtn.setTextColor(getResources().getColor(
						R.color.color_white));
			}
			// For type 1, the coupon label is rewritten on every edit from the list size, which
			// replaces any coupon title set by the picker.
			if (type == 1) {
				if (redPacketList != null) {
					if(redPacketList.size() > 0) {
							tv_useCoupon.setText("有未使用礼券");
					}else if(redPacketList.size() == 0){
						tv_useCoupon.setText("暂无可用礼券");
					}
				}
			}
		}
	};

	/**
	 * Returns 0 for any text Double cannot parse, so the watcher can compute with incomplete
	 * input.
	 */
	private static double parseMoney(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Does nothing until the confirmation popup has been created; otherwise it closes it, resets
	 * the window alpha and hides the backdrop.
	 */
	private void dismissPop() {
		if (popuWindow != null) {
			popuWindow.dismiss();
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1.0f;
			getWindow().setAttributes(params);
			ll_bg.setVisibility(View.GONE);
		}
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		// Restores the confirm button before leaving so the spinner is not left showing.
		case R.id.iv_back:
			showButton();
			onBackPressed();
			break;
		case R.id.detail_button:
			// Disabled here and re-enabled in onResume, so repeated taps start only one details
			// page.
			detail_button.setClickable(false);
			startActivity(WebActivity.createIntent(InvestActivity.this,
					projectUrl, "项目详情"));
			break;
		case R.id.ding_charge:
			//如果该用户未认证，直接跳转至认证页面
			if(accountManager.getUser().isAuth == 0){
				startActivity(new Intent(InvestActivity.this,
					NewAuthActivity.class));
			}else{
				startActivity(new Intent(InvestActivity.this,
					NewRechargeActivity.class));
			}
			break;
		case R.id.btn_allMoney:
			// Regular projects round the balance down to a multiple of 100. Example: 1234.56 ÷ 100
			// = 12.3456, cast to 12, filled in as 1200. Active projects fill in the full balance
			// text.
			if (type == 1) {
				et_money.setText(((int) (allMoney / 100)) * 100 + "");
			} else {
				et_money.setText(allMoney + "");
			}
			break;
		case R.id.use_coupon:
			imm.hideSoftInputFromWindow(et_money.getWindowToken(), 0);
			// The picker opens only when coupons exist and an amount has been typed. Any picker
			// already showing is closed and replaced, so it is built with the current amount.
			if (redPacketList.size() != 0) {
				Editable content = et_money.getText();
				if (content == null || TextUtils.isEmpty(content)) {
					showToast("请先确定投资金额再选择礼券");
				} else {
					if (couponPopupWindow != null
							&& couponPopupWindow.isShowing()) {
						couponPopupWindow.dismiss();
						couponPopupWindow = null;
					}
					couponPopupWindow = new CouponPopupWindow(this,
							redPacketList, Double.parseDouble(et_money.getText().toString().trim()),
							new CouponPopupWindow.WindowClickListener() {

								@Override
								public void onCouponItemClick(
										DingProjectInfo.RedPacket item) {

									// Stores the chosen coupon and its id for the next submit,
									// then recomputes the regular-term preview with the coupon's
									// extra rate where its type is 4.
									redpacket = item;
									redId = item.redPacketId;
									if(projectType != 101){
									if (dingProject != null
											&& !StringUtil.equalsNullOrEmpty(dingProject.investDay)
											&& !StringUtil.equalsNullOrEmpty(dingProject.interest)
											&& !StringUtil.equalsNullOrEmpty(et_money.getText()
													.toString().trim())) {
										double trueinterest = Double
												.parseDouble(dingProject.interest);
										if (redpacket != null
												&& redpacket.redPacketType == 4) {
											trueinterest = trueinterest
													+ redpacket.money;
										}
										float shouyi = (float) ((Double
												.parseDouble(et_money.getText()
														.toString().trim()) * trueinterest * Float
														.parseFloat(dingProject.investDay)) / 36500);
										DecimalFormat decimalFormat = new DecimalFormat(
												"0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足
										String showStr = "预估收益"
												+ decimalFormat
														.format(shouyi) + "元";
										SpannableString spanStr = new SpannableString(
												showStr);
										spanStr.setSpan(
												new ForegroundColorSpan(
														getResources()
																.getColor(
																		R.color.profit_title)),
												0,
												4,
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										spanStr.setSpan(
												new ForegroundColorSpan(
														getResources()
																.getColor(
																		R.color.my_red)),
												4,
												new StringBuilder(
														String.valueOf(decimalFormat
																.format(shouyi)))
														.toString().length() + 4,
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										mTextShouyi.setText(spanStr);
									}
									}
									tv_useCoupon.setText(item.redPacketShowTitle);
								}

								@Override
								public void onCancleButtonClick() {
									// Clears the choice before recomputing, so the preview falls
									// back to the project's base rate.
									redpacket = null;
									redId = -1;
									if(projectType != 101){
									if (dingProject != null
											&& !StringUtil.equalsNullOrEmpty(dingProject.investDay)
											&& !StringUtil.equalsNullOrEmpty(dingProject.interest)
											&& !StringUtil.equalsNullOrEmpty(et_money.getText()
													.toString().trim())) {
										double trueinterest = Double
												.parseDouble(dingProject.interest);
										if (redpacket != null
												&& redpacket.redPacketType == 4) {
											trueinterest = trueinterest
													+ redpacket.money;
										}
										float shouyi = (float) ((Double
												.parseDouble(et_money.getText()
														.toString().trim()) * trueinterest * Float
														.parseFloat(dingProject.investDay)) / 36500);
										DecimalFormat decimalFormat = new DecimalFormat(
												"0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足
										String showStr = "预估收益"
												+ decimalFormat
														.format(shouyi) + "元";
										SpannableString spanStr = new SpannableString(
												showStr);
										spanStr.setSpan(
												new ForegroundColorSpan(
														getResources()
																.getColor(
																		R.color.profit_title)),
												0,
												4,
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										spanStr.setSpan(
												new ForegroundColorSpan(
														getResources()
																.getColor(
																		R.color.my_red)),
												4,
												new StringBuilder(
														String.valueOf(decimalFormat
																.format(shouyi)))
														.toString().length() + 4,
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										mTextShouyi.setText(spanStr);
									}
									}
									couponPopupWindow.dismiss();
									tv_useCoupon.setText("暂不使用礼券");

								}

							});
					// The picker is anchored to the bottom centre of the window containing the
					// tapped coupon row.
					couponPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			break;
			/*
			 * 点击确定时弹出确认窗口
			 * 
			 */
		case R.id.sureInvestBtn:
			// Tapping the main button only validates and opens the confirmation popup; nothing is
			// submitted yet.
			invest();
			break;
			/* 用户确认投资的时候 */
		case R.id.sure_invest:
			// The spinner replaces the button before the request is sent, and the popup closes
			// only after the request has started.
			showRotateLoaing();
			sureInvest();
			dismissPop();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the launch intent; state 1 means the project can be invested in, type 1 means a
	 * regular project, and projectType 101 marks a transfer.
	 */
	public static Intent createIntent(Context context, int pid, int state,
			int type,int projectType) {
		Intent intent = new Intent(context, InvestActivity.class);
		intent.putExtra(INPUT_PID, pid);
		intent.putExtra(INPUT_STATE, state);
		intent.putExtra(INPUT_TYPE, type);
		intent.putExtra(INPUT_PROJECTTYPE, projectType);
		return intent;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The slide-right transition set after finish becomes this screen's exit animation.
		finish();
		showButton();
		overridePendingTransition(0, R.anim.activity_slide_right_out);
	}
}
