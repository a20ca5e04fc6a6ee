/*
 * Shows a gesture-lock pad that runs in one of three modes: set (draw a new pattern twice), reset
 * (verify the stored pattern, then switch to set) or check (verify before the user continues into
 * the app). The mode and display options come from intent extras written by the static
 * create*Intent factories and read in initInput; onCreate then corrects the mode depending on
 * whether a pattern is stored under the current uid. Each finished drawing goes through
 * onPatternDetected, and five wrong attempts in check or reset mode lead to logout. Most exits
 * pass through showDialog, which may first show a reward dialog, and then closeThis.
 */
package com.zenvaro.android.activity.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telverix.init.storage.preference.KeyValueStorage;
import com.telverix.init.ui.widget.LockPatternHelper;
import com.telverix.init.ui.widget.LockPatternView;
import com.zenvaro.android.R;
import com.zenvaro.android.activity.index.IndexActivity;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.activity.user.LoginActivity;
import com.zenvaro.android.activity.user.NewRechargeActivity;
import com.zenvaro.android.activity.web.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.common.CommonPreference;
import com.zenvaro.android.common.Config;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.widget.CustomDialog;
import com.zenvaro.android.widget.RegisterDialog;
import com.zenvaro.yintong.pay.utils.YLBObjectCacheToFile;

import java.util.List;

/**
 * 手势键盘
 */
public class LockActivity extends BaseActivity implements LockPatternView.OnPatternListener {
	/**
	 * Intent extra keys shared by the factory methods and initInput; the "forbidBack", "setPwd"
	 * and "noShowIndex" keys are written as literals instead and must match on both sides.
	 */
	private static final String ISCLIIP = "isClip";
	private static final String INPUT_LOCK_ACTION = "action";
	private static final String HIDEBACK = "hideBack";
	private static final String REWARDMONEY = "rewardMoney";
	private static final String COUPONSURL = "couponsUrl";
	/**
	 * Wrong attempts allowed before the user is forced to log in again; the toast text repeats
	 * this value as the literal 5.
	 */
	private static final int LIMIT_CHECK_COUNT = 5;

	/**
	 * Mode values 0, 1 and 2. onCreate compares lockAction against the raw numbers, so these must
	 * stay in this order.
	 */
	private interface LockAction {
		public int SET = 0;// 设置
		public int RESET = SET + 1;// 重置
		public int CHECK = RESET + 1;// 验证
	}

	/**
	 * Holds the first drawing in set mode until the confirming second drawing arrives; null or
	 * empty means the next drawing is the first.
	 */
	private String firstPattern;
	private LockPatternView patternView;
	private TextView lockLabel, tv_forgetpwd, tv_login, tv_clip;
	private LockPatternHelper helper;
	private AccountManager accountManager;
	/**
	 * Current mode, one of the LockAction values. It can change after creation: reset becomes set
	 * after a correct old pattern.
	 */
	private int lockAction = 0;
	private boolean isClip;
	private boolean hideBack;
	/**
	 * Set from the intent and also set to true by closeThis, which changes what onBackPressed does
	 * afterwards.
	 */
	private boolean forbidBack;
	private boolean setPwd;
	/**
	 * A decimal integer string. showDialog parses it and shows the reward dialog only when the
	 * value is greater than zero.
	 */
	private String rewardMoney = ""; // 奖励金额
	private String couponsUrl = ""; // 优惠券跳转地址
	private CustomDialog.Builder builder;
	private SharedPreferences sp;
	private KeyValueStorage preference;
	private RegisterDialog dialog = null;
	private boolean noShowIndex = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		// Cleared again in onDestroy, so it stays true for as long as this screen exists.
		Config.IS_SHOW = true;
		accountManager = AccountManager.getInstance(this);
		String uid = String.valueOf(accountManager.getUid());
		sp = getSharedPreferences(LockPatternHelper.LOCK, Context.MODE_PRIVATE);
		helper = new LockPatternHelper(this, uid);
		preference = new KeyValueStorage(this);
		// The stored pattern is read straight from the preferences file keyed by uid, only to see
		// whether one exists; null or empty means none.
		String lockPattern = sp.getString(uid, null);
		builder = new CustomDialog.Builder(this);
		initInput();

