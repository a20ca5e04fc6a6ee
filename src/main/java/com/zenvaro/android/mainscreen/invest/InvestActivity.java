/*
 * Shows one investment project and lets a logged-in user enter an amount, pick a coupon and
 * confirm. The project is either fixed-term (type 1, with a debt-transfer variant when projectType
 * is 101) or current. The launch extras, read in initIntentAndMemData, fix the mode and shape the
 * views. doInitBaseHttp asks InvestHelper for project details, and updateDingProjectUI or
 * updateActiveProjectUI store the project model that validation and profit maths later read. Edits
 * to the amount drive live estimates; the invest button validates the amount and opens a
 * confirmation popup, and a sure_invest click calls InvestHelper.sureInvest. investCallback and
 * showNormalBtn end the request by restoring the button and routing the result.
 */
package com.zenvaro.android.mainscreen.invest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;
import com.zenvaro.android.basetoolkit.measureutils.StringUtil;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.mainscreen.user.register.RegisterPhoneActivity;
import com.zenvaro.android.module.ActiveProjectInfo;
import com.zenvaro.android.module.DingProjectInfo;
import com.zenvaro.android.module.Invest;
import com.zenvaro.android.module.TipsBean;
import com.zenvaro.android.net.NetErrorTips;
import com.zenvaro.android.widget.CouponPopupWindow;
import com.zenvaro.android.widget.RotateImageView;

import java.text.DecimalFormat;

/**
 * 投资Active
 */
public class InvestActivity extends YLBBaseActivity implements InvestHelper.InvestCallBack {

	// 标的类型（定期1，活期2）
	public static final String TYPE_INVEST_TYPE = "investType";
	// 标的ID
	public static final String TYPE_INVEST_ID = "investId";
	// 标的状态（不能投资：0，可以投资：1）
	public static final String TYPE_INVEST_STATE = "investState";
	// 项目类型（101：债权转让）
	private static final String TYPE_PROJECTTYPE = "projectType";

	// 标题
	@Bind(R.id.tv_invest_title)
	TextView tvTitle;
	@Bind(R.id.ll_invest)
	LinearLayout llInvest;
	// 年化利率
	@Bind(R.id.interest)
	TextView interest;
	// 期限
	@Bind(R.id.tv_day)
	TextView tvDay;
	// 可投金额
	@Bind(R.id.limit)
	TextView limit;
	// 折让比例
	@Bind(R.id.transfer_rate)
	TextView transferRate;
	/**
	 * Shown only by transfer(); regular and current projects hide it.
	 */
	@Bind(R.id.transfer_rate_layout)
	LinearLayout transferRateLayout;
	// 账户余额
	@Bind(R.id.left_money)
	TextView leftMoney;
	// 去充值
	@Bind(R.id.ding_charge)
	Button dingCharge;
	// 投资金额或定投金额
	@Bind(R.id.tv_text)
	TextView tvText;
	/**
	 * The amount input. Its text feeds validation, every profit estimate and the amount captured
	 * for confirmation. canNotInvest removes its key listener to block typing.
	 */
	@Bind(R.id.money)
	EditText etMoney;
	// 全投按钮
	@Bind(R.id.btn_allMoney)
	Button btnAllMoney;
	// 实付价格
	@Bind(R.id.real_price)
	TextView realPrice;
	/**
	 * Holds realPrice and is visible only in the debt-transfer layout.
	 */
	@Bind(R.id.real_price_layout)
	LinearLayout realPriceLayout;
	// 预估收益
	@Bind(R.id.text_shouyi)
	TextView textShouyi;
	// 计算方式
	@Bind(R.id.cal_way)
	TextView tvCalWay;
	// 项目简介
	@Bind(R.id.tv_info)
	TextView tvInfo;
	// 不可投资时显示的图标
	@Bind(R.id.iv_invest)
	ImageView ivInvest;
	// tips
	@Bind(R.id.tv_tips)
	EditText tvTips;
	// 提示语
	@Bind(R.id.tv_error)
	TextView tvError;
	// 使用宝券
	@Bind(R.id.use_coupon)
	Button useCoupon;
	// popu的背景
	@Bind(R.id.ll_bg)
	LinearLayout llBg;
	/**
	 * Coupon row. current, transfer and canNotInvest hide it, but updateDingProjectUI sets it
	 * again from the coupon list once fixed-term details arrive.
	 */
	@Bind(R.id.layout_use_coupon)
	RelativeLayout layoutUseCoupon;
	/**
	 * Made visible only by canNotInvest.
	 */
	@Bind(R.id.tvmoney)
	TextView tvmoney;
	// 确认投资按钮
	@Bind(R.id.sureInvestBtn)
	Button sureInvestBtn;
	@Bind(R.id.rotate_image)
	RotateImageView rotateImage;
	@Bind(R.id.rotate_text)
	TextView rotateText;
	/**
	 * Loading layout that showRotateLoaing and showButton swap with sureInvestBtn while a
	 * submission is pending.
	 */
	@Bind(R.id.rotate_layout)
	RelativeLayout rotateLayout;
	/**
	 * Anchor view the confirmation popup is shown over in invest().
	 */
	@Bind(R.id.invest_layout)
	LinearLayout investLayout;
	// 登陆
	@Bind(R.id.login_layout)
	LinearLayout loginLayout;

