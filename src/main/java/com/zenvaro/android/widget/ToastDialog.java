/*
 * Prompt dialog with a title, a tips text that can be swapped for an EditText, and sure and cancel
 * buttons with divider views. init inflates toast_dialog, keeps its views and routes button clicks
 * and a long press on the tips text to an OnBtnClickListener. When no listener is set, each of
 * these actions dismisses the dialog instead. The chainable setters return the dialog, so text,
 * colors and visibility can be set in one expression before show.
 */
package com.zenvaro.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaro.android.uimodule.R;

public class ToastDialog extends Dialog {

	private OnBtnClickListener onBtnClickListener;
	private Context mContext;
	private LinearLayout ll_btns;
	private EditText et_tips;
	/**
	 * Public, so callers can change the tips and title views directly.
	 */
	public TextView tv_tips;
	public TextView tv_title;
	private Button btn_sure;
	private Button btn_cancel;
	private View line1;
	private View line2;
	
	public ToastDialog(Context context, OnBtnClickListener onBtnClickListener) {
		super(context, R.style.NobackDialog);
		this.onBtnClickListener = onBtnClickListener;
		mContext = context;
		init();
	}

	public ToastDialog(Context context, int theme, OnBtnClickListener onBtnClickListener) {
		super(context, theme);
		this.onBtnClickListener = onBtnClickListener;
		mContext = context;
		init();
	}

	protected ToastDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, OnBtnClickListener onBtnClickListener) {
		super(context, cancelable, cancelListener);
		this.onBtnClickListener = onBtnClickListener;
		mContext = context;
		init();
	}
	
	/**
	 * Null tips become an empty string.
	 */
	public ToastDialog setTips(String tips) {
		if (tv_tips != null) {
			tv_tips.setText(tips == null ? "" : tips);
		}
		return this;
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.toast_dialog, null);
		setContentView(view);
		ll_btns = (LinearLayout) view.findViewById(R.id.ll_btns);
		tv_tips = (TextView) view.findViewById(R.id.tv_tips);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		et_tips = (EditText) view.findViewById(R.id.tips);
		line1 = (View) view.findViewById(R.id.line1);
		line2 = (View) view.findViewById(R.id.line2);
		btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		// With a listener set, the listener decides about dismissal; the dialog only dismisses
		// itself when there is none.
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onBtnClickListener != null
						)
					onBtnClickListener.sure();
				else 
					dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onBtnClickListener != null)
					onBtnClickListener.cancel();
				else 
					dismiss();
			}
		});
		tv_tips.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if(onBtnClickListener != null)
					onBtnClickListener.delete();
				else 
					dismiss();
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}
	
	/**
	 * Null or empty texts keep the labels already on the buttons.
	 */
	public ToastDialog setSureAndCancelText(String sureText, String cancelText) {
		if (!TextUtils.isEmpty(sureText)) {
			setSureText(sureText);
		}
		if (!TextUtils.isEmpty(cancelText)) {
			setCancelText(cancelText);
		}
		return this;
	}
	
	/**
	 * Swaps the tips text for the editable field; getEtTips reads what was typed.
	 */
	public ToastDialog showET(String hint) {
		et_tips.setVisibility(View.VISIBLE);
		tv_tips.setVisibility(View.GONE);
		et_tips.setHint(hint);
		return this;
	}
	
	/**
	 * Only a non-empty title changes anything: it shows the view and sets the text.
	 */
	public ToastDialog setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(""+title);
		}
		return this;
	}
	
	public String getEtTips() {
		return et_tips.getText().toString();
	}
	
	/**
	 * Unlike the two-argument form, this applies the texts even when they are empty.
	 */
	public ToastDialog setSureAndCancelText(String sureText, String cancelText, int colorsure, int colorcancel) {
		setSureText(sureText, colorsure);
		setCancelText(cancelText, colorcancel);
		return this;
	}

	public ToastDialog setSureText(String sureText, int color) {
		setSureText(sureText);
		if (btn_sure != null) {
			btn_sure.setTextColor(color);
		}
		return this;
	}
	
	public ToastDialog hideTips() {
		if (tv_tips != null) {
			tv_tips.setVisibility(View.GONE);
		}
		return this;
	}
	
	/**
	 * Hides each view whose string is null or empty; its text is still set, and a null argument
	 * becomes the text "null" in a view that is then hidden.
	 */
	public ToastDialog hideViewIfNull(String title, String tips, String sure, String cancel) {
		tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		tv_tips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
		btn_sure.setVisibility(TextUtils.isEmpty(sure) ? View.GONE : View.VISIBLE);
		btn_cancel.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
		tv_title.setText(""+title);
		tv_tips.setText(""+tips);
		btn_sure.setText(""+sure);
		btn_cancel.setText(""+cancel);
		return this;
	}

	public ToastDialog setCancelText(String cancelText) {
		if (btn_cancel != null) {
			btn_cancel.setText(cancelText);
		}
		return this;
	}
	
	public ToastDialog setCancelText(String cancelText, int color) {
		setCancelText(cancelText);
		if (btn_cancel != null) {
			btn_cancel.setTextColor(color);
		}
		return this;
	}
	
	public ToastDialog setSureText(String sureText) {
		if (btn_sure != null) {
			btn_sure.setText(sureText);
		}
		return this;
	}
	
	/**
	 * Also hides line2 along with the cancel button; hideSureBtn hides the same line2.
	 */
	public ToastDialog hideCancleBtn() {
		if (btn_cancel != null) {
			btn_cancel.setVisibility(View.GONE);
		}
		if (line2 != null) {
			line2.setVisibility(View.GONE);
		}
		return this;
	}
	
	public ToastDialog hideSureBtn() {
		if (btn_sure != null) {
			btn_sure.setVisibility(View.GONE);
		}
		if (line2 != null) {
			line2.setVisibility(View.GONE);
		}
		return this;
	}
	
	/**
	 * Hides the whole button row together with line1.
	 */
	public ToastDialog hideBtns() {
		if (ll_btns != null) {
			ll_btns.setVisibility(View.GONE);
		}
		if (line1 != null) {
			line1.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * sure and cancel fire from the buttons, and delete fires on a long press of the tips text.
	 */
	public interface OnBtnClickListener {
		void sure();
		void cancel();
		void delete();
	}
	
	
}
