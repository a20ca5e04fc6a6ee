/*
 * Robolectric tests that drive the investment-record, earnings, redeem and transfer screens
 * against TestApp.SERVER, then check both what the screens show and the balances and holdings the
 * server ends with. Each money-moving test makes its own user with a distinct phone number through
 * newUser, opens a screen, acts on it, and reads the intent it started from TestApp.nextStarted.
 * pagerPage and texts read pager pages and list rows, while investIn and transferOut chain UI
 * steps that several tests repeat. InvestTest supplies the lower-level row, popup and invest
 * helpers and itself calls newUser.
 */
package com.zenvaro.android.invest;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.OldPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.mainscreen.invest.InvestActivity;
import com.zenvaro.android.mainscreen.invest.InvestRecordActivity;
import com.zenvaro.android.mainscreen.invest.InvestSuccessActivity;
import com.zenvaro.android.mainscreen.invest.TransferInvestActivity;
import com.zenvaro.android.mainscreen.setting.MyOtherInvestActivity;
import com.zenvaro.android.mainscreen.setting.NewEarningsActivity;
import com.zenvaro.android.mainscreen.setting.RedeemSure;
import com.zenvaro.android.mainscreen.setting.TransQuaListActivity;
import com.zenvaro.android.mainscreen.setting.TransRuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Investment records, transfer-out, earnings and rate lists, other holdings and redeem,
 * transfers (list a holding, bought in the transfer hall by another user).
 */
@RunWith(RobolectricTestRunner.class)
public class HoldingsTest {

    /** A new user with 20000 cash and this much in the current account, logged in. */
    static void newUser(String phone, String currentAccount) {
        // Every user starts with 20000 cash, which is why balances below are checked against
        // 20000.00 or figures derived from it; the last argument seeds the current account.
        TestApp.SERVER.addUserWithMoney(phone, TestApp.PASSWORD, TestApp.PAY_PASSWORD, "20000", currentAccount);
        assertTrue(TestApp.logIn(phone, TestApp.PASSWORD));
    }

