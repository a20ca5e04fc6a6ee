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
import static com.zenvaro.android.account.AccountTest.PASSWORD;
import static com.zenvaro.android.account.AccountTest.PATTERN;
import static com.zenvaro.android.account.AccountTest.changePassword;
import static com.zenvaro.android.account.AccountTest.draw;
import static com.zenvaro.android.account.AccountTest.lockOnScreenOn;
import static com.zenvaro.android.account.AccountTest.newUser;
import static com.zenvaro.android.account.AccountTest.patternScreen;
import static com.zenvaro.android.account.AccountTest.patternSet;
import static com.zenvaro.android.account.AccountTest.setPattern;
import static com.zenvaro.android.account.AccountTest.started;
import static com.zenvaro.android.account.AccountTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.mainscreen.lock.LockActivity;
import com.zenvaro.android.mainscreen.setting.ResetPasswordActivity;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.user.register.RegisterCodeActivity;
import com.zenvaro.android.mainscreen.user.register.RegisterPhoneActivity;
import com.zenvaro.android.mainscreen.user.register.ResetPasswordPasswordActivity;
import com.zenvaro.android.mainscreen.user.register.ResetPasswordPhoneActivity;
import com.zenvaro.android.widget.CustomDialog;
import com.zenvaro.android.widget.RegisterDialog;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules and branches the account jobs rest on (form checks before any request, the
 * server's refusals as shown, the pattern rules, the ways out of the lock screen, the reward choices).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * The test's Application, used for string resources and for building intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() throws Exception {
        // Runs AccountTest's setup on a new instance. That setup touches only static helpers, so
        // the new instance carries nothing over.
        new AccountTest().freshStart();
    }

    @Test
    public void logInNeedsBothFieldsAndClosesTheAccountScreensBehindIt() {
        // Nothing is typed yet, so the first click must stop at the tip for both fields missing.
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_button);
        assertEquals(app.getString(R.string.tips_has_no_phone_and_pwd), text(login, R.id.tv_tips));
        type(login, R.id.account, PHONE);
        click(login, R.id.login_button);
        assertEquals("请输入密码", text(login, R.id.tv_tips));
        // Clears the account field again, so this click reaches the account-missing tip while the
        // password is filled in.
        type(login, R.id.account, "");
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login_button);
        assertEquals("请输入账号", text(login, R.id.tv_tips));
        // None of the three refusals logged anyone in.
        assertFalse(UserHelper.getInstance().isLogin());

        // Register -> "log in" in its title bar: a second login screen replaces the first, and
        // logging in closes the register screen left behind.
        RegisterPhoneActivity register = open(RegisterPhoneActivity.class);
        // The register screen's title-bar right button starts a new login screen, and by then the
        // first login screen is already finishing.
        click(register, R.id.tv_right);
        assertTrue(login.isFinishing());
        // started takes the new login intent and empties the rest of the list, leaving later
        // checks clean.
        LoginActivity second = open(LoginActivity.class, started(LoginActivity.class));
        type(second, R.id.account, PHONE);
        type(second, R.id.password, PASSWORD);
        click(second, R.id.login_button);
        assertTrue(waitFor(() -> UserHelper.getInstance().isLogin(), 5000));
        // Logging in on the second screen also finishes the register screen that was left behind.
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerPhoneStepChecksFormatInviteCodeAndFreeNumber() {
        RegisterPhoneActivity register = open(RegisterPhoneActivity.class);
        // The empty phone field is checked first, then a phone that is too short, each shown as a
        // tip.
        click(register, R.id.next_button);
        assertEquals("请输入手机号码", text(register, R.id.tv_tips));
        type(register, R.id.edit_phone, "1380000");
        click(register, R.id.next_button);
        assertEquals("手机号码格式不正确", text(register, R.id.tv_tips));
        // A well-formed phone together with the invite code ZV10001 is still refused with the
        // combined invite-code-or-phone tip.
        type(register, R.id.edit_phone, "13712340101");
        type(register, R.id.edit_inviter, "ZV10001");
        click(register, R.id.next_button);
        assertEquals("邀请码或手机号码格式不正确", text(register, R.id.tv_tips));
        type(register, R.id.edit_inviter, "");
        type(register, R.id.edit_phone, PHONE);
        click(register, R.id.next_button);
        assertEquals("该手机号已注册", text(register, R.id.tv_tips));
        assertEquals(View.VISIBLE, register.findViewById(R.id.next_button).getVisibility());
        // None of the four attempts started the next register step.
        assertNull(nextStarted());
    }

    @Test
    public void registerCodeStepNeedsTermsAndPasswordFormatAndAKnownInviteCode() {
        String phone = "13712340102";
        Intent intent = new Intent(app, RegisterCodeActivity.class)
                .putExtra(RegisterCodeActivity.PHONE_KEY, phone).putExtra(RegisterCodeActivity.INVISTER_KEY, "8009999");
        RegisterCodeActivity step2 = open(RegisterCodeActivity.class, intent);
        // The agreement box starts checked: one click disables the register button and a second
        // click enables it again.
        click(step2, R.id.agreement_check);
        assertFalse(step2.findViewById(R.id.button_register).isEnabled());
        click(step2, R.id.agreement_check);
        assertTrue(step2.findViewById(R.id.button_register).isEnabled());
        click(step2, R.id.ylb_agreement);
        // The agreement link opens WebActivity on a URL ending with the agreement page's path.
        assertTrue(started(WebActivity.class).getStringExtra(WebActivity.WEB_URL).endsWith("/xieyi/xieyi02.htm"));

        type(step2, R.id.edit_code, SERVER.smsCode(phone, BackendServer.SMS_REGISTER));
        // A letters-only password fails the local format check before any request is made.
        type(step2, R.id.edit_password, "abcdefgh");
        click(step2, R.id.button_register);
        assertEquals("密码需为6~16位数字和字母组合", text(step2, R.id.tv_tips));
        type(step2, R.id.edit_password, PASSWORD);
        click(step2, R.id.button_register);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(UserHelper.getInstance().isLogin());
        // After the refusal the button is still visible, so the user can try again.
        assertEquals(View.VISIBLE, step2.findViewById(R.id.button_register).getVisibility());
    }

    @Test
    public void forgotPasswordNeedsARegisteredPhoneTheRightCodeAndTheSamePasswordTwice() {
        ResetPasswordPhoneActivity step1 = open(ResetPasswordPhoneActivity.class);
        // Step one checks for an empty phone locally, then asks about a phone no one registered,
        // and shows each refusal as a tip.
        click(step1, R.id.next_button);
        assertEquals("手机号码不能为空", text(step1, R.id.tv_tips));
        type(step1, R.id.edit_phone, "13712349999");
        click(step1, R.id.next_button);
        assertEquals("手机号码不存在", text(step1, R.id.tv_tips));
        // Neither refusal moved on to step two.
        assertNull(nextStarted());

        // A fresh account, so a reset that got through by mistake could not affect other tests.
        String phone = newUser("13712340103");
        Intent intent = new Intent(app, ResetPasswordPasswordActivity.class).putExtra(ResetPasswordPasswordActivity.PHONEID, phone);
        ResetPasswordPasswordActivity step2 = open(ResetPasswordPasswordActivity.class, intent);
        String sms = SERVER.smsCode(phone, BackendServer.SMS_FORGOT_PASSWORD);
        type(step2, R.id.edit_code, sms);
        type(step2, R.id.edit_password, "new12345");
        // The two password fields differ by one digit, so the mismatch tip must come before any
        // request.
        type(step2, R.id.edit_repassword, "new12346");
        click(step2, R.id.button_sure);
        assertEquals("您输入的两次密码不一样", text(step2, R.id.tv_tips));
        type(step2, R.id.edit_repassword, "new12345");
        // The wrong code is chosen so that it never equals the real one: 111111 when the real code
        // is 000000, otherwise 000000.
        type(step2, R.id.edit_code, sms.equals("000000") ? "111111" : "000000");
        click(step2, R.id.button_sure);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserHelper.getInstance().isLogin());
        // The refused reset left the old password in place, so it still logs in.
        assertTrue(logIn(phone, PASSWORD));
    }

    @Test
    public void passwordChangeChecksBeforeTheCodeAndTheWithdrawPromptSetsThePayPassword() {
        String phone = newUser("13712340104");
        assertTrue(logIn(phone, PASSWORD));
        // As the "mine" tab stores it once the user's info has loaded.
        BaseApplication.getDataCacheManager().insertString("data_phoneNumber_" + UserHelper.getInstance().getUserId(), phone);

        // Type 1 is the login-password form, the same value settings sends in its intent.
        ResetPasswordActivity loginPwd = open(ResetPasswordActivity.class, ResetPasswordActivity.createIntent(app, phone, 1));
        // Both fields hold the same letters-only password, so the format check must be what
        // refuses it.
        type(loginPwd, R.id.input_pwd, "abcdefgh");
        type(loginPwd, R.id.mine_confirm_pwd, "abcdefgh");
        click(loginPwd, R.id.mine_getVcodeBtn);
        assertEquals("密码需为6~16位数字和字母组合", text(loginPwd, R.id.error_tip));
        // Valid formats that differ from each other give the mismatch tip.
        type(loginPwd, R.id.mine_confirm_pwd, "abcdefgh1");
        type(loginPwd, R.id.input_pwd, "abcdefgh2");
        click(loginPwd, R.id.mine_getVcodeBtn);
        assertEquals("两次输入的新密码不一致!", text(loginPwd, R.id.error_tip));
        assertNull(SERVER.smsCode(phone, BackendServer.SMS_LOGIN_PASSWORD));
        type(loginPwd, R.id.mine_confirm_pwd, "abcdefgh2");
        // A typed code with no code ever requested is refused locally with the tip asking the user
        // to get a code first.
        type(loginPwd, R.id.mine_vcode, "123456");
        click(loginPwd, R.id.reset_button);
        assertEquals("请获取验证码！", text(loginPwd, R.id.error_tip));

        // The withdraw dialog's intent carries no type: its title makes it the pay password (2).
        ResetPasswordActivity payPwd = open(ResetPasswordActivity.class,
                ResetPasswordActivity.createPayIntent(app, "0", app.getString(R.string.set_pay_password)));
        // The title comes from the string passed to createPayIntent.
        assertEquals("设置支付密码", text(payPwd, R.id.tv_title));
        changePassword(payPwd, "135790", phone, BackendServer.SMS_PAY_PASSWORD);
        assertTrue(payPwd.isFinishing());
        assertEquals("135790", SERVER.payPassword(phone));
    }

    @Test
    public void newPatternNeedsFourCellsAndTheSameDrawingTwice() {
        assertTrue(logIn(newUser("13712340105"), PASSWORD));
        LockActivity lock = patternScreen();
        draw(lock, 0, 1, 2);
        assertEquals(app.getString(R.string.label_set_count), text(lock, R.id.lock_label));
        // Four cells are accepted as the first drawing, and the screen asks for it again.
        draw(lock, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.label_input_pattern_again), text(lock, R.id.lock_label));
        // A different second drawing fails the match. The next drawing of PATTERN is taken as a
        // fresh first drawing, so nothing is saved yet.
        draw(lock, PATTERN);
        assertEquals(app.getString(R.string.label_set_failed), text(lock, R.id.lock_label));
        draw(lock, PATTERN);
        assertEquals(app.getString(R.string.label_input_pattern_again), text(lock, R.id.lock_label));
        assertFalse(patternSet());
        // The third drawing of PATTERN matches the one before it, so the pattern is saved and the
        // screen closes.
        draw(lock, PATTERN);
        assertTrue(patternSet());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void resettingThePatternFromSettingsAsksForTheOldOneFirst() {
        // Setting PATTERN first means the settings row opens the screen in a mode that asks for
        // the old pattern.
        assertTrue(logIn(newUser("13712340106"), PASSWORD));
        setPattern(PATTERN);
        LockActivity reset = patternScreen();
        // The skip link stays hidden until the old pattern has been confirmed.
        assertEquals(View.GONE, reset.findViewById(R.id.tv_clip).getVisibility());
        int[] newPattern = {2, 4, 6, 7, 8};
        draw(reset, newPattern);
        // A wrong old pattern costs one of the five tries, and the label shows how many remain.
        assertEquals("密码校验错误, 您还可以尝试4次！", text(reset, R.id.lock_label));
        draw(reset, PATTERN);
        assertEquals(app.getString(R.string.label_pwd_correct), text(reset, R.id.lock_label));
        assertEquals(View.VISIBLE, reset.findViewById(R.id.tv_clip).getVisibility());
        // After the old pattern is confirmed, the new one is drawn twice to be saved, and the
        // screen closes.
        draw(reset, newPattern);
        draw(reset, newPattern);
        assertTrue(reset.isFinishing());

        // The screen-on check now refuses the old pattern and accepts only the new one.
        LockActivity check = lockOnScreenOn();
        draw(check, PATTERN);
        assertFalse(check.isFinishing());
        draw(check, newPattern);
        assertTrue(check.isFinishing());
    }

    @Test
    public void fiveWrongPatternsOrAnotherAccountLeaveForLogIn() {
        String phone = newUser("13712340107");
        assertTrue(logIn(phone, PASSWORD));
        // The user id is read while logged in, because after the log-out the gesture-flag key has
        // to be built from this saved id.
        String uid = UserHelper.getInstance().getUserId();
        setPattern(PATTERN);
        LockActivity check = lockOnScreenOn();
        // Four wrong drawings leave one try, and no dialog is shown yet.
        for (int i = 0; i < 4; i++) {
            draw(check, 1, 2, 5, 8);
        }
        assertEquals("密码校验错误, 您还可以尝试1次！", text(check, R.id.lock_label));
        assertNull(AccountTest.shownDialog(CustomDialog.class));
        // The fifth wrong drawing brings up the dialog that offers to log in again.
        draw(check, 1, 2, 5, 8);
        Dialog again = AccountTest.shownDialog(CustomDialog.class);
        assertNotNull(withText(again, app.getString(R.string.label_login_again)));
        // Confirming logs the user out, clears this user's gesture flag and starts the login
        // screen.
        withText(again, app.getString(R.string.label_confirm)).performClick();
        settle();
        assertFalse(UserHelper.getInstance().isLogin());
        assertFalse(BaseApplication.getDataCacheManager().getBoolean("data_hasSetUnderstand" + uid));
        assertNotNull(started(LoginActivity.class));

        // Logs in again and sets the pattern again for the second way out.
        assertTrue(logIn(phone, PASSWORD));
        setPattern(PATTERN);
        check = lockOnScreenOn();
        // The lock screen's own log-in link has the same effects as the confirm button, and it
        // also closes the lock screen.
        click(check, R.id.tv_login);
        assertFalse(UserHelper.getInstance().isLogin());
        assertFalse(BaseApplication.getDataCacheManager().getBoolean("data_hasSetUnderstand" + uid));
        assertNotNull(started(LoginActivity.class));
        assertTrue(check.isFinishing());
    }

    @Test
    public void rewardDialogAfterRegisteringOpensTheCouponsOrJustCloses() {
        assertTrue(logIn(newUser("13712340108"), PASSWORD));
        String coupons = SERVER.baseUrl() + "/wap/coupon";

        // Skipping the pattern still brings the reward; its button opens the coupons page.
        LockActivity lock = registerLock("50", coupons);
        // Skipping from the register path saves no pattern but still shows the reward dialog.
        click(lock, R.id.tv_clip);
        assertFalse(patternSet());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof RegisterDialog && reward.isShowing());
        // The reward button starts WebActivity with exactly the URL that was passed in, and the
        // lock screen closes.
        reward.findViewById(R.id.button_reward).performClick();
        settle();
        assertEquals(coupons, started(WebActivity.class).getStringExtra(WebActivity.WEB_URL));
        assertTrue(lock.isFinishing());

        // A second lock screen on the same path. This time the pattern is drawn twice, so it is
        // saved before the dialog appears.
        lock = registerLock("50", coupons);
        draw(lock, PATTERN);
        draw(lock, PATTERN);
        // Cancel only closes the lock screen and starts nothing else.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancle).performClick();
        settle();
        assertTrue(lock.isFinishing());
        assertNull(nextStarted());
    }

    /** The lock screen as RegisterCodeActivity opens it after the automatic log-in. */
    private LockActivity registerLock(String reward, String couponsUrl) {
        // Sets LockActivity's static values for the next show, with action 0 and the register-path
        // jump type, reward amount and coupon URL. show then starts the lock screen as an intent.
        LockActivity.patternLock(app);
        LockActivity.setLockAction(0);
        LockActivity.setTransmitValue(LockActivity.REWARD_MONEY, reward);
        LockActivity.setTransmitValue(LockActivity.COMPANT_URL, couponsUrl);
        LockActivity.setJumpType(LockActivity.TYPE_REGISTER_PATH);
        LockActivity.setFlag(Intent.FLAG_ACTIVITY_NEW_TASK);
        LockActivity.show();
        // started takes that intent off the list and drops any others, and open builds the screen
        // from it.
        return open(LockActivity.class, started(LockActivity.class));
    }
}
