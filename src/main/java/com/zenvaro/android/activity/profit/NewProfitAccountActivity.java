/*
 * Shows the account summary (total earnings, pending earnings, invested funds, experience money
 * and remaining balance) and lets the user transfer money out through a popup. Replies come back
 * on the handler: message 1014 carries the summary and message 1017 the transfer result, and a
 * successful transfer reloads the summary. The transfer button first checks for a payment
 * password; without one, a prompt dialog leads to the password reset screen. Both popups share the
 * dim layer layout_toumin, which is made visible before a popup opens and hidden on every close
 * path. A reload runs on pull-down refresh and on resume while the static refreshNewProfitAccount
 * flag is set.
 */
package com.zenvaro.android.activity.profit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.user.rechager.AuthActivity;
import com.zenvaro.android.mainscreen.setting.NewEarningsActivity;
import com.zenvaro.android.mainscreen.setting.ResetPasswordActivity;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.model.MyDayPlan;
import com.zenvaro.android.model.YLBBaseBean;
import com.zenvaro.android.utils.SpannableUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.PullableScrollView;
import com.zenvaro.android.widget.PullableScrollView.OnScrollListener;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.android.widget.RefreshLayout.OnRefreshListener;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class NewProfitAccountActivity extends BaseActivity implements
		OnClickListener, OnScrollListener, OnRefreshListener {
	
	private TextView total_get;//累计收益
	private TextView yet_get;//待收收益
	private TextView tv_zaitou;//在投资金
	private TextView tv_tiyanjin;//体验金
	private TextView tv_left;//账户剩余
	/**
	 * Shown only when the loaded info has has_sunshine equal to 1, and hidden otherwise.
	 */
	private TextView tv_sunshine;
	private PullableScrollView myScrollView;
	private RefreshLayout indexRefresh;// 刷新
	private LinearLayout layout_toumin;// 蒙层
	
	/**
	 * The transfer popup; popWindow below is the separate payment-password prompt, and each has
	 * its own dismiss method.
	 */
	private PopupWindow popuWindow;// 弹框
	private Button btn;
	private PopupWindow popWindow;
	
	/**
	 * These views are looked up again from the transfer popup each time it opens; money and pwd
	 * keep the last values submitted and are read by toAccount.
	 */
	private EditText tv_money;
	private EditText tv_pwd;
	private String money;
	private String pwd;
	private TextView tv_tips;
	private TextView tv_limit;
	

	// 刷新
	public static boolean refreshNewProfitAccount = false;

	/**
	 * Holds the last summary reply with code 1000 and stays null until the first such reply
	 * arrives.
	 */
	private MyDayPlan myDayPlan;//赏金入账
	
	
	/**
	 * Built during construction on the main thread, so these callbacks run there and may touch
	 * views; getDataByUrl posts replies here with the request code as msg.what.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1014:
				// Both indicators are stopped before the reply is checked, so the pull animation
				// ends even when msg.obj is null.
				indexRefresh.refreshFinish(0);
				indexRefresh.loadmoreFinish(0);
				
				cancelLoading();
				if (msg.obj != null) {
					MyDayPlan response = (MyDayPlan) msg.obj;
					// Code 1000 means success; any other code shows the server message, and
					// appending "" turns a null message into the text "null".
					if (response.code.code == 1000) {
						// 刷新UI
						myDayPlan = response;
						refreshData();
						if (myDayPlan.info!=null&&myDayPlan.info.has_sunshine==1){
							tv_sunshine.setVisibility(View.VISIBLE);
						}else{
							tv_sunshine.setVisibility(View.GONE);
						}
						
					} else {
						showToast(response.code.msg + "");
					}
				}
				break;
				
			case 1017:
				cancelLoading();
				if (msg.obj!=null){
					YLBBaseBean response=(YLBBaseBean)msg.obj;
					if(response.code.code == 1000){
						showToast("余额转出成功!");
						dismissPopW();
						// Reloads the summary so that the balances reflect the transfer.
						myDayPlan();
					}else{
						// tv_tips stays null until the transfer popup has been opened once.
						if(tv_tips!=null){
							tv_tips.setVisibility(View.VISIBLE);
							tv_tips.setText(response.code.msg + "");
							
						}
					}
				}
				break;
			default:
				break;
			}
			// Returning false lets Handler.handleMessage run as well, which does nothing for a
			// plain Handler.
			return false;
		}
	});
	
	/** init */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_profit_account_activity);
		init();
		// The indicator is cancelled when the 1014 or 1017 reply is handled.
		showLoading();
	}

	/** 收益记录 */
	public void onProfitClick(View view) {
		startActivity(new Intent(this, NewEarningsActivity.class));
	}

	/** 投资账户 */
	public void onInvestmentClick(View view) {
		// The click does nothing until a summary with a non-empty url has loaded.
		if (myDayPlan!=null&&myDayPlan.info!=null&&myDayPlan.info.url!=null&&!"".equals(myDayPlan.info.url)) {
			startActivity(WebActivity.createIntent(this, myDayPlan.info.url, "债权组成", "返回", false));
		}
	}
	
	/**转出 */
	private void toAccount(){
		// The amount is sent exactly as typed, not as the Float checked by parseMoney.
		ArrayList<String>urls =YLBAllURLNameUtils.getToAccount(getAccountID(), money, pwd);
		getDataByUrl(urls, handler, 1017);
	}
	/** 解析金额, 格式不正确时返回null */
	private Float parseMoney(String s){
		try{
			return Float.valueOf(s);
		}catch(NumberFormatException e){
			return null;
		}
	}
	/**
	 * 刷新数据
	 */
	protected void refreshData() {
		// Does nothing before a summary has loaded; each value is concatenated with "" so that it
		// shows as Java's default text.
		if (myDayPlan != null && myDayPlan.info != null) {
			
			total_get.setText(myDayPlan.info.total_get+"");// 累计收益
			yet_get.setText(myDayPlan.info.yet_get+"");// 待收收益
			tv_zaitou.setText(myDayPlan.info.money_online+"");// 在投资金
			// The experience-money note appears only for a positive money_p and is cleared
			// otherwise, so an old note never remains.
			if (myDayPlan.info.money_p>0){
				tv_tiyanjin.setText("(含体验金"+myDayPlan.info.money_p+"元)");// 体验金
			}else{
				tv_tiyanjin.setText("");// 体验金
			}
			
			// Shows money_limit, not the transferable amount (money_online minus money_p) used by
			// the transfer popup.
			tv_left.setText(myDayPlan.info.money_limit+"");// 账户余额
			
			
		}
		
		
	}

	@Override
	public void initWidget() {
		super.initWidget();
		total_get=(TextView)findViewById(R.id.total_get);
		yet_get=(TextView)findViewById(R.id.yet_get);
		tv_zaitou=(TextView)findViewById(R.id.tv_zaitou);
		tv_tiyanjin=(TextView)findViewById(R.id.tv_tiyanjin);
		tv_left=(TextView)findViewById(R.id.tv_left);
		myScrollView = (PullableScrollView) findViewById(R.id.cs_headerView);
		indexRefresh = (RefreshLayout) findViewById(R.id.indexRefresh);
		layout_toumin = (LinearLayout) findViewById(R.id.add_touming);
		tv_sunshine=(TextView)findViewById(R.id.tv_sunshine);
	}

	@Override
	public void doHttp() {
		super.doHttp();
		// 获取数据
		myDayPlan();
	}

	/** 赏金 */
	private void myDayPlan() {
		// accountManager is assigned in initData, so initData must have run before this request.
		ArrayList<String> urls = YLBAllURLNameUtils.getMyDayPlan(accountManager
				.getUid() + "");
		getDataByUrl(urls, handler, 1014);
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		// goForBtn is also handled in onClick; this branch hides the dim layer directly instead of
		// calling dismissPop.
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.goForBtn:
			 // bindCard is true once the password prompt has been shown, which leads to the reset
			 // screen with the user's phone; otherwise AuthActivity opens.
			 if (bindCard) {
				 	startActivity(ResetPasswordActivity.createIntent(this, accountManager.getUser().phone,2));
				 	setPageSwitchAnim(3,true);
			 } else {
				 	startActivity(new Intent(this, AuthActivity.class));
			 }
			 layout_toumin.setVisibility(View.GONE);
			break;
		case R.id.btn_jyjl://交易记录
			startActivity(new Intent(this, NewEarningsActivity.class));
			break;
		case R.id.btn_chuanchu://转出
			// Missing data counts the same as no password, so the prompt is shown and bindCard is
			// set.
			if (myDayPlan!=null&&myDayPlan.info!=null&&myDayPlan.info.has_pwd==1){//判断是否设置过交易密码
				 // The transferable amount excludes experience money: online 1000 with money_p 200
				 // allows 800, while online 200 with money_p 200 gives 0 and only a toast.
				 if(myDayPlan.info.money_online-myDayPlan.info.money_p>0){//判断可转出金额必须大于0
					 layout_toumin.setVisibility(View.VISIBLE);
					showToAccountWindow();
				 }else{
					 showToast("可转出金额需大于0元");
				 }
				
			}else{
				layout_toumin.setVisibility(View.VISIBLE);
				showDialog("为了您的账户安全,转出前需设置您的支付密码.");
				bindCard = true;
			}
			
			break;
		default:
			break;
		}
		
	}
	
	/**转出*/
	private void showToAccountWindow() {
		// Centered over un_login_panel; a new popup is built on each open.
		popuWindow = YLBConversionUtils.getPopupWindowByResId(this,
				R.layout.new_popwindow_toaccount);
		popuWindow.showAtLocation(
				(View) findViewById(R.id.un_login_panel), Gravity.CENTER, 0,
				0);
		
		// Resizes the popup when the soft keyboard appears, so the input fields stay reachable.
		popuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Covers closes that do not use the buttons, so the dim layer is hidden on every
		// dismissal.
		popuWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				dismissPopW();
				layout_toumin.setVisibility(View.GONE);
			}
		});
		// Keeps the window fully opaque, because dimming comes from layout_toumin rather than
		// window alpha.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
		
		tv_tips=(TextView)popuWindow.getContentView().findViewById(R.id.tv_tips);
		tv_limit=(TextView)popuWindow.getContentView().findViewById(R.id.tv_limit);
		if(myDayPlan!=null&&myDayPlan.info!=null){
			String content = "可转出金额 :"+(myDayPlan.info.money_online-myDayPlan.info.money_p)+" 元";
			 // Only the number is colored: the prefix has 7 characters, so for an amount printed
			 // as 800 the span runs from 7 to 10 and " 元" keeps its normal color.
			 SpannableString spanString = SpannableUtil.buildTextString(this, content,"可转出金额 :".length(),("可转出金额 :" + (myDayPlan.info.money_online-myDayPlan.info.money_p) + "").length(),"#ffb74d");
			 tv_limit.setText(spanString);

		}else{
			tv_limit.setText("可转出金额 :"+0+" 元");
		}
		
		Button sure=(Button)popuWindow.getContentView().findViewById(R.id.sure);
		Button cancel=(Button)popuWindow.getContentView().findViewById(R.id.cancel);
		tv_money=(EditText)popuWindow.getContentView().findViewById(R.id.tv_money);
		tv_pwd=(EditText)popuWindow.getContentView().findViewById(R.id.tv_pwd);
		ImageView iv_close=(ImageView)popuWindow.getContentView().findViewById(R.id.iv_close);
		
		sure.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				 money = tv_money.getText().toString();
				 pwd = tv_pwd.getText().toString();
				// Checks run in order: empty fields, then an unparsable amount, then an amount
				// over the limit, and the first failing check sets the tip.
				if(YLBConversionUtils.isNullOrEmpter(money)||YLBConversionUtils.isNullOrEmpter(pwd)){
					tv_tips.setVisibility(View.VISIBLE);
					tv_tips.setText("转出金额或者支付密码不能为空!");
				}else if(parseMoney(money)==null){
					tv_tips.setVisibility(View.VISIBLE);
					tv_tips.setText("请输入正确的转出金额!");
				}else if(parseMoney(money)>myDayPlan.info.money_online-myDayPlan.info.money_p){
					tv_tips.setVisibility(View.VISIBLE);
					tv_tips.setText("转出金额不能大于在投余额!");
				}else{
					// The loading indicator stays on until the 1017 reply cancels it.
					showLoading();
					toAccount();
				}
				
			}
		});
		
		cancel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				dismissPopW();
				layout_toumin.setVisibility(View.GONE);
			}
		});
		
		iv_close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				dismissPopW();
				layout_toumin.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		accountManager = AccountManager.getInstance(this);
		myScrollView.setOnScrollListener(this);
		// Pull-up is disabled, which is why onLoadMore is empty.
		indexRefresh.isForbidPullUp(true);
		indexRefresh.setOnRefreshListener(this);
		
		
	}
	/**
	 * Applies only to the transfer popup and does nothing before it has first been opened.
	 */
	private void dismissPopW() { // 消失
		if (popuWindow != null) {
			popuWindow.dismiss();
			layout_toumin.setVisibility(View.GONE);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 1f;
			getWindow().setAttributes(lp);
		}
	}
	@Override
	public void onBackPressed() {
		// The finish call and the slide-out animation follow the default back handling.
		super.onBackPressed();
		finish();
		overridePendingTransition(0, R.anim.activity_slide_right_out);
	}

	@Override
	public void onScroll(int y) {

	}
	// 提示框

		private void showDialog(String info) {
			// goForBtn is wired to this activity, so its click goes to onClick below.
			popWindow = YLBConversionUtils.getPopupWindowByResId(this,
					R.layout.check_info_dialog);
			popWindow.showAtLocation((View) findViewById(R.id.un_login_panel),
					Gravity.CENTER, 0, 0);
			TextView content = (TextView) popWindow.getContentView()
					.findViewById(R.id.tv_info);
			content.setText(info);
			btn = (Button) popWindow.getContentView().findViewById(R.id.goForBtn);
			btn.setOnClickListener(this);

			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 1f;
			getWindow().setAttributes(lp);

			popWindow.getContentView().findViewById(R.id.ivClose)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dismissPop();
						}
					});
			popWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					dismissPop();
				}
			});
		}

		/**
		 * Does nothing until the prompt dialog has been shown once.
		 */
		private void dismissPop() { // 消失
			if (popWindow != null) {
				popWindow.dismiss();
				layout_toumin.setVisibility(View.GONE);
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		}

		/**
		 * Set to true when the password prompt opens and never cleared here; it chooses between
		 * the reset-password screen and AuthActivity.
		 */
		private boolean bindCard = false;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.goForBtn:// 跳转设置支付密码
				 if (bindCard) {
					 	startActivity(ResetPasswordActivity.createIntent(this, accountManager.getUser().phone,2));
					 	setPageSwitchAnim(3,true);
				 } else {
					 	startActivity(new Intent(this, AuthActivity.class));
				 }
				// Closes the prompt after navigating, which also hides the dim layer.
				dismissPop();
				break;
			default:
				break;
			}
		}

		@Override
		protected void onResume() {
			super.onResume();
			// The flag is cleared after use, so each time it is set it triggers only one reload.
			if (refreshNewProfitAccount) {
				showLoading();
				myDayPlan();//赏金入账
				
				refreshNewProfitAccount = false;
			}
		}

		@Override
		public void onRefresh(RefreshLayout pullToRefreshLayout) {
			myDayPlan();
		}

		@Override
		public void onLoadMore(RefreshLayout pullToRefreshLayout) {

		}

	
	

}
