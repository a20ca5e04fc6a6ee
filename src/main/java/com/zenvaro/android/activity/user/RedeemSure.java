/*
 * Lets the user redeem part of one investment: the launching screen packs the item's title,
 * principal, profits, id and type into the intent, and this activity shows them and checks the
 * typed amount. A valid amount sends an RTINFO request. When its reply code is 1000, a runnable
 * posted one second later sends a DIALOGINFO request for the returned transfer id. That reply goes
 * to handler as message 1, and a 1005 reply also starts a five-second thread that posts message 2,
 * the timeout dialog. The single builder field is reused for every dialog, so each use sets its
 * message and buttons again.
 */
package com.zenvaro.android.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.model.ActiveEarning;
import com.zenvaro.android.model.DialogInfo;
import com.zenvaro.android.model.ErrorInfo;
import com.zenvaro.android.model.RedeemTransfer;
import com.zenvaro.android.widget.CustomDialog;

import java.math.BigDecimal;

public class RedeemSure extends BaseActivity{

	private TextView tv_title,tv_account,tv_profit,tv_preprofit;
	/**
	 * Raw strings from the intent. account is also parsed as the upper limit for the typed amount.
	 * premoney is shown in tv_profit while profit goes to tv_preprofit.
	 */
	private String title,account,profit,premoney;
	private EditText et_redeem;
	private Button btn_sure;
	private int pid;
	/**
	 * Taken from the intent with 1 as default. It is sent with both requests and picks the 100 or
	 * 500 multiple in the failure message.
	 */
	private int type;
	private static final String RTINFO="RTINFO";
	private static final String DIALOGINFO="DIALOGINFO";
	private LinearLayout ll_redeem;
	private CustomDialog.Builder builder=new CustomDialog.Builder(this); 
	/**
	 * Delayed status request posted after a 1000 RTINFO reply. It is kept so the status reply and
	 * the timer thread can remove it from handler.
	 */
	private Runnable runnable;
	private AccountManager accountManager;
	
