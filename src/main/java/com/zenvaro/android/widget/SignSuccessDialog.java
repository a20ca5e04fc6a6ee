/*
 * Confirmation dialog with a message and a single confirm button; it reports confirm clicks and
 * back key presses to an OnSignDialogListener. The constructor inflates the layout, wires the
 * button and turns off cancelling by outside touch. setMessage accepts styled Spanned text.
 */
package com.zenvaro.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvaro.android.uimodule.R;

public class SignSuccessDialog extends Dialog {
	private TextView mTextMessage;
	private Button mConfirmButton;
	private OnSignDialogListener listener;

	public SignSuccessDialog(Context context, OnSignDialogListener l) {
		super(context, R.style.updatemystyle);
		this.setContentView(com.zenvaro.android.uimodule.R.layout.sign_dialog_layout);
		mTextMessage = (TextView) this.findViewById(com.zenvaro.android.uimodule.R.id.message);
		mConfirmButton = (Button) findViewById(com.zenvaro.android.uimodule.R.id.sign_confirm_btn);
		this.listener = l;
		mConfirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a null listener the button does nothing, and the dialog never dismisses
				// itself here.
				if (null != listener) {
					listener.onConfirmClick();
				}

			}
		});
		this.setCanceledOnTouchOutside(false);
	}
    public interface OnSignDialogListener{
    	void onConfirmClick();
    	void onBackClick();
    }
	public void setMessage(Spanned str){
		mTextMessage.setText(str); 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key down reaches the listener, since repeats are skipped; returning
		// false reports the key as not handled here.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			if(null != listener)
				listener.onBackClick();
		}
		return false;
	}
	
	
}
