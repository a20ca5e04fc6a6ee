/*
 * Screen with two redeem lists as tabs. initView checks the active segment first, then builds
 * ActiveRedeemFragment and MovieRedeemFragment in that order and passes them, with the segmented
 * control and rl_redeem container, to FragmentTabAdapter starting at index 0. Index 0 is the
 * active-list fragment, which matches the segment checked first. Other screens get here through
 * createIntent.
 */
package com.zenvaro.android.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telverix.init.ui.widget.SegmentedControlView;
import com.zenvaro.android.R;
import com.zenvaro.android.adapter.FragmentTabAdapter;
import com.zenvaro.android.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RedeemActivity extends BaseActivity {

    /**
     * Order matters: position 0 is the active list and position 1 the movie list, matching the
     * start index given to the adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        setTitle(R.string.redeem_title);
        initView();
    }

    @Override
    protected String getPageName() {
        return "RedeemActivity";
    }

    private void initView() {
        SegmentedControlView group = (SegmentedControlView) findViewById(R.id.redeem_list_mode);
        group.check(R.id.redeem_list_active);
        ActiveRedeemFragment activeRedeemFragment = new ActiveRedeemFragment();
        MovieRedeemFragment movieRedeemFragment = new MovieRedeemFragment();
        fragments.add(activeRedeemFragment);
        fragments.add(movieRedeemFragment);
        // The adapter is created but no reference to it is kept.
        new FragmentTabAdapter(this, fragments, R.id.rl_redeem, group, 0);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, RedeemActivity.class);
    }
}
