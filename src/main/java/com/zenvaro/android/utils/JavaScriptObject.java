/*
 * Exposes methods to a WebView page's JavaScript that show toasts, hand share data and titles to
 * the hosting web screen, and open app screens. The constructor binds one of two host activities,
 * chosen by b, and keeps it as context for toasts and intents. Most navigation methods first call
 * skipToLogin, which opens the login screen instead when no user is logged in; the calculator, new
 * web page, update check, cumulative profit, service and contact methods open without that check.
 */
package com.zenvaro.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zenvaro.android.mainscreen.setting.CalculateActivity;
import com.zenvaro.android.activity.home.EverydayPackageActivity;
import com.zenvaro.android.mainscreen.home.ReceiveMessageActivity;
import com.zenvaro.android.activity.invest.BondsTransferActivity;
import com.zenvaro.android.mainscreen.invest.InvestActivity;
import com.zenvaro.android.activity.investmentrecord.InvestmentRecordActivity;
import com.zenvaro.android.mainscreen.setting.AssetsTotalActivity;
import com.zenvaro.android.mainscreen.setting.CumulativeProfitActivity;
import com.zenvaro.android.mainscreen.setting.ContactUsActivity;
import com.zenvaro.android.activity.setting.SuggestionOrFeedbackActivity;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.setting.ServiceActivity;
import com.zenvaro.android.activity.user.VIPIndexActivity;
import com.zenvaro.android.activity.web.PointWebActivity;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.common.UpdateHelper;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.Hybrid.module.ShareBean;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

public class JavaScriptObject {
	Context context;
	/**
	 * With b true only mContxt is set and mContxt2 stays null; with b false the reverse. flag
	 * keeps that choice so share and changeTitle call the host that was set.
	 */
	public JavaScriptObject(WebActivity mContxt,boolean b, PointWebActivity mContxt2) {
		this.flag = b;
		if (b) {
			this.mContxt = mContxt;
			this.context = mContxt;
		} else  {
			this.mContxt2 = mContxt2;
			this.context = mContxt2;
		}

	}
	WebActivity mContxt ;
	PointWebActivity mContxt2;
	boolean flag;

	@JavascriptInterface
	public void fun1FromAndroid(String name) {
		Toast.makeText(context, name, Toast.LENGTH_LONG).show();
	}

	@JavascriptInterface
	public void fun2(String name) {
		Toast.makeText(context, "调用fun2:" + name, Toast.LENGTH_SHORT).show();
	}

	@JavascriptInterface
	public void share(String title,String imgUrl,String url,String description) {
		ShareBean shareBean = new ShareBean();
		shareBean.title = title;
		shareBean.content = description;
		shareBean.imgUrl = imgUrl;
		shareBean.shareUrl = url;
		// A WebActivity host takes the bean directly, while a PointWebActivity host stores it
		// first and then shows the pop-up from its own state.
		if (flag) {
			mContxt.showSharePopWindow(shareBean);
		} else {
			mContxt2.setShareModel(shareBean);
			mContxt2.showSharePopWindow();
		}
	}

	@JavascriptInterface
	public void changeTitle(String title) {
		if (flag) {
			mContxt.setTitle(title);
		} else {
			mContxt2.setTitle(title);
		}
	}

	///产品详情页
	@JavascriptInterface
	public void jsToInvestActivity(int state, int type, int projectType, String fund_title) {
		// Opens the product screen only for a logged-in user, passing the uid as a string, the
		// three ints unchanged and fund_title as an extra.
		if(skipToLogin(context)) {
			Intent intent = InvestActivity.createIntent(context, String.valueOf(AccountManager.getInstance(context).getUid()),
					state, type, projectType);
			intent.putExtra("fund_title",fund_title);
			context.startActivity(intent);
		}
	}

	///消息中心页
	@JavascriptInterface
	public void jsToNoticeActivity(int currentItem) {
		if(skipToLogin(context)) {
			Intent intent = new Intent(context,
					ReceiveMessageActivity.class);
			intent.putExtra("currentItem", currentItem);
			context.startActivity(intent);
		}
	}

	///充值页
	@JavascriptInterface
	public void jsToRechargeActivity() {
		if(skipToLogin(context)) {
			context.startActivity(RechargeActivity.createIntent(context));
		}
	}

