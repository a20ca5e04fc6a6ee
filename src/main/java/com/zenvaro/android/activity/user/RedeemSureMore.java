/*
 * Confirms redeeming several investments at once. The launching screen passes a serializable list
 * of SureMoreData and a type; the list is shown through RedeemSureMoreAdapter, and each item's
 * account and pid are copied into two lists. Tapping the button sends one TransferMore request
 * with both lists joined by StringUtil.listToString. A 1000 reply posts a runnable that requests
 * EventStatusMore for the returned id one second later. That reply goes to handler as message 1,
 * and a 1005 status also starts a thread that posts message 2, the timeout dialog, after five
 * seconds.
 */
package com.zenvaro.android.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.zenvaro.android.R;
import com.zenvaro.android.adapter.RedeemSureMoreAdapter;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.model.ErrorInfo;
import com.zenvaro.android.model.EventStatusMore;
import com.zenvaro.android.model.SureMoreData;
import com.zenvaro.android.model.TransferMore;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.Utils;
import com.zenvaro.android.widget.CustomDialog;
import com.zenvaro.android.widget.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RedeemSureMore extends BaseActivity implements View.OnClickListener{

	private Button btn_sure;
	/**
	 * Read from the intent with -1 when missing, and sent with both requests.
	 */
	private int type;
	/**
	 * Filled in initView so that index i of accounts and of pids comes from the same list item;
	 * both lists must keep that order.
	 */
	private List<String> accounts;
	private List<String> pids;
	private Runnable runnable;
	private CustomDialog.Builder builder=new CustomDialog.Builder(this);
	private AccountManager accountManager;
	/**
	 * Receives message 1, carrying the EventStatusMore reply, and message 2 from closeTimer.
	 */
	@Override
	public void handler(Message msg) {
		
		super.handler(msg);
		switch(msg.what){
		case 1:
			EventStatusMore info= (EventStatusMore) msg.obj;
			// On 1000 the success dialog shows principal and profit. The first button finishes and
			// calls Utils.goHome(2); the second only finishes.
			if(info.error==1000){
				dialogDismiss();
				btn_sure.setClickable(true);
				builder.setMessage("\t\t\t赎回成功!\n\r\t\t成功赎回"+info.info.money+"元本金，获得收益"+info.info.profit+"元");
				builder.setPositiveButton("查看账户", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						RedeemSureMore.this.finish();
						Utils.goHome(2);
					}
				});
				
				builder.setNegativeButton("返回列表", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						RedeemSureMore.this.finish();
					}
				});
				CustomDialog dialog=builder.create();
				dialog.setCancelable(false);
				dialog.show();
				
			}else if(info.error==1005){
				// Code 1005 keeps the progress dialog shown while the five-second timer runs.
				dialogShow();
			}else{
				// Other codes restore clickability and toast getErrorString, and the screen stays
				// open.
				dialogDismiss();
				btn_sure.setClickable(true);
				showToast(info.getErrorString());
			}
			break;
		case 2:
			dialogDismiss();
			builder.setMessage("操作超时，请重试!");
			builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					RedeemSureMore.this.finish();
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
		setContentView(R.layout.redeem_sure_multiple);
		setTitle(R.string.title_confirm_redeem);
		initView();
	}
	
	@Override
	protected String getPageName() {
		return "RedeemSure";
	}
	
	private void initView(){
		MyListView listView=(MyListView) findViewById(R.id.redeem_sure_list);
		btn_sure=(Button) findViewById(R.id.redeem_sure_btn);
		accountManager=AccountManager.getInstance(this);
		btn_sure.setOnClickListener(this);
		RedeemSureMoreAdapter adapter=new RedeemSureMoreAdapter(this);
		// The list extra is required, since the loop below reads its size.
		List<SureMoreData> list= (ArrayList<SureMoreData>) getIntent().getSerializableExtra("list");
		type=getIntent().getIntExtra("type", -1);
		adapter.setDatas(list);
		listView.setAdapter(adapter);
		accounts=new ArrayList<String>();
		pids=new ArrayList<String>();
		// Worked example: items with accounts "100" and "500" and pids 7 and 9 give accounts
		// ["100","500"] and pids ["7","9"].
		for(int i=0;i<list.size();i++){
			accounts.add(list.get(i).getAccount());
			pids.add(list.get(i).getPid()+"");
		}
	}
	
	public static Intent createIntent(Context packageContext,
			List<SureMoreData> list,int type){
		Intent intent=new Intent(packageContext, RedeemSureMore.class);
		intent.putExtra("list", (Serializable)list);
		intent.putExtra("type", type);
		return intent;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.redeem_sure_btn:
			sureRedeem();
			break;
		}
	}
	
	/**
	 * 确认赎回投资 
	 */
	public void sureRedeem(){
		// Sends the whole selection in one request; results arrive tagged TransferMore.
		btnSelected(btn_sure);
		request(TransferMore.class, "TransferMore",new Object[]{getAccountID(),StringUtil.listToString(accounts),StringUtil.listToString(pids),type});
	}

	@Override
	protected void onRequestErrorResponse(VolleyError error, String requestType) {
		super.onRequestErrorResponse(error, requestType);
		// Only a failed TransferMore request restores the button; a failed status request leaves
		// it as btnSelected set it.
		if("TransferMore".equals(requestType)){
			btnNormal(btn_sure);
		}
	}

	@Override
	protected <T extends ErrorInfo> void onRequestSuccessResponse(T response, String requestType) {
		super.onRequestSuccessResponse(response, requestType);
		if("TransferMore".equals(requestType)){
			final TransferMore transferMore= (TransferMore) response;
			// On code 1000 the status request runs through handler one second later, using the id
			// from this reply.
			if(transferMore.error==1000){
				runnable=new Runnable() {
					
					@Override
					public void run() {
						request(EventStatusMore.class, "EventStatusMore",new Object[]{getAccountID(),transferMore.info.id,type});
					}
				};
				handler.postDelayed(runnable, 1000);
			}else if(transferMore.error==2000){
				// Code 2000 offers either to log out and open LoginActivity or to cancel; both
				// choices finish this screen.
				dialogDismiss();
				builder.setMessage("用户账号在其他设备上已登录");
				builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						accountManager.logout();
						Intent loginIntent=LoginActivity.createIntent(RedeemSureMore.this);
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
				// Other codes pass getErrorString to setDialog, whose only button finishes the
				// screen.
				dialogDismiss();
				setDialog(response.getErrorString());
			}
			
		}else if("EventStatusMore".equals(requestType)){
			EventStatusMore info= (EventStatusMore) response;
			// Any status code other than 1005 removes the pending runnable. Closing the progress
			// dialog is left to the branches in handler.
			if(info.error==1005){
				closeTimer();
			}else{
				handler.removeCallbacks(runnable);
			}
			Message msg=Message.obtain();
			msg.obj=info;
			msg.what=1;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Sleeps five seconds on a background thread, then sends message 2 and removes the pending
	 * runnable. An interrupt during the sleep skips both calls.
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
	
	/**
	 * Shows a non-cancelable dialog with the given text. Its only button finishes the screen.
	 */
	private void setDialog(String str){
		builder.setMessage(str);
		builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RedeemSureMore.this.finish();
				dialog.dismiss();
			}
		});
		CustomDialog dialog=builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
}
