/*
 * Drives the money screens under Robolectric against the test backend: a new user's real-name step
 * followed by a recharge the bank leaves unpaid, a withdrawal and its record list, and the rules
 * that refuse a recharge or withdrawal. The helpers chain together: phone() gives a fresh number,
 * passRealName logs that user in and gets past AuthActivity, recharge fills and submits the
 * recharge form, and started() picks a launched screen's intent out of the queue. Tests share the
 * static phone counter and the RechagerHelper singleton, which is cleared before each test, and
 * bankPaid, which is run after each test to undo a PaidBank install.
 */
package com.zenvaro.android.money;

import static com.zenvaro.android.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.mainscreen.user.rechager.AuthActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechagerHelper;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeResultActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargingActivity;
import com.zenvaro.android.mainscreen.user.withdraw.WithdrawActivity;
import com.zenvaro.android.mainscreen.user.withdraw.WithdrawRecordActivity;
import com.zenvaro.android.mainscreen.user.withdraw.WithdrawSucceedActivity;

import backend.BackendServer;
import backend.PaidBank;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Money: real-name step, recharge ending unpaid, withdraw and its record, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * Login password for every user this class adds; the pay password comes from
     * TestApp.PAY_PASSWORD instead.
     */
    static final String PASSWORD = "abc12345";
    /**
     * Card number typed into the recharge form's card field.
     */
    static final String CARD = "6222020200198765432";
    /**
     * Static because JUnit builds a new instance for each test, so an instance field would restart
     * at 0 and hand out the same phone twice.
     */
    private static int nextPhone = 0;

    /**
     * RechagerHelper is shared by one recharge's screens and let go when its recharge screen ends; the
     * screens of earlier tests never end, so each test starts without one.
     */
    @Before
    public void noRechargeUnderWay() throws Exception {
        TestApp.clearStatic(RechagerHelper.class, "instance");
    }

    @After
    public void bankUnpaid() {
        // Runs even when the test fails, so a paying bank never leaks into later tests; it is a
        // no-op unless the test stored PaidBank's undo.
        bankPaid.run();
    }

    /** Undoes the paying bank a test installed (PaidBank). */
    private Runnable bankPaid = () -> { };

    /** A phone no other test uses. */
    static String phone() {
        // %04d pads the counter to four digits, so the first calls give 13720000000 and then
        // 13720000001, all eleven characters long up to a counter of 9999.
        return String.format("1372000%04d", nextPhone++);
    }

    /** The intent of the last started activity of this type (others started since are dropped), or null. */
    static Intent started(Class<? extends Activity> type) {
        // Consumes the queue as it goes: intents of other types read before the match are lost,
        // and it stops at the first match, leaving later intents for the next call.
        for (Intent i; (i = TestApp.nextStarted()) != null; ) {
            // Implicit intents, such as a browser's ACTION_VIEW, have no component, so that is
            // checked first to avoid a NullPointerException.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    static boolean shown(Activity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false, and an id missing from the
        // layout throws because findViewById returns null.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A new user passes the real-name step (AuthActivity), after which the recharge screen asks for a card. */
    static void passRealName(String phone) {
        // A user with zero points and no money; the recharge screen sends such a user to
        // AuthActivity first.
        TestApp.SERVER.addUserWithPoints(phone, PASSWORD, 0);
        assertTrue(TestApp.logIn(phone, PASSWORD));
        TestApp.open(RechargeActivity.class);
        // Robolectric does not launch started screens, so the test opens AuthActivity itself with
        // the intent the recharge screen sent.
        AuthActivity auth = TestApp.open(AuthActivity.class, started(AuthActivity.class));
        type(auth, R.id.et_realName, "李四");
        // Builds the ID number from a fixed 14-character prefix plus the phone's last four digits
        // (substring(7) of eleven characters), so each test user gets its own number; phone
        // 13720000003 gives 110101199003070003.
        type(auth, R.id.et_phonenum, "11010119900307" + phone.substring(7));
        TestApp.click(auth, R.id.auth_button);
        // The auth screen finishing is the sign that the server accepted the name; the wait gives
        // up after 5000 ms.
        assertTrue(TestApp.waitFor(auth::isFinishing, 5000));
    }

    /** From the recharge screen's second step: card, amount, SMS code, pay; the recharging screen that follows. */
    static RechargingActivity recharge(String phone, String amount) {
        RechargeActivity screen = TestApp.open(RechargeActivity.class);
        assertTrue(shown(screen, R.id.et_cardNum));
        type(screen, R.id.et_cardNum, CARD);
        type(screen, R.id.et_money, amount);
        TestApp.click(screen, R.id.btn_sendVcode);
        // Reads the code the backend made for this phone when btn_sendVcode was clicked; null
        // means no SMS was sent, for example because the form was refused.
        String code = TestApp.SERVER.smsCode(phone, BackendServer.SMS_RECHARGE);
        assertNotNull(code);
        type(screen, R.id.et_rechargedVcode, code);
        TestApp.click(screen, R.id.btn_sure_pay);
        // Drains the queue only as far as RechargingActivity, so the result screen this one starts
        // stays queued for the caller to read with started().
        return TestApp.open(RechargingActivity.class, started(RechargingActivity.class));
    }

    @Test
    public void newUserPassesRealNameAndRechargeEndsUnpaid() {
        String phone = phone();
        passRealName(phone);
        recharge(phone, "500");
        Intent result = started(RechargeResultActivity.class);
        assertNotNull(result);
        RechargeResultActivity screen = TestApp.open(RechargeResultActivity.class, result);
        assertTrue(shown(screen, R.id.recharge_failed));
        assertEquals("银行未完成扣款，订单未支付", TestApp.text(screen, R.id.result_fail));
        // Without PaidBank installed the bank takes nothing, so the balance of the new user stays
        // at zero.
        assertEquals("0.00", TestApp.SERVER.balance(phone));
    }

    @Test
    public void withdrawPartOfTheBalanceThenSeeTheRecord() {
        String phone = phone();
        TestApp.SERVER.addUserWithMoney(phone, PASSWORD, TestApp.PAY_PASSWORD, "1000.00", "0");
        assertTrue(TestApp.logIn(phone, PASSWORD));
        WithdrawActivity screen = TestApp.open(WithdrawActivity.class);
        assertEquals("提现", TestApp.text(screen, R.id.tv_title));
        // The screen shows the balance with a thousands separator and a currency suffix, while the
        // server reports the plain "1000.00".
        assertEquals("1,000.00元", TestApp.text(screen, R.id.accountTV));
        type(screen, R.id.withdrawET, "200");
        type(screen, R.id.payPwdET, TestApp.PAY_PASSWORD);
        TestApp.click(screen, R.id.withdrawBtn);
        assertNotNull(started(WithdrawSucceedActivity.class));
        // 1000.00 minus the 200 withdrawn leaves 800.00.
        assertEquals("800.00", TestApp.SERVER.balance(phone));

        // The succeed intent was already drained above, so the record screen's intent is next in
        // line.
        TestApp.click(screen, R.id.tv_right);
        WithdrawRecordActivity records = TestApp.open(WithdrawRecordActivity.class, started(WithdrawRecordActivity.class));
        ListView list = TestApp.find(records.getWindow().getDecorView(), ListView.class);
        assertEquals(1, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate a fresh row to read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("200.00", ((TextView) row.findViewById(R.id.withdraw_money)).getText().toString());
    }

    @Test
    public void withdrawRefusedWithWrongPayPasswordAndAboveBalance() {
        String phone = phone();
        TestApp.SERVER.addUserWithMoney(phone, PASSWORD, TestApp.PAY_PASSWORD, "1000.00", "0");
        assertTrue(TestApp.logIn(phone, PASSWORD));
        WithdrawActivity screen = TestApp.open(WithdrawActivity.class);
        type(screen, R.id.withdrawET, "100");
        // Any value other than PAY_PASSWORD is refused first, before the amount is checked against
        // the balance.
        type(screen, R.id.payPwdET, "654321");
        TestApp.click(screen, R.id.withdrawBtn);
        assertEquals("支付密码错误", TestApp.text(screen, R.id.tv_error));
        // One cent above the 1000.00 balance, the smallest amount that must be refused.
        type(screen, R.id.withdrawET, "1000.01");
        type(screen, R.id.payPwdET, TestApp.PAY_PASSWORD);
        TestApp.click(screen, R.id.withdrawBtn);
        assertEquals("余额不足", TestApp.text(screen, R.id.tv_error));
        assertNull(started(WithdrawSucceedActivity.class));
        // Neither refused attempt moved any money.
        assertEquals("1000.00", TestApp.SERVER.balance(phone));
    }

    @Test
    public void withdrawWithoutABoundCardAsksForOne() {
        String phone = phone();
        // A points-only user has no bound card, so the withdrawal stops at a toast instead of an
        // error line.
        TestApp.SERVER.addUserWithPoints(phone, PASSWORD, 0);
        assertTrue(TestApp.logIn(phone, PASSWORD));
        WithdrawActivity screen = TestApp.open(WithdrawActivity.class);
        type(screen, R.id.withdrawET, "100");
        type(screen, R.id.payPwdET, TestApp.PAY_PASSWORD);
        TestApp.click(screen, R.id.withdrawBtn);
        assertEquals("请您先帮卡", ShadowToast.getTextOfLatestToast());
        assertNull(started(WithdrawSucceedActivity.class));
    }

    @Test
    public void rechargeRulesAmountCodeAndPaidOnce() {
        String phone = phone();
        TestApp.SERVER.addUserWithMoney(phone, PASSWORD, TestApp.PAY_PASSWORD, "100.00", "0");
        assertTrue(TestApp.logIn(phone, PASSWORD));
        // install returns its own undo, which is kept in bankPaid so @After restores the unpaid
        // bank.
        bankPaid = PaidBank.install(TestApp.SERVER);
        RechargeActivity screen = TestApp.open(RechargeActivity.class);
        assertTrue(shown(screen, R.id.tv_encrypt));
        // Clicking for a code with the amount still empty gives a toast and sends no SMS.
        TestApp.click(screen, R.id.btn_sendVcode);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // One above the 50000 single-recharge cap.
        type(screen, R.id.et_money, "50001");
        TestApp.click(screen, R.id.btn_sendVcode);
        assertEquals("该卡单笔最多可充值50000元", TestApp.text(screen, R.id.tv_tips));
        type(screen, R.id.et_money, "300");
        TestApp.click(screen, R.id.btn_sendVcode);
        String code = TestApp.SERVER.smsCode(phone, BackendServer.SMS_RECHARGE);
        // Picks a code that surely differs from the real one: 111111 if the real one is 000000,
        // else 000000.
        type(screen, R.id.et_rechargedVcode, code.equals("000000") ? "111111" : "000000");
        TestApp.click(screen, R.id.btn_sure_pay);
        RechargingActivity wrong = TestApp.open(RechargingActivity.class, started(RechargingActivity.class));
        // A wrong code makes the recharging screen finish at once, and no result screen is
        // started.
        assertTrue(wrong.isFinishing());
        assertNull(started(RechargeResultActivity.class));

        // Retries on the same screen with the code already sent; no new SMS is requested.
        type(screen, R.id.et_rechargedVcode, code);
        TestApp.click(screen, R.id.btn_sure_pay);
        TestApp.open(RechargingActivity.class, started(RechargingActivity.class));
        RechargeResultActivity result = TestApp.open(RechargeResultActivity.class, started(RechargeResultActivity.class));
        assertTrue(shown(result, R.id.recharge_success));
        // 100.00 plus 300 gives 400.00, which shows the 300 was credited only once across the two
        // pay clicks.
        assertEquals("400.00", TestApp.SERVER.balance(phone));
    }

    @Test
    public void withdrawAboveTheCardLimitAndTakenIdNumberAreRefused() {
        String phone = phone();
        // A balance above 50000, so the refusal below comes from the per-withdrawal cap and not
        // from the balance.
        TestApp.SERVER.addUserWithMoney(phone, PASSWORD, TestApp.PAY_PASSWORD, "60000.00", "0");
        assertTrue(TestApp.logIn(phone, PASSWORD));
        WithdrawActivity screen = TestApp.open(WithdrawActivity.class);
        assertTrue(shown(screen, R.id.withdraw_limit_layout));
        // One cent above the 50000 cap.
        type(screen, R.id.withdrawET, "50000.01");
        type(screen, R.id.payPwdET, TestApp.PAY_PASSWORD);
        TestApp.click(screen, R.id.withdrawBtn);
        assertEquals("单笔提现不能大于5万", TestApp.text(screen, R.id.tv_error));
        assertEquals("60000.00", TestApp.SERVER.balance(phone));

        String other = phone();
        TestApp.SERVER.addUserWithPoints(other, PASSWORD, 0);
        assertTrue(TestApp.logIn(other, PASSWORD));
        AuthActivity auth = TestApp.open(AuthActivity.class);
        type(auth, R.id.et_realName, "王五");
        // The test expects the server to report this ID number as already taken.
        type(auth, R.id.et_phonenum, "110101199001011234");
        TestApp.click(auth, R.id.auth_button);
        assertEquals("证件号码已被占用", ShadowToast.getTextOfLatestToast());
        // A refused ID leaves the auth screen open for the user to correct.
        assertFalse(auth.isFinishing());
    }
}