		initView();
		// A set request becomes reset when a pattern already exists, so the old pattern has to be
		// entered first.
		if (lockAction == 0) {
			if (TextUtils.isEmpty(lockPattern))
				lockLabel.setText(R.string.label_input_new_pattern);
			else
				lockAction = 1;
		}
		// A reset request with nothing stored falls back to set, since there is nothing to verify.
		if (lockAction == 1) {
			if (TextUtils.isEmpty(lockPattern)) {
				lockAction = 0;
				lockLabel.setText(R.string.label_input_new_pattern);
			} else
				lockLabel.setText(R.string.label_input_old_pattern);
		}
		// A check with nothing stored cannot succeed, so the user is logged out and sent to login.
		if (lockAction == 2) {
			if (TextUtils.isEmpty(lockPattern)) {
				showToast(getString(R.string.tip_pattern_error));
				accountManager.logout();
				startActivity(new Intent(LockActivity.this, LoginActivity.class));
				setPageSwitchAnim(0, false);
				finish();
			} else {
				lockLabel.setText(R.string.label_input_pattern);
			}

		}
		// The clip link is shown only in set mode. initView makes it visible first, so it is
		// hidden here once the final mode is known.
		if (lockAction != LockAction.SET) {
			tv_clip.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The back label depends on whether the home screen instance is still alive: "back to
		// home" if it is gone, "back to mine" otherwise.
		if(IndexActivity.instance==null){
			setBackTitle(getResources().getString(R.string.back_index));
		}else{
			setBackTitle(getResources().getString(R.string.back_my));
		}
	}

	/**
	 * 关闭界面，根据实际情况确定是否需要返回到首页
	 * 
	 */
	private void closeThis(){
		// Unless the caller asked not to, the home screen is restarted when no instance exists, so
		// finishing does not leave the user with nothing to return to.
		if(!noShowIndex){
			forbidBack=true;
			if (IndexActivity.instance == null) {
				Intent intent = IndexActivity.createHomeIntent(LockActivity.this,
						false,0,0);
				startActivity(intent);
			}
		}
	   finish();
	}

	@Override
	protected String getPageName() {
		return "LockActivity";
	}

	@Override
	public void onBackPressed() {
		// showDialog either finishes this screen through closeThis or opens the reward dialog.
		// Once that dialog has been created the field stays non-null, so this and every later back
		// press returns here.
		showDialog();
		if (dialog != null) {
			return;
		}
		// forbidBack may already have been set to true by closeThis inside showDialog.
		if (!forbidBack) {
			// Leaving any mode other than check records the lock as off for this account.
			if (lockAction != LockAction.CHECK) {
				YLBObjectCacheToFile.doCache("open_ssmm&"
						+ getAccountID(), false, this);
			}
			super.onBackPressed();
		} else {
			if (IndexActivity.instance != null) {
				IndexActivity.instance.finish();
			}
			finish();
		}
	}

	private void initInput() {
		Intent intent = getIntent();
		// A missing action extra defaults to reset, so a plain intent verifies the old pattern
		// before allowing a new one.
		lockAction = intent.getIntExtra(INPUT_LOCK_ACTION, LockAction.RESET);
		isClip = intent.getBooleanExtra(ISCLIIP, false);
		hideBack = intent.getBooleanExtra(HIDEBACK, false);
		forbidBack = intent.getBooleanExtra("forbidBack", false);
		setPwd = intent.getBooleanExtra("setPwd", false);
		rewardMoney = intent.getStringExtra(REWARDMONEY);
		couponsUrl = intent.getStringExtra(COUPONSURL);
		noShowIndex=intent.getBooleanExtra("noShowIndex", false);
	}

	public void initView() {
		patternView = (LockPatternView) findViewById(R.id.lock_view);
		patternView.setOnPatternListener(this);
		lockLabel = (TextView) findViewById(R.id.lock_label);
		tv_forgetpwd = (TextView) findViewById(R.id.tv_forgetpwd);
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_clip = (TextView) findViewById(R.id.tv_clip);
		tv_clip.setVisibility(View.VISIBLE);
		tv_clip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);/* 下划线 */