	///提现页
	@JavascriptInterface
	public void jsToWithdrawActivity(int bind_dy) {
		if(skipToLogin(context)) {
			// A bind_dy of 0 opens the recharge screen through the two-argument createIntent with
			// 1; any other value uses the one-argument form.
			if (bind_dy == 0) {
				context.startActivity(RechargeActivity.createIntent(context, 1));
			} else {
				context.startActivity(RechargeActivity.createIntent(context));
			}
		}
	}

	///VIP页
	@JavascriptInterface
	public void jsToVIPIndexActivity() {
		if(skipToLogin(context)) {
			context.startActivity(VIPIndexActivity.createIntent(context));
		}
	}


	///资产概览页/消费记录
	@JavascriptInterface
	public void jsToAssetsTotalActivity() {
		if(skipToLogin(context)) {
			context.startActivity(AssetsTotalActivity.createIntent(context, "返回"));
		}
	}


	///积分页
	@JavascriptInterface
	public void jsToIntegral() {
		if(skipToLogin(context)) {
			// Finishes the held MainScreenActivity if there is one, asks goIndexFragment for index
			// 4, then finishes whichever web host was bound; only one of mContxt and mContxt2 is
			// non-null.
			if (MainScreenActivity.getInstance() != null ){
				MainScreenActivity.getInstance().finish();
			}
			YLBConversionUtils.goIndexFragment(context,4);
			if (mContxt != null){
				mContxt.finish();
			}
			if (mContxt2 != null){
				mContxt2.finish();
			}
		}
	}

	///跳首页
	@JavascriptInterface
	public void jsToHome(int p) {
		// Same sequence as jsToIntegral, but the page chooses the index passed to goIndexFragment.
		if(skipToLogin(context)) {
			if (MainScreenActivity.getInstance() != null ){
				MainScreenActivity.getInstance().finish();
			}
			YLBConversionUtils.goIndexFragment(context,p);
				if (mContxt != null){
					mContxt.finish();
				}
				if (mContxt2 != null){
					mContxt2.finish();
				}
		}
	}

	///债权转让页
	@JavascriptInterface
	 public void jsToBondsTransferActivity() {
		if(skipToLogin(context)) {
			context.startActivity(BondsTransferActivity.createIntent(context));
		}
	}

	///投资记录页
	@JavascriptInterface
	public void jsToInvestmentRecordActivity() {
		if(skipToLogin(context)) {
			context.startActivity(new Intent(context, InvestmentRecordActivity.class));
		}
	}


	///理财计算器页
	@JavascriptInterface
	public void jsToOpenCalculate() {
		context.startActivity(new Intent(context,
				CalculateActivity.class));
	}


	///先享后付页
	@JavascriptInterface
	public void jsToEverydayPackageActivity() {
		if(skipToLogin(context)) {
			context.startActivity(new Intent(context,
					EverydayPackageActivity.class));
		}
	}


	///打开网页url
	@JavascriptInterface
	public void jsToOpenNewWebActivity(String url,String title) {
		// Opens another WebActivity on the given url and title without a login check.
		context.startActivity(WebActivity.createIntent(context,url,title, "返回", false));
	}

	///投诉建议
	@JavascriptInterface
	public void jsToSuggestActivity() {
		if(skipToLogin(context)) {
			context.startActivity(SuggestionOrFeedbackActivity.createIntent(context));
		}
	}
	///检查更新
	@JavascriptInterface
	public void jsToUpdateClient() {
		// Casts context to Activity, so the bound host must be an Activity or a ClassCastException
		// is thrown.
		UpdateHelper.getInstance().checkUpdate((Activity) context, false);
	}

	///累计收益
	@JavascriptInterface
	public void jsToCumulativiProfitActivity() {
		context.startActivity(new Intent(context, CumulativeProfitActivity.class));
	}

	///人工咨询页
	@JavascriptInterface
	public void jsToServiceActivity() {
		context.startActivity(ServiceActivity.createIntent(context));
	}

	///联系我们
	@JavascriptInterface
	public void jsToContactUsActivity() {
		context.startActivity(ContactUsActivity.createIntent(context));
	}



	/**
	 * Returns true when a user is logged in, meaning the caller may proceed. Otherwise it starts
	 * LoginActivity in a new task, calls setPageSwitchAnim(0, false) on the context cast to
	 * BaseActivity, and returns false so the caller skips its own navigation; a host that is not a
	 * BaseActivity throws a ClassCastException there.
	 */
	private boolean skipToLogin(Context context) {
		boolean isLogin = true;

		if (!AccountManager.getInstance(context).isLogin()) {
			isLogin = false;

			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			((BaseActivity) context).setPageSwitchAnim(0, false);
		}
		return isLogin;
	}


}