    /** Invests through the invest page of a fixed-term product. */
    static void investIn(String productId, String amount) {
        InvestActivity page = TestApp.open(InvestActivity.class,
                InvestActivity.createIntent(RuntimeEnvironment.getApplication(), productId, 1, 1, 1));
        // InvestTest.invest types the amount and confirms the popup; the success page being the
        // next started activity is what shows the server accepted the investment.
        InvestTest.invest(page, amount);
        assertEquals(InvestSuccessActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    /**
     * Returns the view of page i of the activity's ViewPager. The order of a ViewPager's children
     * need not follow page order, so the page is found by position: after a jump with no
     * animation, the shown page is the non-decor child whose left edge equals the pager's scroll
     * offset.
     */
    static View pagerPage(android.app.Activity a, int i) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        // false jumps without a smooth scroll, so the scroll offset is final once settled.
        pager.setCurrentItem(i, false);
        TestApp.settle();
        for (int k = 0; k < pager.getChildCount(); k++) {
            View v = pager.getChildAt(k);
            // Decor children are pinned over the pages and are not pages themselves.
            if (((ViewPager.LayoutParams) v.getLayoutParams()).isDecor) {
                continue;
            }
            if (v.getLeft() == pager.getScrollX()) {
                return v;
            }
        }
        // Reached when no page lines up with the scroll offset, so the caller fails instead of
        // reading the wrong page.
        throw new AssertionError("page " + i + " not shown");
    }

    /**
     * Collects the text of view id from each adapter row, in adapter order; a row whose view is
     * missing, is not a TextView or is not visible adds nothing, so headers and footers drop out
     * and the list size counts only real entries.
     */
    static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : InvestTest.rows(list)) {
            View t = row.findViewById(id);
            if (t instanceof TextView && t.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) t).getText().toString());
            }
        }
        return texts;
    }

    // ---------------------------------------------------------------- one test per job

    @Test
    public void recordsShowTheInvestmentsMade() {
        newUser("13922220001", "0");
        investIn("101", "1000");
        investIn("103", "2000");
        InvestRecordActivity records = TestApp.open(InvestRecordActivity.class,
                InvestRecordActivity.createIntent(RuntimeEnvironment.getApplication(), "返回"));
        // Page 0 of the records pager holds the fixed-term investments; page 1, used by later
        // tests, holds the current account.
        View fixed = pagerPage(records, 0);
        // The fixed-term total is 1000 + 2000 = 3,000.00.
        assertEquals("3,000.00", ((TextView) fixed.findViewById(R.id.text_ding_investmentmoney)).getText().toString());
        ListView list = ((PullToRefreshListView) fixed.findViewById(R.id.listview_ding)).getRefreshableView();
        // newest first
        assertEquals(Arrays.asList("稳盈180天", "稳盈30天"), texts(list, R.id.text_projectname));
        // Row amounts have thousands separators but no decimals, unlike the 3,000.00 total.
        assertEquals(Arrays.asList("2,000", "1,000"), texts(list, R.id.text_money));
    }

    @Test
    public void successPageLinksToTheRecords() {
        assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
        // nextStarted yields null once the queue of started intents is empty, so this drains it
        // and the next call sees only the intent the button starts.
        while (TestApp.nextStarted() != null) {
            // drop what logging in started
        }
        InvestSuccessActivity success = TestApp.open(InvestSuccessActivity.class, InvestSuccessActivity.createIntent(
                RuntimeEnvironment.getApplication(), "1000.00", 1700000000L, 1700000000L, 1702592000L, 1702592000L, "0", ""));
        TestApp.click(success, R.id.investRecordBtn);
        assertEquals(InvestRecordActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void transferOutMovesMoneyToTheBalance() {
        // 5000 in the current account and 20000 cash, so a 1000 transfer-out should take the
        // balance from 20000.00 to 21000.00 and the current figure from 5,000.00 to 4,000.00.
        newUser("13922220002", "5000");
        InvestRecordActivity records = TestApp.open(InvestRecordActivity.class,
                InvestRecordActivity.createIntent(RuntimeEnvironment.getApplication(), "返回"));
        View current = pagerPage(records, 1);
        assertEquals("5,000.00", ((TextView) current.findViewById(R.id.text_money)).getText().toString());

        // a wrong pay password is refused
        transferOut(records, current, "1000", "000000");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // The refused attempt must leave the cash balance untouched.
        assertEquals("20000.00", TestApp.SERVER.balance("13922220002"));

        transferOut(records, current, "1000", TestApp.PAY_PASSWORD);
        assertEquals("21000.00", TestApp.SERVER.balance("13922220002"));
        // The figure is re-read from the same view, so the page must refresh after a transfer
        // without being reopened.
        assertEquals("4,000.00", ((TextView) current.findViewById(R.id.text_money)).getText().toString());
    }

    /**
     * Clicks transfer-out on the current-account page, fills the popup's amount and pay-password
     * fields, and confirms. The popup is returned so a caller can read its tip text when the input
     * is refused, as transferOutAndRedeemAmountRules does.
     */
    static PopupWindow transferOut(InvestRecordActivity records, View current, String amount, String password) {
        current.findViewById(R.id.button_out).performClick();
        TestApp.settle();
        // The fields are looked up in the content view of the popup the button just opened, not in
        // the activity.
        PopupWindow popup = InvestTest.latestPopup();
        ((EditText) popup.getContentView().findViewById(R.id.tv_money)).setText(amount);
        ((EditText) popup.getContentView().findViewById(R.id.tv_pwd)).setText(password);
        popup.getContentView().findViewById(R.id.sure).performClick();
        TestApp.settle();
        TestApp.settle();
        return popup;
    }

    @Test
    public void earningsAndRateListsShow() {
        newUser("13922220003", "10000");
        InvestRecordActivity records = TestApp.open(InvestRecordActivity.class,
                InvestRecordActivity.createIntent(RuntimeEnvironment.getApplication(), "返回"));
        View current = pagerPage(records, 1);
        // Tapping the total-profit figure starts the earnings screen; its intent is captured and
        // then opened so its extras reach that screen.
        current.findViewById(R.id.text_total_profit).performClick();
        Intent started = TestApp.nextStarted();
        assertEquals(NewEarningsActivity.class.getName(), started.getComponent().getClassName());
        NewEarningsActivity earnings = TestApp.open(NewEarningsActivity.class, started);
        ListView list = ((OldPullToRefreshListView) earnings.findViewById(R.id.listview)).getRefreshableView();
        // seven days at 10000 × 4.5% / 365
        List<String> money = texts(list, R.id.tv_money);
        assertEquals(7, money.size());
        // 10000 × 0.045 / 365 = 1.2328…, shown to two places.
        assertEquals("1.23元", money.get(0));

        // The rate button swaps the rows of the same list, so texts is called again on the list
        // fetched earlier and still finds seven rows.
        TestApp.click(earnings, R.id.btn_shouyilv);
        List<String> rates = texts(list, R.id.tv_money);
        assertEquals(7, rates.size());
        assertEquals("4.5%", rates.get(0));
        // the seven-day rate chart
        assertEquals(1, ((ViewGroup) earnings.findViewById(R.id.ll_total_2)).getChildCount());
    }

    @Test
    public void otherHoldingIsRedeemed() {
        newUser("13922220004", "3000");
        InvestRecordActivity records = TestApp.open(InvestRecordActivity.class,
                InvestRecordActivity.createIntent(RuntimeEnvironment.getApplication(), "返回"));
        // The right-hand title button must be visible before it is tapped; it starts the
        // other-holdings screen.
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_right).getVisibility());
        TestApp.click(records, R.id.tv_right);
        Intent started = TestApp.nextStarted();
        assertEquals(MyOtherInvestActivity.class.getName(), started.getComponent().getClassName());
        // This screen asks the server again on every layout pass: it is closed once it has led on.
        org.robolectric.android.controller.ActivityController<MyOtherInvestActivity> otherScreen =
                org.robolectric.Robolectric.buildActivity(MyOtherInvestActivity.class, started).setup();
        TestApp.settle();
        MyOtherInvestActivity other = otherScreen.get();
        ListView active = (ListView) pagerPage(other, 0).findViewById(R.id.active_list);
        // Row 0 is built straight from the adapter, so no layout pass of the list is needed to
        // read it.
        View row = active.getAdapter().getView(0, null, active);
        assertEquals("灵活理财", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.btn_redeem_active).performClick();
        started = TestApp.nextStarted();
        assertEquals(RedeemSure.class.getName(), started.getComponent().getClassName());
        // pause, stop and destroy run in lifecycle order, only after the redeem intent has been
        // taken from the screen.
        otherScreen.pause().stop().destroy();

        RedeemSure redeem = TestApp.open(RedeemSure.class, started);
        // The redeem screen shows the 3000 seeded in the current account, with two decimals and no
        // separator.
        assertEquals("3000.00", TestApp.text(redeem, R.id.redeem_sure_account));
        ((EditText) redeem.findViewById(R.id.sure_redeem_et)).setText("1000");
        TestApp.click(redeem, R.id.sure_redeem_btn);
        // With a condition that is never true, the call serves as a pause of up to 2500 before the
        // balance is read.
        TestApp.waitFor(() -> false, 2500);
        // Redeeming 1000 moves it to cash: 20000 + 1000 = 21000.00.
        assertEquals("21000.00", TestApp.SERVER.balance("13922220004"));
        android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A dialog left showing is taken as the screen's confirmation of the redeem.
        assertTrue(done.isShowing());
    }

    @Test
    public void holdingIsListedAndBoughtByAnotherUser() {
        newUser("13922220005", "0");
        // Buying 2000 of product 102 leaves this user 20000 − 2000 = 18000 in cash, the base used
        // for the seller's gain below.
        investIn("102", "2000");
        TransQuaListActivity transfers = TestApp.open(TransQuaListActivity.class);
        ListView allow = (ListView) pagerPage(transfers, 0).findViewById(R.id.listview);
        // The first row of page 0 is the 2000 holding just bought.
        View row = allow.getAdapter().getView(0, null, allow);
        assertEquals("稳盈90天", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.btn_trans).performClick();
        Intent started = TestApp.nextStarted();
        assertEquals(TransferInvestActivity.class.getName(), started.getComponent().getClassName());

        TransferInvestActivity sell = TestApp.open(TransferInvestActivity.class, started);
        // The limit is the full 2000 held.
        assertEquals("2000.00元", TestApp.text(sell, R.id.limit));
        // the buyer's rate one point up: the price falls below the face value
        TestApp.click(sell, R.id.add);
        assertEquals("10.5", TestApp.text(sell, R.id.transfer_year_rate));
        TestApp.click(sell, R.id.rush_transfer);
        InvestTest.latestPopup().getContentView().findViewById(R.id.sure_transfer).performClick();
        // The sell screen finishes once listing succeeds; the wait is bounded at 5000.
        TestApp.waitFor(sell::isFinishing, 5000);
        assertEquals("债权挂牌成功！", ShadowToast.getTextOfLatestToast());

        // another user buys 1000 of it in the transfer hall (after the seeded transfer of the same title)
        newUser("13922220006", "0");
        // Page 2 of the invest tab is the transfer hall.
        ListView hall = ((OldPullToRefreshListView) InvestTest.page(InvestTest.investTab(), 2)).getRefreshableView();
        // openRow takes the last row with a matching title, so with the seeded transfer of the
        // same name listed first, the one just listed is opened.
        InvestActivity buy = InvestTest.openRow(hall, "稳盈90天-转让");
        InvestTest.invest(buy, "1000");
        assertEquals(InvestSuccessActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // The seller keeps 2000 − 1000 = 1000 of product 102.
        assertEquals(Arrays.asList("102:1000.00"), TestApp.SERVER.holdings("13922220005"));
        // The buyer's holding id is not fixed here, so only the amount is checked.
        assertTrue(TestApp.SERVER.holdings("13922220006").get(0).endsWith(":1000.00"));
        String paid = TestApp.SERVER.balance("13922220006");
        String got = TestApp.SERVER.balance("13922220005");
        // what the buyer paid is what the seller got
        assertEquals(new java.math.BigDecimal("20000.00").subtract(new java.math.BigDecimal(paid)),
                new java.math.BigDecimal(got).subtract(new java.math.BigDecimal("18000.00")));
        // Because the buyer's rate was raised, the price is below face: the seller got less than
        // 18000 + 1000 = 19000.
        assertTrue(new java.math.BigDecimal(got).compareTo(new java.math.BigDecimal("19000")) < 0);
    }

    @Test
    public void sellRateStartedWithAPointKeepsThePrice() {
        newUser("13922220008", "0");
        // The 2000 holding of product 102 is seeded on the server with investedDaysAgo rather than
        // bought through the invest page.
        TestApp.SERVER.investedDaysAgo("13922220008", 102, "2000", 1);
        TransQuaListActivity transfers = TestApp.open(TransQuaListActivity.class);
        ListView allow = (ListView) pagerPage(transfers, 0).findViewById(R.id.listview);
        allow.getAdapter().getView(0, null, allow).findViewById(R.id.btn_trans).performClick();
        TransferInvestActivity sell = TestApp.open(TransferInvestActivity.class, TestApp.nextStarted());
        // The price before the rate is edited is kept for comparison.
        String price = TestApp.text(sell, R.id.trasfer_price);
        ((EditText) sell.findViewById(R.id.transfer_year_rate)).setText(".");
        // A rate field holding only a dot is not a number, so the price must stay as it was rather
        // than be recomputed.
        assertEquals(price, TestApp.text(sell, R.id.trasfer_price));
    }

    @Test
    public void transferOutAndRedeemAmountRules() {
        // 500 in the current account makes 600 too much for both the transfer-out and the redeem.
        newUser("13922220007", "500");
        InvestRecordActivity records = TestApp.open(InvestRecordActivity.class,
                InvestRecordActivity.createIntent(RuntimeEnvironment.getApplication(), "返回"));
        View current = pagerPage(records, 1);
        // Empty amount with a valid password: the popup stays open and shows its tip.
        PopupWindow popup = transferOut(records, current, "", TestApp.PAY_PASSWORD);
        assertEquals("转出金额或者支付密码不能为空!", ((TextView) popup.getContentView().findViewById(R.id.tv_tips)).getText().toString());
        popup = transferOut(records, current, "600", TestApp.PAY_PASSWORD);
        assertEquals("转出金额不能大于在投余额!", ((TextView) popup.getContentView().findViewById(R.id.tv_tips)).getText().toString());

        // The redeem screen is opened with hand-built extras instead of through the other-holdings
        // list; pid and type are put as ints.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedeemSure.class);
        intent.putExtra("title", "灵活理财");
        intent.putExtra("account", "500.00");
        intent.putExtra("pid", 301);
        intent.putExtra("type", 1);
        RedeemSure redeem = TestApp.open(RedeemSure.class, intent);
        // Each pair is an input and the toast it must raise: empty, zero, more than the 500
        // principal, and 150, which is not a multiple of 100.
        for (String[] c : new String[][]{{"", "请输入赎回金额"}, {"0", "赎回金额不能为0"}, {"600", "赎回金额不能大于本金"}, {"150", "投资金额应为100整数倍"}}) {
            ((EditText) redeem.findViewById(R.id.sure_redeem_et)).setText(c[0]);
            TestApp.click(redeem, R.id.sure_redeem_btn);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts changed the cash balance.
        assertEquals("20000.00", TestApp.SERVER.balance("13922220007"));
    }

    @Test
    public void transferRulesPage() {
        // The shared test account is enough here, since only the help icon's target is checked.
        assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
        TransQuaListActivity transfers = TestApp.open(TransQuaListActivity.class);
        TestApp.click(transfers, R.id.ic_help_transfer);
        assertEquals(TransRuleActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