	/**
	 * Created in initIntentAndMemData. It fetches project details and submits the investment, and
	 * this activity receives the results through its InvestCallBack methods.
	 */
	private InvestHelper investHelper;
	/**
	 * Set by updateDingProjectUI and null until fixed-term details arrive. conditionsLimit,
	 * showCoupon and the transfer helpers read it directly, so they expect the details to be
	 * loaded.
	 */
	private DingProjectInfo.Project dingProject;
	/**
	 * Set by updateActiveProjectUI. The current-project branches of conditionsLimit and
	 * calculateProfit read it directly.
	 */
	private ActiveProjectInfo.Project activeProject;
	/**
	 * Opened by the tv_right case of onViewClick. It holds the URL from whichever details response
	 * came last.
	 */
	private String projectUrl;
	private String investId;
	// 投资方式
	private int investType;
	// 项目类型
	private int projectType;
	// 标的状态
	private int investState;
	// 投入金额
	private String investMoney;
	// 将输入文本框信息实时折算成实付价格
	private float moneyStr;
	// ProPopuWindow
	private PopupWindow popuWindow;

	/**
	 * Used only to hide the keyboard before the coupon popup opens.
	 */
	private InputMethodManager imm;
	/**
	 * The chosen coupon, or null when none is chosen. A type 4 coupon adds its money to the rate
	 * in the estimates that consider coupons, and updateCouponUI shows its title in the
	 * confirmation popup.
	 */
	private DingProjectInfo.RedPacket redpacket = null;
	// 优惠券ID
	private String redId;
	// 可投/账户余额
	private double allMoney;

	/**
	 * ButterKnife.bind has to follow setContentView, because the binder looks up every field's
	 * view in the inflated layout and throws if one is absent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest);
		TongJi_Tag = "invest";
		ButterKnife.bind(this);
	}

	/**
	 * Reads the launch extras, using 0 for any that is absent. A missing state therefore means not
	 * investable, and a missing type falls to the current-project layout. This method adds the
	 * watcher and touches bound views, so it needs the bind from onCreate. The title set below is
	 * replaced a few lines later by initTitle.
	 */
	@Override
	public void initIntentAndMemData() {
		super.initIntentAndMemData();
		investId = getIntent().getStringExtra(TYPE_INVEST_ID);
		investState = getIntent().getIntExtra(TYPE_INVEST_STATE, 0);
		investType = getIntent().getIntExtra(TYPE_INVEST_TYPE, 0);
		projectType = getIntent().getIntExtra(TYPE_PROJECTTYPE, 0);
		investHelper = new InvestHelper(this, this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		etMoney.addTextChangedListener(watcher);
		setToolbarTitle(investType == 2 ? "活期" : "定期");
		updateInvestTypeUI();
		initTitle();
	}
	/**
	 * 未登录时隐藏投资按钮
	 */
	private void initUI() {
		if (!checkLogin()) {
			sureInvestBtn.setVisibility(View.GONE);
		}
	}
	/**
	 * 根据标识更新UI 标的状态（不能投资：0，可以投资：1）
	 * 标的类型（定期1，活期2）
	 */
	private void updateInvestTypeUI() {
		// State and type are handled independently. A closed project first gets canNotInvest and
		// then still receives its type-specific layout.
		if (investState == 1) {//标的状态（不能投资：0，可以投资：1）
			sureInvestBtn.setEnabled(true);
		} else {
			canNotInvest();
		}
		// Only type 1 is fixed-term. Any other value, including the default 0, takes the
		// current-project branch.
		if (investType == 1) {// 标的类型（定期1，活期2）
			if (projectType == 101) {
				transfer();
			} else {
				regular();
			}
			// Set after transfer or regular so both fixed-term variants get the fixed-term hint;
			// current sets its own hint.
			etMoney.setHint(R.string.ding_invest_hint);
		} else {//默认  standard type
			current();
		}
	}
	/**
	 * 请求标的详情接口
	 */
	@Override
	public void doInitBaseHttp() {
		super.doInitBaseHttp();
		// investId is passed exactly as read from the intent and may be null if the extra was
		// absent.
		investHelper.getProjectInfo(investType, projectType, investId);
	}
	/**
	 * 检查跟新当前页面UI  如果登录  确认投资按钮跟新成可见状态
	 *
	 */
	@Override
	public void onResume() {
		super.onResume();
		// This only ever shows the button and never hides it. A successful login on the login
		// screen therefore makes the button appear when this screen resumes.
		if (checkLogin()) {
			sureInvestBtn.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 跟新标题
	 *
	 */
	private void initTitle() {
		setToolbarTitle(investType == 2 ? "活期投资" : "定期投资");
		// Debt transfers override the fixed-term title, so this check must come after the first
		// setToolbarTitle.
		if (investType == 1 && projectType == 101) {
			setToolbarTitle("债权转让");
		}
	}
	/**
	 * 定期定投ui
	 *
	 */
	private void regular() {
		textShouyi.setVisibility(View.VISIBLE);
		String showStr =  "预估收益0.00元";
		SpannableString spanStr = new SpannableString(showStr);
		// "预估收益" is four characters. Range 0 to 4 colours that label, and range 4 to 8 colours the
		// placeholder "0.00"; the trailing 元 keeps the default colour.
		spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profit_title)),0 , 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.my_red)),4 , ("0.00".length()+0)+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textShouyi.setText(spanStr);

