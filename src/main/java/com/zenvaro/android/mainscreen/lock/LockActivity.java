/*
 * Shows a gesture-lock screen that, depending on an integer lock action passed in the launching
 * intent, records a new pattern, verifies the saved one, or verifies it and then records a
 * replacement. Callers build the launch through static methods: patternLock creates the shared
 * intent and clears the listener and jump type, the setters adjust that intent or static fields,
 * and show starts it from the stored context. Each finished drawing arrives in onPatternDetected,
 * which dispatches by lock action to one handler that updates the top preview grid, the label and
 * the saved pattern through LockPatternHelper. reset clears the static state when the screen is
 * finally destroyed.
 */
package com.zenvaro.android.mainscreen.lock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telverix.init.ui.widget.LockPatternHelper;
import com.telverix.init.ui.widget.LockPatternView;
import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.interfaces.LockPatternListener;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.widget.CircleImageView;
import com.zenvaro.android.widget.CustomDialog;
import com.zenvaro.android.widget.PatternTopView;
import com.zenvaro.android.widget.RegisterDialog;

import java.util.List;

public class LockActivity extends YLBBaseActivity implements LockPatternView.OnPatternListener {
    /**
     * Request code for the password check opened from the forgot-pattern link; onActivityResult
     * closes this screen when that check returns RESULT_OK.
     */
    public static final int CHECK_PSD_REQUEST_CODE = 1001;
    /**
     * Number of wrong drawings allowed in check and reset modes before the re-login dialog
     * replaces the warning label.
     */
    private static final int LIMIT_CHECK_COUNT = 5;
    /**
     * Intent extra keys read in initWidget; setLockAction writes the same "lock_action" string
     * literally instead of using this constant.
     */
    public final static String LOCK_ACTION = "lock_action";
    public final static String REWARD_MONEY = "reward_money";
    public final static String COMPANT_URL = "compant_url";


    /**
     * Set in initData and cleared in reset; the static builder methods return it, so it is null
     * until a screen has been initialised.
     */
    public static LockActivity instance;

    /**
     * TYPE_FROM_SETTING and TYPE_REGISTER_PATH give the settings layout with the clear link; any
     * other value gives the unlock layout. TYPE_REGISTER_PATH also sends success and clearing to
     * the reward dialog.
     */
    public final static int TYPE_DEFAULT = -1;
    public final static int TYPE_FROM_SETTING = 0;
    public final static int TYPE_REGISTER_PATH = 1;

