/*
 * Hosts the home, invest, integral and user fragments and switches between them through a
 * FragmentTabAdapter tied to the mRgBottom RadioGroup. onCreate builds the fragment list, binds
 * views and creates the adapter; initIntentAndMemData picks the starting tab, and 500 ms later
 * layouts are pre-inflated into fragmentContentView before the adapter adds all fragments. The
 * running activity is kept in a static field so static helpers such as skipToNumTab and toHome can
 * reach it. It also shows a reusable token-expiry dialog leading to LoginActivity, delegates guide
 * overlays to MainScreenHelper, and exits on a second back press within two seconds.
 */
package com.zenvaro.android.mainscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvaro.android.R;
import com.zenvaro.android.adapter.FragmentTabAdapter;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.interfaces.MainScreenInter;
import com.zenvaro.android.mainscreen.guide.SetupActivity;
import com.zenvaro.android.mainscreen.home.HomeFragment;
import com.zenvaro.android.mainscreen.integral.IntegralFragment;
import com.zenvaro.android.mainscreen.invest.InvestFragment;
import com.zenvaro.android.mainscreen.user.UserFragment;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.utils.AppBaseNetConfig;
import com.zenvaro.android.widget.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainScreenActivity extends YLBBaseActivity {

    /**
     * 用于对Fragment进行管理
     */
    private FragmentTabAdapter fragmentTabAdapter;

    /**
     * The running activity for the static helpers; set in onCreate, cleared in onDestroy, and null
     * makes onResume return to SetupActivity.
     */
    private static MainScreenActivity instance;
    private static final String TAB_POSITION = "tab_position";

    private HomeFragment homeFragment;
    public IntegralFragment integralFragment;
    private InvestFragment investFragment;
    private UserFragment userFragment;


    /**
     * Fragments in tab order 0 home, 1 invest, 2 integral, 3 user; skipToNumTab casts index 1 to
     * InvestFragment. Null after the saved-state path.
     */
    private List<Fragment> screenAllFragments;
    private int mTabPosition = 0;
    private MainScreenInter mainScreenInter;
    private ToastDialog toastDialog;


    /**
     * Starts a new MainScreenActivity with the TAB_POSITION extra; within this class only toHome
     * calls it, with tab 0.
     */
    private static void showActivity(Context context, int tabpositon) {
        Intent intent = new Intent(context, MainScreenActivity.class);
        intent.putExtra(TAB_POSITION, tabpositon);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        addAllFragments(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        instance = this;
        mainScreenInter = new MainScreenHelper();
        //初始化ButterKnife
        ButterKnife.bind(this);


        // Built after ButterKnife.bind so mRgBottom is already filled, and after addAllFragments
        // so it receives the fragment list.
        fragmentTabAdapter = new FragmentTabAdapter(this, screenAllFragments, R.id.ll_fragment, mRgBottom);

    }

    /**
     * 添加所有Fragment
     *
     * @param savedInstanceState
     */
    private void addAllFragments(Bundle savedInstanceState) {
        // Created on both paths, so after onCreate getFragmentContentView returns a map, empty
        // until initFragment's delayed task fills it.
        fragmentContentView = new HashMap<>();

        if (savedInstanceState == null) {
            screenAllFragments = new ArrayList<>();
            if (homeFragment == null) homeFragment = new HomeFragment();
            screenAllFragments.add(homeFragment);
            if (investFragment == null) investFragment = new InvestFragment();
            screenAllFragments.add(investFragment);
            if (integralFragment == null) integralFragment = new IntegralFragment();
            screenAllFragments.add(integralFragment);
            if (userFragment == null) userFragment = new UserFragment();
            screenAllFragments.add(userFragment);
        } else {
            // 被系统重建时回到启动页
            instance = null;
            // screenAllFragments stays null here, so getScreenAllFragments returns null and
            // skipToNumTab skips its sub-tab step.
            startActivity(new Intent(this, SetupActivity.class));
            finish();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }


    @Override
    public void onResume() {
        super.onResume();

        // No registered instance sends the user back to SetupActivity and finishes this activity.
        if (instance == null) {
            startActivity(new Intent(this, SetupActivity.class));
            finish();
        }

        // 检查并弹出登录过期对话框
        if (userHelper.isTokenOutOfData()) {
            // The dialog's confirm button clears this flag; until something clears it, every
            // onResume shows the dialog again with getTokenMsg as text.
            showTokenOutDate(userHelper.getTokenMsg());
        }
    }


    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        hideTitleBar(false);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // Defaults to 0; the adapter is switched only when this differs from its current tab, so
        // the selected tab is not reselected.
        mTabPosition = getIntent().getIntExtra(TAB_POSITION, 0);
        if (fragmentTabAdapter.getCurrentTab() != mTabPosition) {
            fragmentTabAdapter.onCheckedChanged(mRgBottom, mTabPosition);
        }
        initFragment();
        /** 从其他activity 跳转过来的，选择fragment onCheckedChanged 和 跳转到具体tab*/
        int numTab = getIntent().getIntExtra("HomeType", 0);
        // HomeType, default 0, is applied last by clicking that radio child; e.g. HomeType 1
        // clicks the second child and, with no sub-tab given, calls InvestFragment.skipToTab(0).
        skipToNumTab(numTab);
        AppBaseNetConfig.getInstance(this).showSelectApiDialog();

    }

    /**
     * After 500 ms on baseHandler, inflates five layouts with no parent into fragmentContentView
     * under fixed keys, then calls addAllFragment, so those views are in the map first; reads in
     * the first 500 ms get null.
     */
    private void initFragment() {
        baseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentContentView.put("use_fragment_view", getLayoutInflater().inflate(R.layout.fragment_user_index, null));
                fragmentContentView.put("user_fragment_top_view", getLayoutInflater().inflate(R.layout.fragment_user_top, null));
                fragmentContentView.put("user_fragment_bottom_view", getLayoutInflater().inflate(R.layout.fragment_user_bottom, null));
                fragmentContentView.put("home_fragment_view", getLayoutInflater().inflate(R.layout.fragment_home, null));
                fragmentContentView.put("invest_fragment_view", getLayoutInflater().inflate(R.layout.invest_fragment, null));
                fragmentTabAdapter.addAllFragment();
            }
        }, 500);

    }

    /**
     * Filled by ButterKnife.bind in onCreate; null before that and after unbind.
     */
    @Bind(R.id.rg_bottom)
    RadioGroup mRgBottom;

    @Bind(R.id.rl_guide)
    RelativeLayout mRlGuide;

    public void hideGuide(String key) {
        mainScreenInter.hideGuide(this, mRlGuide, key);
    }


    /**
     * 切换MainActivity到指定tab
     *
     * @param numTab   底部tab下标
     * @param position 理财页内要跳转的子tab下标
     */
    public static void skipToNumTab(int numTab, int... position) {
        // Does nothing without a live instance or bound RadioGroup; numTab must be a valid child
        // index for performClick.
        if (instance != null && getInstance().getmRgBottom() != null) {
            getInstance().getmRgBottom().getChildAt(numTab).performClick();
            // position is the varargs array, empty when none is passed, so position[0] is used if
            // present and 0 otherwise; skipToNumTab(1, 2) calls skipToTab(2), and a failed cast or
            // lookup leaves the sub-tab unchanged.
            if (numTab == 1 && position != null) {
                if (MainScreenActivity.getInstance().getScreenAllFragments() != null) {
                    try {
                        InvestFragment investFragment = (InvestFragment) MainScreenActivity.getInstance().getScreenAllFragments().get(numTab);
                        investFragment.skipToTab(position.length > 0 ? position[0] : 0);

                    } catch (Exception e) {

                    }
                }
            }
        }
    }


    private HashMap<String, View> fragmentContentView;

    public HashMap<String, View> getFragmentContentView() {
        return fragmentContentView;
    }

    public static MainScreenActivity getInstance() {
        return instance;
    }

    public RadioGroup getmRgBottom() {
        return mRgBottom;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        homeFragment = null;
        investFragment = null;
        integralFragment = null;
        userFragment = null;
    }

    public void showGuide(String key) {

        mainScreenInter.showGuide(this, mRlGuide, key);
    }


    /**
     * Starts the activity on tab 0 only when none is registered; with a live instance it does
     * nothing.
     */
    public static void toHome(Context context) {
        if (getInstance() == null)
            showActivity(context, 0);

    }

    public void showTokenOutDate(final String result) {
        // One dialog is created and reused. Each new showing takes its call's message; a call while
        // it shows leaves the message that is up.
        baseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toastDialog == null) {
                    toastDialog = new ToastDialog(MainScreenActivity.this, new ToastDialog.OnBtnClickListener() {
                        @Override
                        public void sure() {
                            // Clears the expiry flag and the stored user before opening
                            // LoginActivity, so the next onResume check no longer shows the
                            // dialog.
                            UserHelper.getInstance().setTokenOutOfData(false);
                            UserHelper.getInstance().setUser(null);
                            Intent intent = LoginActivity.createIntent(MainScreenActivity.this);
                            startActivity(intent);
                            toastDialog.dismiss();
                        }

                        @Override
                        public void delete() {
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                    toastDialog.hideCancleBtn();
                    toastDialog.setSureText("知道了");

                }
                // Concatenating with an empty string turns a null message into the text "null".
                if (!toastDialog.isShowing()) toastDialog.setTips(result + "").show();
            }
        }, 0);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    /**
     * Static, so shared by every instance: true during the two seconds after a first back press.
     */
    private static Boolean isExit = false;

    /**
     * A first call sets isExit, shows a toast and schedules a Timer that resets it after 2000 ms
     * and cancels itself; a call inside that window finishes and kills the process. Presses at 0 s
     * and 1.5 s exit; at 0 s and 2.5 s each only shows the toast.
     */
    public void exitBy2Click() {
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 2秒后取消退出状态

        } else {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public List<Fragment> getScreenAllFragments() {
        return screenAllFragments;
    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        // Every back key-down goes to exitBy2Click; false is returned for every key, back
        // included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;

    }
}