		// Regular projects have no discount or real price, so these rows and the calculation link
		// are hidden.
		transferRateLayout.setVisibility(View.GONE);
		realPriceLayout.setVisibility(View.GONE);
		tvCalWay.setVisibility(View.GONE);
	}
	/**
	 * 活期标的ui
	 *
	 */
	public void current() {
		layoutUseCoupon.setVisibility(View.GONE);
		etMoney.setHint(R.string.active_invest_hint);
		textShouyi.setVisibility(View.GONE);
		transferRateLayout.setVisibility(View.GONE);
		realPriceLayout.setVisibility(View.GONE);
		tvCalWay.setVisibility(View.GONE);
	}
	/**
	 * 债券转让ui
	 *
	 */
	private void transfer() {
		layoutUseCoupon.setVisibility(View.GONE);
		// Debt transfers show the discount rate, the real price and the calculation link, and
		// rename the amount label.
		transferRateLayout.setVisibility(View.VISIBLE);
		realPriceLayout.setVisibility(View.VISIBLE);
		tvText.setText("购买债权");
		tvCalWay.setVisibility(View.VISIBLE);
		textShouyi.setVisibility(View.VISIBLE);
		String showStr =  "预估收益0.00元";
		SpannableString spanStr = new SpannableString(showStr);
		// Same zero-profit placeholder and colour ranges as in regular().
		spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profit_title)),0 , 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.my_red)),4 , ("0.00".length()+0)+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textShouyi.setText(spanStr);
	}
	/**
	 * 禁止投资 ui
	 * 一般是指标的已经投资完成
	 *
	 */
	private void canNotInvest() {
		ivInvest.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.set);
		ivInvest.startAnimation(animation);

		// A null key listener stops typing into the amount field while leaving the field on
		// screen.
		etMoney.setKeyListener(null);
		sureInvestBtn.setEnabled(false);
		btnAllMoney.setBackgroundResource(R.drawable.rectangle_invest_bg);
		btnAllMoney.setEnabled(false);
		findViewById(R.id.ding_charge).setEnabled(false);
		layoutUseCoupon.setVisibility(View.GONE);

		tvmoney.setVisibility(View.VISIBLE);

		// The disabled button is restyled and relabelled rather than hidden.
		sureInvestBtn.setBackgroundResource(R.drawable.rectangle_invest_bg);
		sureInvestBtn.setText("撮合成功");
		sureInvestBtn.setTextColor(ConversionBaseUtils.getColorById(R.color.color_white));
	}
	/**
	 * 创建启动本页面的Intent
	 */
	public static Intent createIntent(Context context, String pId, int state, int type, int projectType) {
		// The project-type key is private, so classes outside this one pass the project type by
		// name through this method; the other three keys are public constants.
		Intent intent = new Intent(context, InvestActivity.class);
		intent.putExtra(TYPE_INVEST_ID, pId);
		intent.putExtra(TYPE_INVEST_STATE, state);
		intent.putExtra(TYPE_INVEST_TYPE, type);
		intent.putExtra(TYPE_PROJECTTYPE, projectType);
		return intent;
	}
	/**
	 * 活期标的跟新
	 */
	@Override
	public void updateActiveProjectUI(ActiveProjectInfo projectInfo) {
		activeProject = projectInfo.info;
		// A response without info leaves every view as it was.
		if (activeProject != null) {
			if(activeProject.projectMessageShow != 0){
				showRightTV("项目详情");
			}
			projectUrl = activeProject.projectMessageUrl;
			tvTitle.setText("" + activeProject.title);
			interest.setText(activeProject.interest + "%");
			tvDay.setText("随时提现");
			limit.setText(activeProject.investMoney + "元");// 可投金额
			leftMoney.setText(activeProject.accountMoney + "元");// 账户余额
			// allMoney keeps its previous value when the balance is null.
			if (activeProject.accountMoney != null) {
				allMoney = Double.valueOf(activeProject.accountMoney);
			}
			Drawable img = getResources().getDrawable(R.drawable.ic_sui);
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());// 设置边界
			tvInfo.setCompoundDrawables(img, null, null, null);
			tvInfo.setText("随存随取，资金安全");
			// Re-evaluated after allMoney changes, because the full-amount button depends on it.
			isAllMoneyBtnEnable();
		}
	}
	/**
	 * 定期标的跟新
	 */
	@Override
	public void updateDingProjectUI(DingProjectInfo pInfo) {
		dingProject = pInfo.info;
		if (dingProject != null) {
			String desc = dingProject.typeDetail;
			projectUrl = dingProject.projectUrl;
			int type = dingProject.type;
			tvTitle.setText("" + dingProject.tips_title);
			// The details entry is offered only when a project URL is present.
			if (!StringUtil.equalsNullOrEmpty(dingProject.projectUrl)){
				showRightTV(getString(R.string.invest_details));
			}
			interest.setText(dingProject.interest + "%");
			tvDay.setText(dingProject.investDay + "天");
			limit.setText(StringUtil.NumToString(dingProject.investMoney) + "元");// 定投额
			leftMoney.setText(StringUtil.NumToString(dingProject.accountMoney) + "元");// 账户余额
			transferRate.setText(dingProject.transfer_rate + "%");// 折让比例
			if (dingProject.accountMoney != null) {
				allMoney = Double.parseDouble(dingProject.accountMoney);
			}
			// redPacketInfo is read without a null check. An empty list hides the coupon row and a
			// non-empty list shows it, including in transfer mode where transfer() had hidden it.
			if (dingProject.redPacketInfo.size() == 0) {
				layoutUseCoupon.setVisibility(View.GONE);
			} else if (dingProject.redPacketInfo.size() > 0) {
				layoutUseCoupon.setVisibility(View.VISIBLE);
				useCoupon.setText("有未使用宝券");
			}
			isAllMoneyBtnEnable();

			Drawable drawable;
			// Types 16 to 20 each pick an icon, and any other type falls back to the same icon as
			// 19.
			if (type == 16) {
				drawable = getResources().getDrawable(R.drawable.ic_shi);
			} else if (type == 17) {
				drawable = getResources().getDrawable(R.drawable.ic_xin);
			} else if (type == 18) {
				drawable = getResources().getDrawable(R.drawable.ic_di);
			} else if (type == 19) {
				drawable = getResources().getDrawable(R.drawable.ic_dan);
			} else if (type == 20) {
				drawable = getResources().getDrawable(R.drawable.ic_bao);
			} else {
				drawable = getResources().getDrawable(R.drawable.ic_dan);
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());// 设置边界
			tvInfo.setCompoundDrawables(drawable, null, null, null);
			// An empty typeDetail keeps whatever text tvInfo already has.
			if (!TextUtils.isEmpty(desc)) {
				tvInfo.setText(desc);
			}
		}
	}

	@Override
	public void investCallback(Invest invest) {
		showButton();
		// 1000 is the success code. The success screen receives the result fields and this screen
		// finishes, so it leaves the back stack. Debt transfers pass false where the other call
		// passes rm and ru.
		if (invest.code.code == 1000) {
            startActivity(projectType == 101 ? InvestSuccessActivity.createIntent(InvestActivity.this, invest.info.m, invest.info.invest_at, invest.info.b, invest.info.e, invest.info.f, false) :
                    InvestSuccessActivity.createIntent(InvestActivity.this, invest.info.m, invest.info.invest_at, invest.info.b, invest.info.e, invest.info.f, invest.info.rm, invest.info.ru));
            InvestActivity.this.finish();
		} else {
			showButton();
			dismissPop();
			// investErrorNotSkip holds codes as strings, hence the ""+code. Codes outside it open
			// the error screen. Codes inside it stay on this page and write the mapped trans text
			// from investErrorBeans into tvError, or the server message when the code has no
			// mapping.
			if(! NetErrorTips.investErrorNotSkip.contains(""+invest.code.code)){
				startActivity(ResultErrorActivity.createIntent(InvestActivity.this, invest.code.code, invest.code.msg, 1), true);
			}else{
				TipsBean bean = NetErrorTips.investErrorBeans.get(invest.code.code);
			   	if(bean  == null){
					tvError.setText(""+invest.code.msg);
				}else{
					tvError.setText(""+bean.trans);
				}
			}
		}
	}

	//请求失败时也要显示投资按钮
	@Override
	public void showNormalBtn(String errorMsg){
		// errorMsg is not shown; the method only returns the button and popup to their idle state.
		showButton();
		dismissPop();
	}

	/**
	 * 根据金额判断全额按钮是否可用
	 */
	private void isAllMoneyBtnEnable() {
		// Example: a balance of 0 or a project in state 0 disables the button, while a balance of
		// 250 on a state 1 project enables it.
		if (allMoney == 0 || investState != 1) {
			btnAllMoney.setEnabled(false);
		} else {
			btnAllMoney.setEnabled(true);
		}
	}

	/**
	 * popWin消失的时候  页面恢复
	 */
	private void dismissPop() {
		// Also runs from the popup's dismiss listener, so full window opacity is restored and llBg
		// hidden however the popup closes. Before any popup exists it does nothing.
		if (popuWindow != null) {
			popuWindow.dismiss();
			WindowManager.LayoutParams params = this.getWindow().getAttributes();
			params.alpha = 1f;
			this.getWindow().setAttributes(params);
			llBg.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示宝券
	 */
	private CouponPopupWindow couponPopupWindow;

	private void showCoupon(View v) {
		imm.hideSoftInputFromWindow(etMoney.getWindowToken(), 0); // 强制隐藏键盘
		// Reads dingProject directly, so fixed-term details must already be loaded. With no
		// coupons the click does nothing.
		if (dingProject.redPacketInfo.size() != 0) {
			Editable content = etMoney.getText();
			if (content == null || TextUtils.isEmpty(content)) {
				showToast("请先确定投资金额再选择宝券");
			} else {
				// Only one coupon popup is kept: a showing one is closed before a new one is
				// built.
				if (couponPopupWindow != null && couponPopupWindow.isShowing()) {
					couponPopupWindow.dismiss();
					couponPopupWindow = null;
				}
				// The popup receives the project's coupon list and the entered amount, trimmed and
				// parsed as a double.
				couponPopupWindow = new CouponPopupWindow(InvestActivity.this, dingProject.redPacketInfo,
						Double.parseDouble(etMoney.getText().toString().trim()), new CouponPopupWindow.WindowClickListener() {

					@Override
					public void onCancleButtonClick() {
						// Declining sets redId to "-1", which is the value the sure_invest case
						// sends, and clears redpacket, so the estimate below uses the project rate
						// alone.
						redpacket = null;
						redId = "-1";
						// 重新计算预估收益
						if (projectType != 101 && dingProject != null && !StringUtil.equalsNullOrEmpty(dingProject.investDay) && !StringUtil.equalsNullOrEmpty(dingProject.interest) && !StringUtil.equalsNullOrEmpty(etMoney.getText().toString().trim())) {
							double trueinterest = Double.parseDouble(dingProject.interest);
							if (redpacket != null && redpacket.redPacketType == 4) {
								trueinterest += redpacket.money;
							}
							// Example: 10000 at 8% for 90 days gives 10000*8*90/36500 = 197.26.
							float shouyi = (float) (Double.parseDouble(etMoney.getText().toString().trim()) * trueinterest * Float.parseFloat(dingProject.investDay) / 36500);
							DecimalFormat decimalFormat = new DecimalFormat("0.00");
							//预估收益20.33元
							String showStr =  "预估收益"+decimalFormat.format(shouyi)+"元";
							SpannableString spanStr = new SpannableString(showStr);
							spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profit_title)),0 , 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.my_red)),4 , (""+decimalFormat.format(shouyi)).length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							textShouyi.setText(spanStr);
						}
						couponPopupWindow.dismiss();
						useCoupon.setText("暂不使用宝券");
					}

					@Override
					public void onCouponItemClick(DingProjectInfo.RedPacket redpacket) {
						// Both the field and redId are set before recalculating, so the estimate
						// below and a later confirmation both use this coupon.
						InvestActivity.this.redpacket = redpacket;
						redId = redpacket.redPacketId;
						// 重新计算预估收益，加息券计入利率
						if (projectType != 101 && dingProject != null && !StringUtil.equalsNullOrEmpty(dingProject.investDay) && !StringUtil.equalsNullOrEmpty(dingProject.interest) && !StringUtil.equalsNullOrEmpty(etMoney.getText().toString().trim())) {
							double trueinterest = Double.parseDouble(dingProject.interest);
							if (InvestActivity.this.redpacket != null && InvestActivity.this.redpacket.redPacketType == 4) {
								trueinterest += InvestActivity.this.redpacket.money;
							}
							// Example: a type 4 coupon worth 1 turns 8% into 9%, so 10000 for 90
							// days gives 10000*9*90/36500 = 221.92.
							float shouyi = (float) (Double.parseDouble(etMoney.getText().toString().trim()) * trueinterest * Float.parseFloat(dingProject.investDay) / 36500);
							DecimalFormat decimalFormat = new DecimalFormat("0.00");
							//预估收益20.33元
							String showStr =  "预估收益"+decimalFormat.format(shouyi)+"元";
							SpannableString spanStr = new SpannableString(showStr);
							spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profit_title)),0 , 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.my_red)),4 , (""+decimalFormat.format(shouyi)).length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							textShouyi.setText(spanStr);
						}
						// The coupon button shows the chosen title until the next amount edit,
						// when the watcher replaces it.
						useCoupon.setText(redpacket.redPacketShowTitle);
					}

				});
				// Anchored at the bottom centre of the clicked view's window.
				couponPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
	}

	/**
	 * 加入投资
	 */
	private void invest() {
		Editable content = etMoney.getText();
		// conditionsLimit returns true when the amount is rejected and has already written the
		// reason into tvError, so the popup opens only for accepted amounts.
		if (!conditionsLimit(content)) {
			// investMoney captures the accepted text. The sure_invest case sends this value, not
			// the live field, and calculateProfit reads it too.
			investMoney = content.toString();
			popuWindow = ConversionBaseUtils.getPopupWindowByResId(this,R.layout.invest_sure_dialog);
			popuWindow.showAtLocation((View) findViewById(R.id.invest_layout), Gravity.CENTER, 0, 0);

			// 更新UI
			((TextView) popuWindow.getContentView().findViewById(R.id.tv_invest_money)).setText(investMoney + "元");
			TextView tvProfit = ((TextView) popuWindow.getContentView().findViewById(R.id.tv_profit));
			TextView tv_active = ((TextView) popuWindow.getContentView().findViewById(R.id.tv_active));

			if (investType == 1 && projectType == 101) {
			}
			// Opacity is set to full, so the page itself is not dimmed; the llBg layout shown
			// below sits behind the popup instead.
			WindowManager.LayoutParams params = InvestActivity.this.getWindow().getAttributes();
			params.alpha = 1f;
			InvestActivity.this.getWindow().setAttributes(params);

			// 业务逻辑
			calculateProfit(tvProfit, tv_active);
			llBg.setVisibility(View.VISIBLE);
			popuWindow.getContentView().findViewById(R.id.ivClose).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dismissPop();
						}
					});

			// popupWindow消失时恢复页面
			popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					dismissPop();
				}
			});

			// Called last because it reads the popuWindow field assigned above.
			updateCouponUI();
		}
	}

	/**
	 * 更新确认弹窗中的优惠券ui
	 */
	private void updateCouponUI() {

		TextView tv_coupon_title = (TextView) popuWindow.getContentView()
				.findViewById(R.id.tv_coupon_title);
		TextView tv_coupon = (TextView) popuWindow.getContentView().findViewById(R.id.tv_coupon);
		Button user_packet = (Button) popuWindow.getContentView().findViewById(R.id.user_packet);
		// The use-coupon button starts hidden. It reappears only when coupons exist and none has
		// been chosen.
		user_packet.setVisibility(View.GONE);
		// 已选择优惠券
		if (redpacket != null) {
			tv_coupon.setText("" + redpacket.redPacketShowTitle);
			tv_coupon.setTextColor(Color.parseColor("#FFB74D"));
		} else {
			if (dingProject != null && dingProject.redPacketInfo != null && dingProject.redPacketInfo.size() > 0) {
                user_packet.setVisibility(View.VISIBLE);
				tv_coupon.setText("尚未使用");
				tv_coupon.setTextColor(Color.parseColor("#FF5252"));
				user_packet.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Closing the popup triggers dismissPop through the dismiss listener, and
						// performClick then runs whatever click listener useCoupon carries.
						popuWindow.dismiss();
						useCoupon.performClick();
					}
				});
			} else {
				// With no coupons, the whole coupon line is removed from the popup.
				tv_coupon_title.setVisibility(View.GONE);
				tv_coupon.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 预估收益 计算
	 */
	private void calculateProfit(TextView tvProfit, TextView tv_active) {
		// Fills the popup's profit line from investMoney and the loaded project. When a fixed-term
		// branch's checked inputs are empty, tvProfit keeps the text from its layout.
		if (investType == 1) {
			if (projectType != 101 && dingProject != null && !com.zenvaro.android.utils.StringUtil.equalsNullOrEmpty(dingProject.investDay) && !com.zenvaro.android.utils.StringUtil.equalsNullOrEmpty(dingProject.interest) && !com.zenvaro.android.utils.StringUtil.equalsNullOrEmpty(investMoney)) {
				double trueinterest = Double.parseDouble(dingProject.interest);
				if (redpacket != null && redpacket.redPacketType == 4) {
					trueinterest += redpacket.money;
				}
				float shouyi = (float) (Double.parseDouble(investMoney) * trueinterest * Float.parseFloat(dingProject.investDay) / 36500);
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				//预估收益20.33元
				String showStr =  decimalFormat.format(shouyi)+"元";
				tvProfit.setText(showStr);
			}
			// Debt-transfer estimate: the gap between the face amount and the price paid, plus
			// interest on the face amount. Example: a face amount of 1000 with sale_money 9800 on
			// amount 10000 costs 980; 6% for 30 days adds 1000*6*30/36500 = 4.93, giving 20 + 4.93
			// = 24.93.
			if (projectType == 101 && dingProject != null && !com.zenvaro.android.utils.StringUtil.equalsNullOrEmpty(dingProject.transfer_rate) && !com.zenvaro.android.utils.StringUtil.equalsNullOrEmpty(dingProject.investDay) && !com.zenvaro.android.utils.StringUtil.equalsNullOrEmpty(investMoney)) {
				// 收益 = 定投金额 - 实付价格 + 利息
				double a = Double.parseDouble(dingProject.interest);
				double b = Double.parseDouble(dingProject.investDay);
				double c = Double.parseDouble(investMoney);
				double d = (Double.parseDouble(investMoney) * Double.parseDouble(dingProject.sale_money)) / Double.parseDouble(dingProject.amount);

				float shouyi = (float) ((c-d) + (a * b * c) / 36500);
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				String showStr =  decimalFormat.format(shouyi)+"元";

				tvProfit.setText(showStr);
			}
		} else {
			// Current projects show a daily figure instead: 10000 at 3.65% gives
			// 10000*3.65/100/365 = 1.00 per day.
			tv_active.setText("每日收益：");
			Double profit = Double.parseDouble(investMoney) * Double.parseDouble(activeProject.interest) / 100 / 365;
			tvProfit.setText(ConversionBaseUtils.getStringByFloat(profit, 2) + "元");
		}

    }
	/**
	 * 条件限制
	 */
	private boolean conditionsLimit(Editable content) {
		// Returns true to block the investment and false to allow it. Empty text and a lone "."
		// are rejected before any parsing.
		if (content == null || TextUtils.isEmpty(content) || ".".equals(content.toString())) {
			tvError.setText(R.string.toast_withdraw_money_empty);
			return true;
		} else {
			double account = Double.parseDouble(content.toString());
			// Zero in any written form, such as "0.00", is rejected.
			if (account == 0.0) {
				tvError.setText(R.string.toast_withdraw_money_zero);
				return true;
			}
		}
		// Fixed-term checks run in the order balance, available amount, multiple of 100, so only
		// the first failure is reported. The first two checks replace the input with the cap and
		// move the cursor to its end.
		if (investType == 1) {
			if (Double.parseDouble(content.toString()) > Double.parseDouble(dingProject.accountMoney)) {
				tvError.setText("投资金额不能大于账户余额");
				etMoney.setText("" + dingProject.accountMoney);
				etMoney.setSelection(etMoney.getText().length());
				return true;
			} else if(Double.parseDouble(content.toString()) > Double.parseDouble(dingProject.investMoney)){
				tvError.setText("投资金额不能大于可投金额");
				etMoney.setText(dingProject.investMoney);
				etMoney.setSelection(etMoney.getText().length());
				return true;
			} else if (Double.parseDouble(content.toString()) % 100 != 0) {
				tvError.setText("投资金额需为100的整数倍");
				etMoney.setText("");
				return true;
			} else {
				return false;
			}
		} else {
            // Current projects need at least 50 and have no multiple rule, then face the same
            // balance and available-amount caps, using activeProject's values.
            if (Double.parseDouble(content.toString()) < 50) {
				tvError.setText("投资金额需大于50");
				etMoney.setText("");
				return true;
			} else if (Double.parseDouble(content.toString()) > Double.parseDouble(activeProject.accountMoney)) {
				tvError.setText("投资金额不能大于账户余额");
				etMoney.setText("" + activeProject.accountMoney);
				etMoney.setSelection(etMoney.getText().length());
				return true;
			}else if(Double.parseDouble(content.toString()) > Double.parseDouble(activeProject.investMoney)){
                tvError.setText("投资金额不能大于可投金额");
                etMoney.setText(activeProject.investMoney);
                etMoney.setSelection(etMoney.getText().length());
                return true;
            }else {
				return false;
			}
		}
	}

	/**
	 * The watcher calls this for projectType 101. The real price is the entered amount scaled by
	 * sale_money/amount, so 1000 with sale_money 9800 and amount 10000 shows 980.00 and stores it
	 * in moneyStr. The estimate uses the same formula as the transfer branch of calculateProfit
	 * and ignores coupons.
	 */
	private void regularAfterTextChanged(Editable content) {
		if (content.toString().isEmpty() || ".".equals(content.toString().trim())) {
			realPrice.setText("0.00");
		} else {
			double money_number = Double.parseDouble(content.toString().trim());//投资金额
			moneyStr = (float) ((Float.parseFloat(dingProject.sale_money) * money_number) / Float.parseFloat(dingProject.amount));
			realPrice.setText(ConversionBaseUtils.getStringByFloat(moneyStr, 2));

			if (dingProject != null && !com.zenvaro.android.utils.StringUtil.equalsNullOrEmpty(dingProject.interest) && !com.zenvaro.android.utils.StringUtil.equalsNullOrEmpty(dingProject.sale_money) && !com.zenvaro.android.utils.StringUtil.equalsNullOrEmpty(dingProject.investDay)) {
				double a = Double.parseDouble(dingProject.interest);
				double b = Double.parseDouble(dingProject.investDay);
				double c = money_number;
				double d = (Double.parseDouble(dingProject.sale_money) * money_number) / Double.parseDouble(dingProject.amount);

				float shouyi = (float) ((c-d) + (a * b * c) / 36500);
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				//预估收益20.33元
				String showStr =  "预估收益"+decimalFormat.format(shouyi)+"元";
				SpannableString spanStr = new SpannableString(showStr);
				spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profit_title)),0 , 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.my_red)),4 , (""+decimalFormat.format(shouyi)).length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textShouyi.setText(spanStr);
			}
		}
	}

	/**
	 * The watcher calls this for fixed-term projects other than 101. Empty text or "." resets the
	 * zero placeholder; otherwise the rate, plus any type 4 coupon, gives money*rate*days/36500.
	 */
	private void transInvestAfterTextChanged(Editable content) {
		if (content.toString().isEmpty() || ".".equals(content.toString())) {
			//预估收益0.00元
			String showStr =  "预估收益0.00元";
			SpannableString spanStr = new SpannableString(showStr);
			spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profit_title)),0 , 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.my_red)),4 , ("0.00".length()+0)+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textShouyi.setText(spanStr);
		} else {
			Double money_number = Double.parseDouble(content.toString());
			double trueinterest = Double.parseDouble(dingProject.interest);
			if (redpacket != null && redpacket.redPacketType == 4) {
				trueinterest += redpacket.money;
			}
			float shouyi = (float) (money_number * trueinterest * Float.parseFloat(dingProject.investDay) / 36500);
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			//预估收益20.33元
			String showStr =  "预估收益"+decimalFormat.format(shouyi)+"元";
			SpannableString spanStr = new SpannableString(showStr);
			spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profit_title)),0 , 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.my_red)),4 , (""+decimalFormat.format(shouyi)).length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textShouyi.setText(spanStr);
		}
	}

	/**
	 * 监听输入框
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Only fixed-term projects react to edits; current projects get no live estimate and no
		// button toggling here.
		@Override
		public void afterTextChanged(Editable content) {

			// 定期投资
			if (investType == 1) {

				// Estimates wait for the project details. Until those arrive, only the button and
				// coupon-label updates below run.
				if (dingProject != null && !StringUtil.equalsNullOrEmpty(dingProject.interest) && !StringUtil.equalsNullOrEmpty(dingProject.investDay)) {
					// Project type 101 goes to regularAfterTextChanged and every other type to
					// transInvestAfterTextChanged, each of which computes the estimate for that
					// case.
					if (projectType != 101) {
						transInvestAfterTextChanged(content);
					} else {
						regularAfterTextChanged(content);
					}
				}
				// 判断ButtonEnable
				sureInvestBtn.setEnabled(content.toString().isEmpty() ? false : true);
				sureInvestBtn.setTextColor(getResources().getColor(content.toString().isEmpty() ? R.color.color_text : R.color.color_white));

				// Runs on every edit, so a chosen coupon's title on the button is replaced by the
				// generic label while redpacket itself stays set.
				if (dingProject != null && dingProject.redPacketInfo != null) {
					if (dingProject.redPacketInfo.size() > 0) {
						useCoupon.setText("有未使用宝券");
					} else if (dingProject.redPacketInfo.size() == 0) {
						useCoupon.setText("暂无可用宝券");
					}
				}
			}
		}
	};

	/**
	 * 点击事件
	 */
	@OnClick({ R.id.cal_way, R.id.invest_login, R.id.invest_register })
	@Override
	public void onViewClick(View v) {
		// The binder attaches this method to cal_way, invest_login and invest_register. The other
		// cases take effect only for views whose clicks are also delivered here.
		super.onViewClick(v);
		switch (v.getId()) {
		// 登录
		case R.id.invest_login:
			// Request code 12345 tags the login result, and onResume then shows the invest button
			// once the user is logged in.
			startActivityForResult(LoginActivity.createIntent(this), 12345);
			break;
		// 注册
		case R.id.invest_register:
			startActivity(RegisterPhoneActivity.createIntent(this));
			break;
		// 去充值
		case R.id.ding_charge:
			startActivity(RechargeActivity.createIntent(this));
			break;
		// 全投按钮
		case R.id.btn_allMoney:
			// Fixed-term amounts round down to a multiple of 100: a balance of 1234.5 gives
			// (int)(12.345)*100 = 1200. Current projects get the full balance as a double string.
			etMoney.setText(investType == 1 ? ("" + (int) (allMoney / 100) * 100) : ("" + allMoney));
			break;
		case R.id.cal_way:
			// Uses an empty URL when fixed-term details are missing.
			startActivity(WebActivity.createIntent(this, dingProject != null ? dingProject.intro_url : "", "计算方式", getToolBarTitle(),false));
			break;
		case R.id.use_coupon:
			showCoupon(v);
			break;
		// 确认投资
		case R.id.sureInvestBtn:
			invest();
			break;
		// 确认投资
		case R.id.sure_invest:
			// The loading layout replaces the button until investCallback or showNormalBtn calls
			// showButton. The confirmation popup closes right after the request is issued.
			showRotateLoaing();
			investHelper.sureInvest(investType, projectType, investId, investMoney, redId);
			dismissPop();
			break;
		case R.id.tv_right:
			// projectUrl comes from the latest details response.
			startActivity(WebActivity.createIntent(this, projectUrl, "项目详情","返回",false));
			break;
		default:
			break;
		}
	}

	private void showButton() {
		// Counterpart of showRotateLoaing: the button returns and the loading layout is hidden.
		sureInvestBtn.setVisibility(View.VISIBLE);
		rotateLayout.setVisibility(View.GONE);
	}

	private void showRotateLoaing() {
		// Hides the button while a submission is pending, so no second confirmation can be started
		// from it.
		sureInvestBtn.setVisibility(View.GONE);
		rotateLayout.setVisibility(View.VISIBLE);
	}

}