    /**
     * Kept static rather than passed as an extra, so setJumpType must run before the screen's
     * initView reads it; patternLock and reset put it back to TYPE_DEFAULT.
     */
    private static int jumpType = TYPE_DEFAULT;
    private String firstPattern;//第一次的，用于重新绘制时做对比
    private LockPatternHelper helper;
    @Bind(R.id.image_head)
    CircleImageView imageHead;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.top_pattern_view)
    PatternTopView topPatternView;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.lock_label)
    TextView lockLabel;
    @Bind(R.id.lock_view)
    LockPatternView lockView;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_forgetpwd)
    TextView tvForgetpwd;
    @Bind(R.id.tv_clip)
    TextView tvClip;


    /**
     * 0 or any unknown value records a new pattern, 1 verifies and then records, 2 only verifies;
     * doLockReset switches 1 to 0 after a correct drawing.
     */
    private int lockAction = 0;
    private String rewardMoney = "";
    private String couponsUrl = "";

    private static Intent intent;
    private static Context context;

    private static LockPatternListener lockPatternListener;

    /**
     * Only ever incremented, so wrong drawings add up over the whole life of this screen, across
     * the switch from reset to record mode.
     */
    private int currentCheckCount = 0;
    private CustomDialog.Builder builder;
    private RegisterDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        // Runs after setContentView because the view lookups need the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget(View... view) {
        super.initWidget(view);
        setTitleBarBg(R.color.color_c15);
        setStatusBarColor(R.color.color_c15);
        lockAction = getIntent().getIntExtra(LOCK_ACTION, 0);
        rewardMoney = getIntent().getStringExtra(REWARD_MONEY);
        // getStringExtra gives null when the extra is absent, so both values can be null here.
        couponsUrl = getIntent().getStringExtra(COMPANT_URL);
        initView();
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        initData();
    }

    /**
     * Creates the helper that stores and compares patterns for the current user id, and the dialog
     * builder used after too many failures.
     */
    private void initData() {
        instance = this;
        String uid = String.valueOf(getUserId_2());
        if (TextUtils.isEmpty(uid)) {
        }
        helper = new LockPatternHelper(this, uid, cacheManager);
        builder = new CustomDialog.Builder(this);
    }

    private void initView() {
        lockView.setOnPatternListener(this);
        // Any jump type other than the two settings values means the screen guards the app, so the
        // title bar is hidden and the unlock links are shown.
        if (jumpType != TYPE_FROM_SETTING && jumpType != TYPE_REGISTER_PATH) {
            hideTitleBar(true);
            doHideView();
        } else {
            // In reset mode the clear link stays hidden until doLockReset accepts the old pattern
            // and reveals it.
            if (lockAction == 1) {
                tvClip.setVisibility(View.GONE);
            } else {
                tvClip.setVisibility(View.VISIBLE);
            }
            tvClip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvClip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing removes any saved pattern; on the register path the reward dialog
                    // handles closing, otherwise the screen finishes at once.
                    helper.clearLock();
                    if (jumpType == TYPE_REGISTER_PATH) {
                        showDialog();
                    } else {
                        finish();
                    }
                }
            });
        }

    }

    /**
     * Builds the unlock layout: shows the avatar and user name, hides the preview grid and the
     * clear link, and wires the forgot-pattern and switch-account links.
     */
    private void doHideView() {
        tvForgetpwd.setVisibility(View.VISIBLE);
        tvForgetpwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForgetpwd.setText(R.string.label_forget_pattern);
        tvLogin.setVisibility(View.VISIBLE);
        tvLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLogin.setText(R.string.label_login_another);
        tvClip.setVisibility(View.GONE);
        imageHead.setVisibility(View.VISIBLE);
        userName.setVisibility(View.VISIBLE);
        if (userHelper.getUser() != null && !TextUtils.isEmpty(userHelper.getUser().username)) {
            userName.setText(userHelper.getUser().username);
        }
        topPatternView.setVisibility(View.GONE);
        tvForgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivityForResult(CheckPwdActivity.createIntent(LockActivity.this), CHECK_PSD_REQUEST_CODE);
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Switching account drops the saved pattern and the current user before opening
                // login.
                helper.clearLock();
                userHelper.setUser(null);
                startActivity(LoginActivity.createIntent(LockActivity.this));
                finish();
            }
        });
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // One callback serves all modes; the lock action read in initWidget, or changed by
        // doLockReset, decides which handler runs.
        switch (lockAction) {
            case 1:
                doLockReset(pattern);
                break;
            case 2:
                doLockCheck(pattern);
                break;
            default:
                doLockOther(pattern);
                break;
        }
    }

    /**
     * Two-step entry: the first valid drawing is kept in firstPattern and the second must match
     * before saving. For example, 3 cells is rejected; A then A saves; A then B clears
     * firstPattern, so the next drawing counts as a first one again.
     */
    private void doLockOther(List<LockPatternView.Cell> pattern) {
        //设置手势图案：两次绘制一致才保存
        String currentPattern = LockPatternHelper.patternToString(pattern);
        // Fewer than four cells is rejected without touching firstPattern; the grid is wiped only
        // after the two-second delay, so the error stays visible.
        if (pattern.size() < 4) {
            topPatternView.checkDisplay(PatternTopView.Display.Error, getChecked(pattern));
            lockLabel.setTextColor(Color.parseColor("#fe6f6f"));
            lockLabel.setText(R.string.label_set_count);
            lockView.setCheckError(true);
            clearPattern();
        } else if (TextUtils.isEmpty(firstPattern)) {
            topPatternView.checkDisplay(PatternTopView.Display.Correct, getChecked(pattern));
            firstPattern = currentPattern;
            lockLabel.setTextColor(Color.parseColor("#1ea7f2"));
            lockLabel.setText(R.string.label_input_pattern_again);
            lockView.clearPattern();
        } else if (firstPattern != null && firstPattern.equals(currentPattern)) {
            //设置成功
            topPatternView.checkDisplay(PatternTopView.Display.Correct, getChecked(pattern));
            helper.saveLockPattern(pattern);
            showToast(getString(R.string.label_set_success));
            lockLabel.setTextColor(Color.parseColor("#1ea7f2"));
            lockLabel.setText(R.string.label_set_success);
            lockView.clearPattern();
            setSuccess();
        } else {
            firstPattern = null;
            topPatternView.checkDisplay(PatternTopView.Display.Error, getChecked(pattern));
            lockLabel.setTextColor(Color.parseColor("#fe6f6f"));
            lockLabel.setText(R.string.label_set_failed);
            lockView.clearPattern();
        }
    }

    /**
     * 密码校验
     */
    private void doLockCheck(List<LockPatternView.Cell> pattern) {
        // A checkPattern result of 1 counts as a match; any other value counts as one failed
        // attempt.
        if (helper.checkPattern(pattern) != 1) {
            tryCheckValidate(pattern);
        } else {
            topPatternView.checkDisplay(PatternTopView.Display.Correct, getChecked(pattern));
            lockView.clearPattern();
            // The listener fires before finish, and nothing is saved in check mode.
            checkSuccess();
            finish();
        }
    }

    /**
     * 密码重置
     */
    private void doLockReset(List<LockPatternView.Cell> pattern) {
        // Same match test as doLockCheck, but a correct drawing does not close the screen or save
        // anything.
        if (helper.checkPattern(pattern) != 1) {
            tryCheckValidate(pattern);
        } else {
            topPatternView.checkDisplay(PatternTopView.Display.Correct, getChecked(pattern));
            lockView.clearPattern();
            lockLabel.setTextColor(Color.parseColor("#1ea7f2"));
            lockLabel.setText(R.string.label_pwd_correct);
            tvClip.setVisibility(View.VISIBLE);
            // From here onPatternDetected routes to doLockOther, so the next two drawings set the
            // replacement pattern.
            lockAction = 0;
        }
    }

    /**
     * 尝试错误处理
     */
    private void tryCheckValidate(List<LockPatternView.Cell> pattern) {
        topPatternView.checkDisplay(PatternTopView.Display.Error, getChecked(pattern));
        lockView.setCheckError(true);
        clearPattern();
        currentCheckCount += 1;
        // Example: after the second wrong drawing the label offers 5 - 2 = 3 more tries; the fifth
        // wrong drawing opens the dialog instead of updating the label.
        if (currentCheckCount >= LIMIT_CHECK_COUNT) {
            builder.setMessage(R.string.label_login_again);
            builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Confirming drops the saved pattern and the user, then opens login.
                    helper.saveLockPattern(null);
                    userHelper.setUser(null);
                    startActivity(LoginActivity.createIntent(LockActivity.this), true);
                }
            });
            builder.create().show();
        } else {
            lockLabel.setTextColor(Color.parseColor("#fe6f6f"));
            lockLabel.setText("密码校验错误, 您还可以尝试" + (LIMIT_CHECK_COUNT - currentCheckCount) + "次！");
        }
    }

    // 根据gridView下标，提取出选中的矩形
    private boolean[] getChecked(List<LockPatternView.Cell> pattern) {
        // Nine flags for the 3x3 grid, indexed column * 3 + row; for example the cell in row 0,
        // column 2 sets index 6.
        boolean[] checked = new boolean[9];

        for (int i = 0; i < checked.length; i++) {
            checked[i] = false;
        }

        for (int i = 0; i < pattern.size(); i++) {
            LockPatternView.Cell cell = pattern.get(i);
            checked[cell.getColumn() * 3 + cell.getRow()] = true;
        }

        return checked;
    }

    private void clearPattern() {
        // The two-second delay leaves the error state on screen before the drawing is wiped; the
        // Handler posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                lockView.clearPattern();
            }
        }, 2000);

    }

    /**
     * Starts a new launch: creates the shared intent for this screen, stores the context that show
     * uses, and drops any listener and jump type left by an earlier launch. Returns instance for
     * chaining, which may be null.
     */
    public static LockActivity patternLock(Context contexts) {
        intent = new Intent(contexts, LockActivity.class);
        intent.putExtra("supperName", "返回");
        context = contexts;
        lockPatternListener = null;
        jumpType = TYPE_DEFAULT;
        return instance;
    }

    /**
     * Only stores the listener and needs no intent, but patternLock clears it, so it must be
     * called after patternLock.
     */
    public static LockActivity setLockPatternListener(LockPatternListener listener) {
        lockPatternListener = listener;
        return instance;
    }

    public static LockActivity setLockAction(int lockAction) {
        try {
            // Without patternLock the change is skipped and the stack trace printed; nothing is
            // thrown to the caller, and the same holds for the setters below and show.
            if (intent == null) {
                throw new Exception("please call patternLock() first");
            }
            intent.putExtra("lock_action", lockAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static LockActivity setJumpType(int jType) {
        try {
            if (intent == null) {
                throw new Exception("please call patternLock() first");
            }
            jumpType = jType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }
    /**
     * Carries extras such as REWARD_MONEY and COMPANT_URL, which initWidget reads back.
     */
    public static LockActivity setTransmitValue(String key, String value) {
        try {
            if (intent == null) {
                throw new Exception("please call patternLock() first");
            }
            intent.putExtra(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static LockActivity setFlag(int flag) {
        try {
            if (intent == null) {
                throw new Exception("please call patternLock() first");
            }
            // ORs the flag into those already set, so repeated calls add flags rather than
            // replacing them.
            intent.setFlags(intent.getFlags() | flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static void show() {
        try {
            if (intent == null) {
                throw new Exception("please call patternLock() first");
            }
            // Starts from the context stored by patternLock, not from any screen instance.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // In check mode (2) or any value other than 0 or 1, back presses are ignored, so the
        // screen can only be left through a handler or link.
        if (lockAction == 0 || lockAction == 1) {
            super.onBackPressed();
        }
    }

    private void setSuccess() {
        if (lockPatternListener != null) {
            lockPatternListener.onPatternSuccess();
        }
        // After a pattern is saved the listener is told first; the register path then hands
        // closing to the reward dialog.
        if (jumpType == TYPE_REGISTER_PATH) {
            showDialog();
        } else {
            finish();
        }
    }

    private void checkSuccess() {
        if (lockPatternListener != null) {
            lockPatternListener.onPatternSuccess();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Clears shared static state so a later patternLock() sees no stale listener, intent or
        // screen. A screen rebuilt for a configuration change keeps it.
        if (!isChangingConfigurations()) {
            reset();
        }
        super.onDestroy();
    }

    /**
     * Clears only static state; per-screen fields such as firstPattern and currentCheckCount
     * belong to the destroyed instance.
     */
    public void reset() {
        jumpType = TYPE_DEFAULT;
        lockPatternListener = null;
        intent = null;
        context = null;
        instance = null;
    }

    /**
     * 显示优惠券领取的dialog
     */
    private void showDialog() {
        if (!StringUtil.equalsNullOrEmpty(rewardMoney)) {
            // The dialog appears only when the reward extra parses to a positive number; otherwise
            // this returns without finishing the screen.
            if (Integer.parseInt(rewardMoney) > 0) {
                dialog = new RegisterDialog(this);
                dialog.setStepType(0);
                dialog.setMoney(rewardMoney);
                dialog.setDialogButtonClickListener(new RegisterDialog.DialogButtonClickListener() {
                    @Override
                    public void onRewardButtonClick() {
                        //打开截取的网页
                        if (!StringUtil.equalsNullOrEmpty(couponsUrl)) {
                            Intent intent;
                            intent = WebActivity.createIntent(LockActivity.this, couponsUrl, "我的宝券", "返回", false);
                            startActivity(intent);
                        } else {
                            showToast("我的宝券正在维护中");
                        }
                        dialog.dismiss();
                        finish();

                    }

                    @Override
                    public void onContinueButtonClick(int currentIndex) {
                        dialog.dismiss();
                        startActivity(RechargeActivity.createIntent(LockActivity.this));
                        finish();
                    }

                    @Override
                    public void onCancleButtonClick() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful password check from the forgot-pattern link closes the lock screen before
        // the base class handles the result.
        if (requestCode == CHECK_PSD_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