	/**
	 * Receives message 1, built in onRequestSuccessResponse with a DialogInfo, and message 2, sent
	 * by closeTimer.
	 */
	@Override
	public void handler(Message msg) {		
		super.handler(msg);
		switch(msg.what){
		case 1:
			DialogInfo info=(DialogInfo) msg.obj;
			// Code 1000 ends in a non-cancelable dialog. Both buttons finish this screen, and the
			// first also finishes MyOtherInvestActivity when its static instance is set.
			if(info.data.code==1000){
				btn_sure.setClickable(true);				
				builder.setMessage("\t\t\t赎回成功!\n\r\t\t成功赎回"+info.info.money+"元本金，获得收益"+info.info.profit+"元");
				builder.setPositiveButton("查看账户", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						RedeemSure.this.finish();
						if(MyOtherInvestActivity.instance!=null)MyOtherInvestActivity.instance.finish();
					}
				});
				
				builder.setNegativeButton("返回列表", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						RedeemSure.this.finish();
					}
				});
				CustomDialog dialog=builder.create();
				dialog.setCancelable(false);
				dialog.show();
				
			}else if(info.data.code==1005){
				// Code 1005 keeps the progress dialog up; closeTimer was started for this reply
				// and posts message 2 after five seconds.
				dialogShow();
			}else{
				// Any other code closes the progress dialog, toasts the server message and
				// finishes the screen. The + "" turns a null message into the text "null".
				dialogDismiss();
				btn_sure.setClickable(true);
				showToast(info.data.msg+"");
				finish();
			}
			break;
		// Sent by closeTimer five seconds after a 1005 status reply.
		case 2:
			dialogDismiss();
			builder.setMessage("操作超时，请重试!");
			builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					RedeemSure.this.finish();
				}
			});
			
			CustomDialog customDialog=builder.create();
			customDialog.setCancelable(false);
			customDialog.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redeem_sure_layout);
		setTitle(R.string.title_confirm_redeem);
		initIntentData();
		initView();
		accountManager= AccountManager.getInstance(this);
		tv_account.setText(account);
		tv_title.setText(title);
		tv_profit.setText(premoney);
		tv_preprofit.setText(profit);
		// Touching the layout hides the soft keyboard. Returning false leaves the touch to other
		// listeners.
		ll_redeem.setOnTouchListener(new View.OnTouchListener() {				
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager   imm = (InputMethodManager)getSystemService(RedeemSure.this.INPUT_METHOD_SERVICE);
				   imm.hideSoftInputFromWindow(et_redeem.getWindowToken(), 0);
				return false;
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicks do nothing while isLogin is false.
				if(accountManager.isLogin()){
					String et_money=et_redeem.getText().toString().trim();
					if(TextUtils.isEmpty(et_money)){
						showToast("请输入赎回金额");
						
					}else{						
						// Worked example with account "1000": "0" is rejected as zero and "1200"
						// as above the principal. "250" is rejected because divideAndRemainder by
						// 100 gives [2, 50] with a nonzero remainder. "300" gives [3, 0] and is
						// sent.
						BigDecimal money=new BigDecimal(et_money);
						BigDecimal bd2=new BigDecimal("100");
						if(money.compareTo(BigDecimal.ZERO)==0){
							showToast("赎回金额不能为0");
						}else if(Float.valueOf(et_money)>Float.valueOf(account)){
							showToast("赎回金额不能大于本金");
						}else if(money.divideAndRemainder(bd2)[1].compareTo(BigDecimal.ZERO)==0){//可以整除
							// The button stays selected until onRequestErrorResponse or setDialog
							// calls btnNormal.
							btnSelected(btn_sure);
							// Sends the account id, the amount as a decimal string, the product id
							// and type; the reply comes back tagged RTINFO.
							request(RedeemTransfer.class, RTINFO, new Object[]{getAccountID(),money.toString(),pid,type});
						}else{
							showToast("投资金额应为100整数倍");
						}
					}
				}
			}
		});
	}
	
	/**
	 * Shows a non-cancelable failure dialog and restores the button. The input button clears
	 * et_redeem for a new amount, and cancel only dismisses, so the screen stays open.
	 */
	private void setDialog(String str){
		builder.setMessage(str);
		btnNormal(btn_sure);
		builder.setPositiveButton(R.string.label_dialog_input, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				et_redeem.setText("");
				dialog.dismiss();
			}
		});
		
		builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		CustomDialog dialog=builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
	
	@Override
	protected String getPageName() {
		return "RedeemSure";
	}
	
	/**
	 * Sleeps five seconds on a background thread, then sends message 2 and removes any pending
	 * status runnable. An interrupt during the sleep skips both calls.
	 */
	private void closeTimer(){
		new Thread(){
			public void run() {
				super.run();
				try {
					sleep(5000);
					handler.sendEmptyMessage(2);
					handler.removeCallbacks(runnable);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	private void getDialogInfo(RedeemTransfer info){
		// Asks for the status of the transfer id returned in the RTINFO reply.
		request(DialogInfo.class, DIALOGINFO, new Object[]{getAccountID(),info.info.id,type});
	}

	@Override
	protected <T extends ErrorInfo> void onRequestSuccessResponse(T response,String requestType) {
		super.onRequestSuccessResponse(response, requestType);
		// For any status code other than 1005 the pending runnable is removed. The reply is then
		// handed to handler as message 1, where the dialog work happens.
		if(DIALOGINFO.equals(requestType)){
			DialogInfo info=(DialogInfo) response;
			if(info.data.code==1005){
				closeTimer();
			}else{
				handler.removeCallbacks(runnable);
			}
			dialogDismiss();
			Message msg=Message.obtain();
			msg.obj=info;
			msg.what=1;
			handler.sendMessage(msg);
		}else if(RTINFO.equals(requestType)){			
			final RedeemTransfer info=(RedeemTransfer) response;
			// On code 1000 the status request runs one second later through handler. When it runs,
			// the static refresh flags on MyOtherInvestActivity and UserFragment are set.
			if(info.data.code==1000){
				runnable=new Runnable() {
					
					@Override
					public void run() {
						getDialogInfo(info);
						MyOtherInvestActivity.refreshInvest=true;
						UserFragment.refreshUser=true;
					}
				};
				handler.postDelayed(runnable, 1000);
			}else if(info.data.code==2005){
				dialogDismiss();
				setDialog("赎回失败");
			}else if(info.data.code==2002||info.data.code==3031){
				dialogDismiss();
				if(type==1){
					setDialog("\t\t\t\t赎回失败\t\t\t\t\r\n\t\t赎回金额需要是100的整数倍，\r\n\t请检查后重新赎回。");
				}else{
					setDialog("\t\t\t\t赎回失败\t\t\t\t\r\n\t\t赎回金额需要是500的整数倍，\r\n\t请检查后重新赎回。");
				}
				
			}else if(info.data.code==2000){
				// Code 2000 offers either to log out and open LoginActivity or to cancel; both
				// choices finish this screen.
				dialogDismiss();
				builder.setMessage("用户账号在其他设备上已登录");
				builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						accountManager.logout();
						Intent loginIntent=LoginActivity.createIntent(RedeemSure.this, false);
						startActivity(loginIntent);
						setPageSwitchAnim(0, false);
						finish();
						dialog.dismiss();
					}
				});
				
				builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
				CustomDialog dialog=builder.create();
				dialog.setCancelable(false);
				dialog.show();
			}else{
				// Other codes show the server message with one button that finishes the screen.
				dialogDismiss();
				builder.setMessage(info.data.msg+"");
				builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						RedeemSure.this.finish();
						dialog.dismiss();
					}
				});
				CustomDialog dialog=builder.create();
				dialog.setCancelable(false);
				dialog.show();
			}
		}
	}
	@Override
	protected void onRequestErrorResponse(VolleyError error, String requestType) {
		super.onRequestErrorResponse(error, requestType);
		// Network errors only restore the button, so the entered amount stays for another try.
		btnNormal(btn_sure);
	}
	
	private void initView(){
		tv_account=(TextView) findViewById(R.id.redeem_sure_account);
		tv_title=(TextView) findViewById(R.id.redeem_sure_title);
		tv_profit=(TextView) findViewById(R.id.redeem_sure_profit);
		tv_preprofit=(TextView) findViewById(R.id.redeem_sure_preprofit);
		et_redeem=(EditText) findViewById(R.id.sure_redeem_et);
		btn_sure=(Button) findViewById(R.id.sure_redeem_btn);
		ll_redeem=(LinearLayout) findViewById(R.id.ll_redeem_single);
	}
	
	/**
	 * Missing extras leave the strings null, pid 0 and type 1.
	 */
	private void initIntentData(){
		Intent intent=getIntent();
		title=intent.getStringExtra("title");
		account=intent.getStringExtra("account");
		profit=intent.getStringExtra("profit");
		premoney=intent.getStringExtra("premoney");
		pid=intent.getIntExtra("pid", 0);
		type=intent.getIntExtra("type", 1);
	}
	
	/**
	 * The extra names here must match the keys read in initIntentData.
	 */
	public static Intent createIntent(Context packageContext, ActiveEarning.InvestList item){
		Intent intent=new Intent(packageContext, RedeemSure.class);
		intent.putExtra("title", item.title);
		intent.putExtra("account", item.invest_money);
		intent.putExtra("profit", item.profit);
		intent.putExtra("premoney", item.mei);
		intent.putExtra("pid",item.id);
		intent.putExtra("type", item.type);
		return intent;
	}

}
