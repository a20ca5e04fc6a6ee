/*
 * Shows the activity_new_user_bank_deposition layout and runs the base class init(), adding no
 * behavior of its own.
 */
package com.zenvaro.android.activity.user;

import android.os.Bundle;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseActivity;

public class NewUserBankDepositionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_user_bank_deposition);
		init();
	}
}
