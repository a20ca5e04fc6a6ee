/*
 * Lazily created singleton that builds a SettingDialog from an icon, title, content, optional tips
 * and an optional bottom button, shows it and returns it.
 */
package com.zenvaro.android.activity.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenvaro.android.widget.SettingDialog;

public class BankDepositionUtils {

	private static BankDepositionUtils instance = null;

	private BankDepositionUtils() {

	}

	/**
	 * Double-checked locking: the class lock is taken only while instance is null, and the second
	 * check stops two threads from both constructing it.
	 */
	public static BankDepositionUtils getInstance() {
		if (null == instance) {
			synchronized (BankDepositionUtils.class) {
				if (instance == null) {
					instance = new BankDepositionUtils();
				}
			}
		}
		return instance;
	}

	public SettingDialog openDialog(Context context, int resId, String title,
			String content, String tips, int tipsColor, boolean hasPwd,
			boolean bottomBtn, String bottomBtnStr) {

		SettingDialog dialog = new SettingDialog(context, null);
		// Null or empty tips hide the tips view instead of showing text.
		if (TextUtils.isEmpty(tips)) {
			dialog.getTipsTextView().setVisibility(View.GONE);
		} else {
			dialog.getTipsTextView().setText(tips + "");
			dialog.getTipsTextView().setTextColor(tipsColor);
		}

		dialog.showPwd(hasPwd);

		// Appending "" turns a null title into the text "null".
		dialog.getTitleTextView().setText(title + "");

		dialog.getContentTextView().setText(content + "");

		dialog.getTopImageView().setImageResource(resId);

		if (bottomBtn) {
			dialog.getBottomBtn().setText(bottomBtnStr + "");
		} else {
			dialog.getBottomBtn().setVisibility(View.GONE);
		}

		dialog.show();

		return dialog;

	}

}
