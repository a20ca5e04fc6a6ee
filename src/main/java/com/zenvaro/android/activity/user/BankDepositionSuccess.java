/*
 * Confirmation screen for a successful bank deposit: onCreate sets its layout and then runs the
 * base class init, and callers launch it with the intent built by createIntent.
 */
package com.zenvaro.android.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseActivity;

public class BankDepositionSuccess extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_deposition_success);
		init();
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, BankDepositionSuccess.class);
	}
}
