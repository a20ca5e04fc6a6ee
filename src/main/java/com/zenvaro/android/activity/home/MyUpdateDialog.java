/*
 * Shows a styled dialog with a message text and a cancel and a confirm button, and reports each
 * button tap and the first back key press to the OnUpdateDialogListener passed to the constructor.
 * The layout is inflated in the constructor, so setMessage and setSingleButton work any time after
 * construction.
 */
package com.zenvaro.android.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvaro.android.R;

/**
 * 自定义dialog
 */
public class MyUpdateDialog extends Dialog {
	private TextView mTextMessage;
	private Button mCancelButton;
	private Button mConfirmButton;
	
	
	private OnUpdateDialogListener listener;
	public MyUpdateDialog(Context context,OnUpdateDialogListener listener) {
		super(context, R.style.updatemystyle);
		
		setContentView(R.layout.update_dialog_layout);
		mTextMessage = (TextView)findViewById(R.id.message);
		mCancelButton = (Button) findViewById(R.id.cancel_btn);
		mConfirmButton = (Button) findViewById(R.id.confirm_btn);
		this.listener = listener; 
		
		// Both click handlers read the listener field at tap time and do nothing when it is null;
		// neither one dismisses the dialog, so closing it is left to the listener.
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(MyUpdateDialog.this.listener != null) 
					MyUpdateDialog.this.listener.onCancelClick();
			}
		});
		mConfirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MyUpdateDialog.this.listener != null)
					MyUpdateDialog.this.listener.onConfirmClick();
			}
		});
	}
	
	public void setMessage(String message){
		mTextMessage.setText(message);
	}
	/**
	 * 单按钮模式：隐藏取消按钮，且点击外部不可取消
	 */
	public void setSingleButton(boolean single){
		if(single) {
			setCanceledOnTouchOutside(false);
			mCancelButton.setVisibility(View.GONE);
		}else{
			setCanceledOnTouchOutside(true);
			mCancelButton.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// A repeat count of 0 limits the callback to the first down event of a press, so holding
		// the back key does not fire onBackClick over and over.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(listener !=null)
				listener.onBackClick(); 
		}
		return false; 
	}
	
	public interface OnUpdateDialogListener{
		public void onCancelClick();
		public void onConfirmClick();
		public void onBackClick();
	};
}
