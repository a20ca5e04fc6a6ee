/*
 * Displays the activity_trans_rule layout, which has no bound views or handlers; createIntent
 * gives callers the intent that opens it.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;

public class TransRuleActivity extends YLBBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_rule);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, TransRuleActivity.class);
    }


}