		// Closes setup without a lock: marks the lock as off, clears the stored pattern and leaves
		// through showDialog.
		tv_clip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				YLBObjectCacheToFile.doCache("open_ssmm&"
						+ getAccountID(), false, LockActivity.this);
				helper.clearLock();
				showDialog();
			}
		});
		if (setPwd) {
			tv_clip.setVisibility(View.GONE);
		}
		// Hidden-back mode is the lock-screen layout: there is no title bar, and the two links
		// give a way out by logging out instead of going back.
		if (hideBack) {
			hideTitleBar();
			tv_forgetpwd.setVisibility(View.VISIBLE);
			tv_forgetpwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);/* 下划线 */
			tv_forgetpwd.setText(R.string.label_forget_pattern);
			tv_login.setVisibility(View.VISIBLE);
			tv_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);/* 下划线 */
			tv_login.setText(R.string.label_login_another);
			tv_clip.setVisibility(View.GONE);
			tv_forgetpwd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Forgetting the pattern is confirmed first. Confirming clears the pattern and
					// logs out, so the next login starts without a lock.
					builder.setMessage(R.string.label_forget_password);
					builder.setNegativeButton(R.string.label_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.setPositiveButton(R.string.label_confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									helper.saveLockPattern(null);
									accountManager.logout();
									startActivity(new Intent(LockActivity.this,
											LoginActivity.class));
									setPageSwitchAnim(0, false);
									finish();
								}
							});
					builder.create().show();
				}
			});
			tv_login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Switching account clears the pattern and logs out right away, with no
					// confirmation.
					helper.saveLockPattern(null);
					accountManager.logout();
					startActivity(new Intent(LockActivity.this,
							LoginActivity.class));
					finish();
				}
			});
		} else {
			setTitleBarColor("#20222e");
			setTitle("");
			tv_forgetpwd.setVisibility(View.GONE);
			tv_login.setVisibility(View.GONE);

		}

		TextView back=(TextView)getBackButton();
		back.setTextColor(0xffffffff);
		// setCompoundDrawables uses the drawable's bounds, so they are set to its intrinsic
		// minimum size first.
		Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		back.setCompoundDrawables(drawable,null,null,null);
		getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In check mode the back button does nothing, so the pattern cannot be skipped
				// from the title bar.
				if (lockAction == LockAction.CHECK) {
					return;
				}
				showDialog();
				YLBObjectCacheToFile.doCache("open_ssmm&"
						+ getAccountID(), false, LockActivity.this);
				// Besides the cache flag, the lock-open preference is also cleared when the user
				// backs out.
				preference.setBoolean(CommonPreference.IS_LOCK_OPEN, false);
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
		if (lockAction == LockAction.CHECK) {
			// checkPattern returns 1 on a match; any other value counts as a failed attempt.
			int result = helper.checkPattern(pattern);
			// 1 means the pattern matched
			if (result != 1) {
				patternView.clearPattern();
				// The counter is shared with reset mode and is never reset. Example: after the
				// first failure it is 1, the toast says 4 tries remain, and the fifth failure
				// shows the forced re-login dialog.
				if (++currentCheckCount >= LIMIT_CHECK_COUNT) {
					builder.setMessage(R.string.label_login_again);
					builder.setPositiveButton(R.string.label_confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									helper.saveLockPattern(null);
									accountManager.logout();
									startActivity(LoginActivity
											.createIntent(LockActivity.this,
													true));
									finish();
								}
							});
					builder.create().show();
				} else {
					showToast("密码校验错误, 您还可以尝试" + (5 - currentCheckCount)
							+ "次！");
				}
			} else {
				patternView.clearPattern();
				// Records a successful unlock as the time of the last stop, which resets the idle
				// timing kept in this preference.
				preference.setLong(
						CommonPreference.LAST_ACTIVITY_STOP_TIME,
						System.currentTimeMillis());
				//跳转主页
				if(!forbidBack){
					Intent intent = IndexActivity.createHomeIntent(LockActivity.this,
							false,0,0);
					startActivity(intent);
				}
				finish();
			}
		} else if (lockAction == LockAction.RESET) {

			int result = helper.checkPattern(pattern);
			if (result != 1) {
				patternView.clearPattern();
				if (++currentCheckCount >= LIMIT_CHECK_COUNT) {
					builder.setMessage(R.string.label_login_again);
					builder.setPositiveButton(R.string.label_confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									helper.saveLockPattern(null);
									accountManager.logout();
									startActivity(new Intent(LockActivity.this,
											LoginActivity.class));
									setPageSwitchAnim(0, false);
									finish();
								}
							});
					builder.create().show();
				} else {
					showToast("密码校验错误, 您还可以尝试" + (5 - currentCheckCount)
							+ "次！");
				}
			} else {
				// A correct old pattern switches this same screen into set mode; the next drawing
				// is treated as the first entry of the new pattern.
				patternView.clearPattern();
				showToast(getString(R.string.label_pwd_correct));
				lockLabel.setText(R.string.label_input_new_pattern);
				tv_clip.setVisibility(View.VISIBLE);
				lockAction = LockAction.SET;
			}

		} else {
			String currentPattern = LockPatternHelper.patternToString(pattern);
			// Patterns of fewer than 4 cells are rejected before they are compared or stored.
			if (pattern.size() < 4) {
				showToast(getString(R.string.label_set_count));
				patternView.clearPattern();
			} else if (TextUtils.isEmpty(firstPattern)) {
				firstPattern = currentPattern;
				showToast(getString(R.string.label_input_pattern_again));
				patternView.clearPattern();
			} else {
				// Only a second drawing that matches the first is saved. It also marks the lock as
				// on for this account, then leaves through showDialog.
				if (firstPattern != null && firstPattern.equals(currentPattern)) {
					helper.saveLockPattern(pattern);
					showToast(getString(R.string.label_set_success));
					patternView.clearPattern();
					YLBObjectCacheToFile.doCache("open_ssmm&" + getAccountID(),
							true, this);
					showDialog();
				} else {
					// On a mismatch the first entry is thrown away, so the user starts again from
					// the first drawing.
					firstPattern = null;
					showToast(getString(R.string.label_set_failed));
					patternView.clearPattern();
				}
			}
		}
	}

	/**
	 * Failed attempts for this screen instance, counted in both check and reset modes.
	 */
	private int currentCheckCount = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Config.IS_SHOW = false;
	}

	/**
	 * Set-mode request that also carries the reward amount and coupon link used by showDialog
	 * after a pattern is set.
	 */
	public static Intent createSetIntent(Context context, boolean isClip,
			String rewardMoney, String couponsUrl) {
		Intent intent = new Intent(context, LockActivity.class);
		intent.putExtra(INPUT_LOCK_ACTION, LockAction.SET);
		intent.putExtra(ISCLIIP, isClip);
		intent.putExtra(REWARDMONEY, rewardMoney);
		intent.putExtra(COUPONSURL, couponsUrl);
		return intent;
	}

	public static Intent createSetIntent(Context context, boolean isClip) {
		Intent intent = new Intent(context, LockActivity.class);
		intent.putExtra(INPUT_LOCK_ACTION, LockAction.SET);
		intent.putExtra(ISCLIIP, isClip);
		return intent;
	}

	public static Intent createCheckIntent(Context context, boolean hideBack) {
		Intent intent = new Intent(context, LockActivity.class);
		intent.putExtra(INPUT_LOCK_ACTION, LockAction.CHECK);
		intent.putExtra(HIDEBACK, hideBack);
		return intent;
	}


	/**
	 * Check-mode request. forbidBack makes a successful check finish without starting the home
	 * screen.
	 */
	public static Intent createCheckIntent(Context context, boolean hideBack,boolean forbidBack) {
		Intent intent = new Intent(context, LockActivity.class);
		intent.putExtra(INPUT_LOCK_ACTION, LockAction.CHECK);
		intent.putExtra(HIDEBACK, hideBack);
		intent.putExtra("forbidBack",forbidBack);
		return intent;
	}

	private void showDialog() {
		// With no reward amount the screen just closes.
		if (StringUtil.equalsNullOrEmpty(rewardMoney)) {
			closeThis();
		} else {
			// Integer.parseInt throws on a non-numeric string, so a non-empty rewardMoney must
			// hold digits; zero or a negative amount closes without a dialog.
			if (Integer.parseInt(rewardMoney) > 0) {
				dialog = new RegisterDialog(LockActivity.this);
				dialog.setStepType(0);
				dialog.setMoney(rewardMoney);
				dialog.setDialogButtonClickListener(new RegisterDialog.DialogButtonClickListener() {
					@Override
					public void onRewardButtonClick() {
						// The reward button opens the coupon page when a link was provided.
						// Otherwise it shows a maintenance toast and closes normally.
						if (!StringUtil.equalsNullOrEmpty(couponsUrl)) {
							dialog.dismiss();
							Intent intent = WebActivity.createShareIntent(
									LockActivity.this, couponsUrl, "我的宝券",
									true);
							intent.putExtra("superName", "首页");
							intent.putExtra("canGoHome",
									1);
							startActivity(intent);
							setPageSwitchAnim(3, true);
							finish();
						} else {
							showToast("我的宝券正在维护中");
							closeThis();
						}
					}

					@Override
					public void onContinueButtonClick(int type) {
						startActivity(NewRechargeActivity.createIntent(
								LockActivity.this, false));
						finish();
					}

					@Override
					public void onCancleButtonClick() {
						dialog.dismiss();
						closeThis();
					}
				});
				dialog.show();
			} else {
				closeThis();
			}
		}
	}
}
