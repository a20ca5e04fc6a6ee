package com.zenvaro.android.account;

import static com.zenvaro.android.TestApp.PHONE;
import static com.zenvaro.android.TestApp.SERVER;
import static com.zenvaro.android.TestApp.click;
import static com.zenvaro.android.TestApp.logIn;
import static com.zenvaro.android.TestApp.nextStarted;
import static com.zenvaro.android.TestApp.open;
import static com.zenvaro.android.TestApp.settle;
import static com.zenvaro.android.TestApp.text;
import static com.zenvaro.android.TestApp.type;
import static com.zenvaro.android.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.guide.SetupActivity;
import com.zenvaro.android.mainscreen.lock.CheckPwdActivity;
import com.zenvaro.android.mainscreen.lock.LockActivity;
import com.zenvaro.android.mainscreen.setting.ResetPasswordActivity;
import com.zenvaro.android.mainscreen.setting.SettingActivity;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.mainscreen.user.register.RegisterCodeActivity;
import com.zenvaro.android.mainscreen.user.register.RegisterPhoneActivity;
import com.zenvaro.android.mainscreen.user.register.ResetPasswordPasswordActivity;
import com.zenvaro.android.mainscreen.user.register.ResetPasswordPhoneActivity;
import com.zenvaro.android.reciver.ScreenOnorOffReceiver;
import com.zenvaro.android.widget.RegisterDialog;
import com.zenvaro.android.widget.ToastDialog;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * One test per job through the app's screens: log in, register, forgot password, change
 * login / pay password, gesture lock (set, check at start and on screen-on, forgot pattern), session
 * expiry and log out. Each test that changes a user makes its own (phones 1371234xxxx). Log-in and
 * register are also the protocol test: the screens' requests go through NetDataUtils and its cipher.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * newUser seeds every account with this password, and the tests log in with it.
     */
    static final String PASSWORD = "abc12345";
    /** Cells 0..8, row by row: an "L" down the left column and along the bottom. */
    static final int[] PATTERN = {0, 3, 6, 7};

    /**
     * The wait lasts up to two seconds and its result is ignored, so a slow reload only delays the
     * setup and does not fail it.
     */
    @Before
    public void freshStart() throws Exception {
        // Each test's Application reloads the (empty) cached user; wait until that has run.
        waitFor(() -> !UserHelper.getInstance().isLogin(), 2000);
        // What an earlier test's app left in static fields (one process here, a new one per start
        // on a device): its main screen, never destroyed, and the screen-on receiver's cache.
        TestApp.clearStatic(MainScreenActivity.class, "instance");
        // Clears both statics by reflection, which throws when a field of that name is missing.
        TestApp.clearStatic(ScreenOnorOffReceiver.class, "cacheManager");
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void logInWrongThenRightPasswordKeepsTheUserOverARestart() throws Exception {
        // A fresh account that no other test logs into.
        String phone = newUser("13712340001");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.account, phone);
        type(login, R.id.password, "wrong999");
        click(login, R.id.login_button);
        assertEquals("手机号或密码错误", text(login, R.id.tv_tips));
        assertFalse(UserHelper.getInstance().isLogin());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_button).getVisibility());

        type(login, R.id.password, PASSWORD);
        click(login, R.id.login_button);
        // The correct password logs in, starts the main screen and finishes the login screen.
        assertTrue(waitFor(() -> UserHelper.getInstance().isLogin(), 5000));
        assertNotNull(started(MainScreenActivity.class));
        assertTrue(login.isFinishing());

        // restart empties the token first, so the token check below shows that the app reloaded
        // the saved user and not a value left over.
        restart();
        assertEquals(phone, UserHelper.getInstance().getUser().phone);
        assertEquals(UserHelper.getInstance().getUser().token, BaseApplication.getInstance().getToken());
    }

    @Test
    public void registerWithTheSmsCodeThenSetAPatternAndTakeTheReward() {
        // This phone is not seeded, because registering is what creates it.
        String phone = "13712340002";
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_right);
        RegisterPhoneActivity step1 = open(RegisterPhoneActivity.class, started(RegisterPhoneActivity.class));
        type(step1, R.id.edit_phone, phone);
        type(step1, R.id.edit_inviter, PHONE);
        click(step1, R.id.next_button);
        RegisterCodeActivity step2 = open(RegisterCodeActivity.class, started(RegisterCodeActivity.class));
        // The code button already counts down, showing that a code was requested when the screen
        // opened. The failure message shows the button's actual text.
        assertTrue(text(step2, R.id.button_code), text(step2, R.id.button_code).endsWith("秒后重新获取"));
        String sms = SERVER.smsCode(phone, BackendServer.SMS_REGISTER);
        assertNotNull(sms);

        // A code that cannot equal the real one is refused with a toast, and nobody is logged in.
        type(step2, R.id.edit_code, sms.equals("000000") ? "111111" : "000000");
        type(step2, R.id.edit_password, PASSWORD);
        click(step2, R.id.button_register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserHelper.getInstance().isLogin());

        // The real code registers the account and logs it in automatically.
        type(step2, R.id.edit_code, sms);
        click(step2, R.id.button_register);
        assertTrue(waitFor(() -> UserHelper.getInstance().isLogin(), 5000));
        assertEquals(phone, UserHelper.getInstance().getUser().phone);

        // the screen is rebuilt (the phone turned) and stays on the register path
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, started(LockActivity.class)).setup().recreate().get();
        // Lets the recreated lock screen finish its first requests before the drawings are made.
        settle();
        // Two matching drawings save the pattern, and the register path then shows the reward
        // dialog.
        draw(lock, PATTERN);
        draw(lock, PATTERN);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof RegisterDialog && reward.isShowing());
        // The continue button starts the recharge screen and closes the lock screen.
        reward.findViewById(R.id.button_continue).performClick();
        settle();
        assertNotNull(started(RechargeActivity.class));
        assertTrue(lock.isFinishing());
        assertTrue(patternSet());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndLogsIn() {
        String phone = newUser("13712340003");
        LoginActivity login = open(LoginActivity.class);
        // The forgot-password link starts step one of the reset.
        click(login, R.id.forget_pwd);
        ResetPasswordPhoneActivity step1 = open(ResetPasswordPhoneActivity.class, started(ResetPasswordPhoneActivity.class));
        type(step1, R.id.edit_phone, phone);
        click(step1, R.id.next_button);
        ResetPasswordPasswordActivity step2 = open(ResetPasswordPasswordActivity.class,
                started(ResetPasswordPasswordActivity.class));
        type(step2, R.id.edit_code, SERVER.smsCode(phone, BackendServer.SMS_FORGOT_PASSWORD));
        type(step2, R.id.edit_password, "new12345");
        type(step2, R.id.edit_repassword, "new12345");
        click(step2, R.id.button_sure);

        // A successful reset logs the user in with the new password, opens the main screen and
        // closes step two.
        assertTrue(waitFor(() -> UserHelper.getInstance().isLogin(), 5000));
        assertEquals(phone, UserHelper.getInstance().getUser().phone);
        assertNotNull(started(MainScreenActivity.class));
        assertTrue(step2.isFinishing());
    }

    @Test
    public void settingsChangeTheLoginPasswordAndSetThePayPassword() {
        String phone = newUser("13712340004");
        assertTrue(logIn(phone, PASSWORD));
        // Settings is reached through the main screen's mine tab, as a user would reach it.
        SettingActivity settings = openSettingsFromUserTab();

        click(settings, R.id.set_login_password);
        Intent loginIntent = started(ResetPasswordActivity.class);
        // getIntExtra defaults to 0, so a missing pwe_type extra fails the check instead of
        // matching.
        assertEquals(1, loginIntent.getIntExtra("pwe_type", 0));
        ResetPasswordActivity loginPwd = open(ResetPasswordActivity.class, loginIntent);
        assertEquals("重置登录密码", text(loginPwd, R.id.tv_title));
        changePassword(loginPwd, "new12345", phone, BackendServer.SMS_LOGIN_PASSWORD);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(loginPwd.isFinishing());

        click(settings, R.id.set_pay_password);
        Intent payIntent = started(ResetPasswordActivity.class);
        assertEquals(2, payIntent.getIntExtra("pwe_type", 0));
        ResetPasswordActivity payPwd = open(ResetPasswordActivity.class, payIntent);
        assertEquals("设置支付密码", text(payPwd, R.id.tv_title));
        changePassword(payPwd, "246810", phone, BackendServer.SMS_PAY_PASSWORD);
        assertTrue(payPwd.isFinishing());
        assertEquals("246810", SERVER.payPassword(phone));

        // Dropping the user locally makes logIn go through the login screen, which proves the new
        // password works.
        UserHelper.getInstance().setUser(null);
        assertTrue(logIn(phone, "new12345"));
    }

    @Test
    public void patternSetInSettingsIsCheckedAtStartAndOnScreenOn() throws Exception {
        String phone = newUser("13712340005");
        assertTrue(logIn(phone, PASSWORD));
        // The pattern is saved through the settings screen, as a user would save it.
        setPattern(PATTERN);
        assertTrue(patternSet());

        restart();
        // A restarted app with a saved pattern must send the start screen on to the lock screen.
        // isNext only peeks, so started can still take that intent.
        open(SetupActivity.class);
        assertTrue(waitFor(() -> isNext(LockActivity.class), 8000));
        LockActivity check = open(LockActivity.class, started(LockActivity.class));
        // In check mode the forgotten-pattern link is shown.
        assertEquals(View.VISIBLE, check.findViewById(R.id.tv_forgetpwd).getVisibility());
        draw(check, 1, 2, 5, 8);
        // One wrong drawing uses up a try but does not close the screen.
        assertEquals("密码校验错误, 您还可以尝试4次！", text(check, R.id.lock_label));
        assertFalse(check.isFinishing());
        draw(check, PATTERN);
        assertTrue(check.isFinishing());

        // The screen-on receiver starts another check. The default of -1 keeps a missing
        // LOCK_ACTION extra from passing as 2.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle();
        Intent again = started(LockActivity.class);
        assertEquals(2, again.getIntExtra(LockActivity.LOCK_ACTION, -1));
    }

    @Test
    public void forgotPatternUnlocksWithTheLoginPasswordAndClearsThePattern() {
        String phone = newUser("13712340006");
        assertTrue(logIn(phone, PASSWORD));
        setPattern(PATTERN);
        LockActivity check = lockOnScreenOn();

        // The forgotten-pattern link starts CheckPwdActivity, and that intent is kept to deliver
        // the result later.
        click(check, R.id.tv_forgetpwd);
        Intent forgot = started(CheckPwdActivity.class);
        CheckPwdActivity pwd = open(CheckPwdActivity.class, forgot);
        type(pwd, R.id.et_password, "wrong999");
        click(pwd, R.id.btn_sure);
        // A wrong login password is refused with a tip and the pattern stays saved.
        assertEquals("手机号或密码错误", text(pwd, R.id.tv_tips));
        assertTrue(patternSet());

        // The right password finishes the screen with RESULT_OK and clears the gesture flag.
        type(pwd, R.id.et_password, PASSWORD);
        click(pwd, R.id.btn_sure);
        assertTrue(pwd.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pwd).getResultCode());
        assertFalse(patternSet());
        // The result is handed back to the lock screen with receiveResult using the same intent,
        // and the lock screen then closes.
        Shadows.shadowOf(check).receiveResult(forgot, Activity.RESULT_OK, null);
        assertTrue(check.isFinishing());
    }

    @Test
    public void expiredSessionShowsTheDialogThatLeadsToLogIn() {
        String phone = newUser("13712340007");
        assertTrue(logIn(phone, PASSWORD));
        SERVER.expireSessionsOf(phone);
        MainScreenActivity main = open(MainScreenActivity.class);
        main.getmRgBottom().getChildAt(3).performClick();
        assertTrue(waitFor(() -> shownDialog(ToastDialog.class) != null, 5000));

        Dialog expired = shownDialog(ToastDialog.class);
        assertEquals("登录已过期，请重新登录", ((TextView) expired.findViewById(R.id.tv_tips)).getText().toString());
        // The dialog's input box is hidden, so only the tip and the button show.
        assertFalse("no input box", expired.findViewById(R.id.tips).isShown());
        assertFalse(UserHelper.getInstance().isLogin());
        // The refusal also logs the user out and empties the application's token.
        assertEquals("", BaseApplication.getInstance().getToken());
        // The dialog's button starts the login screen.
        expired.findViewById(R.id.btn_sure).performClick();
        settle();
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void logOutFromSettingsGoesToLogInAndStaysOverARestart() throws Exception {
        String phone = newUser("13712340008");
        assertTrue(logIn(phone, PASSWORD));
        SettingActivity settings = open(SettingActivity.class,
                SettingActivity.createIntent(RuntimeEnvironment.getApplication(), phone, "1", ""));
        // Logging out clears the user at once, starts login and closes settings.
        click(settings, R.id.logout_button);
        assertFalse(UserHelper.getInstance().isLogin());
        assertNotNull(started(LoginActivity.class));
        assertTrue(settings.isFinishing());

        // After restart no saved user is reloaded, so the log-out was stored and not only held in
        // memory.
        restart();
        assertFalse(UserHelper.getInstance().isLogin());
    }

    // ---------------------------------------------------------------- helpers (also for AccountRulesTest)

    /** A new account with the login password {@link #PASSWORD}. */
    static String newUser(String phone) {
        // The account starts with zero points.
        SERVER.addUserWithPoints(phone, PASSWORD, 0);
        return phone;
    }

    /** The latest started activity of this class; drops the others started since the last call. */
    static Intent started(Class<? extends Activity> type) {
        // Drains the whole started list. It keeps the first matching intent the list yields, so
        // later calls see only activities started after this one.
        Intent found = null;
        for (Intent intent; (intent = nextStarted()) != null; ) {
            if (found == null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(type.getName())) {
                found = intent;
            }
        }
        // Fails with the class's simple name when nothing matched.
        assertNotNull(type.getSimpleName() + " not started", found);
        return found;
    }

    static boolean isNext(Class<? extends Activity> type) {
        // peekNextStartedActivity leaves the intent on the list, so waitFor can poll it and
        // started can take it afterwards.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName());
    }

    /** Draws the cells (0..8, row by row) on the lock screen's pattern view with one finger. */
    static void draw(Activity lock, int... cells) {
        // Touch coordinates come from the laid-out size. If the view had not been measured, its
        // width would be 0 and every touch would land at the origin.
        View view = lock.findViewById(R.id.lock_view);
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cell c sits in column c % 3 and row c / 3, and the touch goes to that cell's centre.
            // For example, cell 7 gives column 1 and row 2, so x is 1.5 w and y is 2.5 h.
            float x = w * (cells[i] % 3) + w / 2;
            float y = h * (cells[i] / 3) + h / 2;
            // Every event shares one down time and is spaced 20 ms apart: a DOWN on the first
            // cell, then a MOVE for each following cell.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // An UP 10 ms after the last touch ends the drawing. A single cell gives just a DOWN
            // and an UP, and an empty array sends no events.
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        settle();
    }

    /** Settings' gesture row, drawn twice: the pattern is saved and the lock screen closes. */
    static void setPattern(int... cells) {
        // The first drawing and the matching second one save the pattern, and the screen must then
        // be closing.
        LockActivity lock = patternScreen();
        draw(lock, cells);
        draw(lock, cells);
        assertTrue(lock.isFinishing());
    }

    /** The lock screen settings' gesture row opens. */
    static LockActivity patternScreen() {
        // Opens settings directly with the createIntent arguments shown and clicks its gesture
        // row.
        SettingActivity settings = open(SettingActivity.class,
                SettingActivity.createIntent(RuntimeEnvironment.getApplication(), "", "1", ""));
        click(settings, R.id.set_hand_pattern);
        return open(LockActivity.class, started(LockActivity.class));
    }

    /** The lock screen the screen-on receiver opens (check mode). */
    static LockActivity lockOnScreenOn() {
        // The broadcast reaches the screen-on receiver, which starts the lock screen in check
        // mode.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle();
        return open(LockActivity.class, started(LockActivity.class));
    }

    /** The logged-in user's gesture flag, as SetupHelper and the screen-on receiver read it. */
    static boolean patternSet() {
        // The flag key adds the current user id to a fixed prefix, so this reads the flag of
        // whoever is logged in at the time.
        return BaseApplication.getDataCacheManager().getBoolean("data_hasSetUnderstand" + UserHelper.getInstance().getUserId());
    }

    /** New password twice, ask for the SMS code, type it, confirm. */
    static void changePassword(ResetPasswordActivity screen, String password, String phone, String purpose) {
        type(screen, R.id.input_pwd, password);
        type(screen, R.id.mine_confirm_pwd, password);
        // The code is requested only after both password fields are filled, because the screen
        // checks them first.
        click(screen, R.id.mine_getVcodeBtn);
        String sms = SERVER.smsCode(phone, purpose);
        assertNotNull(sms);
        type(screen, R.id.mine_vcode, sms);
        click(screen, R.id.reset_button);
    }

    /** Main screen, "mine" tab, its settings icon: the settings screen as the user reaches it. */
    static SettingActivity openSettingsFromUserTab() {
        // Tab index 3 of the bottom bar is the mine tab, and its settings icon starts
        // SettingActivity.
        MainScreenActivity main = open(MainScreenActivity.class);
        main.getmRgBottom().getChildAt(3).performClick();
        settle();
        main.findViewById(R.id.mine_setting).performClick();
        settle();
        return open(SettingActivity.class, started(SettingActivity.class));
    }

    static Dialog shownDialog(Class<? extends Dialog> type) {
        // Returns the first dialog of this type that is still showing, so a dismissed dialog of
        // that type is passed over.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** The shown view with this text in the dialog, or null. */
    static View withText(Dialog dialog, String text) {
        // Searches the dialog's whole window, starting from its decor view.
        return withText(dialog.getWindow().getDecorView(), text);
    }

    private static View withText(View view, String text) {
        // A depth-first search that returns the first text view whose text equals the given text,
        // compared by content.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * As a new process: the user helper is made again and the app's start (YLBBaseApplication.onCreate)
     * loads the user it saved.
     */
    static void restart() throws Exception {
        // With the instance field emptied, the next getInstance call builds a new UserHelper, as a
        // new process would.
        TestApp.clearStatic(UserHelper.class, "instance");
        // The token is emptied so that only the reload in onCreate can set it again.
        BaseApplication.getInstance().setToken("");
        // Calls onCreate again on the same Application object, which loads the user that was saved
        // earlier.
        RuntimeEnvironment.getApplication().onCreate();
        // The wait lasts up to 1.5 seconds and its result is ignored, so after a log-out it just
        // waits and returns with nobody logged in.
        waitFor(() -> UserHelper.getInstance().isLogin(), 1500);
    }
}
