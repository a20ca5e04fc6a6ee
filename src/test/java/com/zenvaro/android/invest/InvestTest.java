/*
 * Robolectric tests of the invest tab's product lists and the pages they lead to, run against
 * TestApp.SERVER. investTab, page, rows, titles and openRow walk from the main screen to a
 * product's invest page, latestPopup reads the newest popup window, and invest fills in an amount
 * and confirms; HoldingsTest reuses these helpers. Tests check screen text, started intents and
 * the server's balances and holdings after each step. The rule tests cover refusals for empty,
 * zero, too large, non-multiple-of-100 and below-minimum amounts, and for coupon thresholds.
 */
package com.zenvaro.android.invest;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.OldPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.invest.ExperienceInvestActivity;
import com.zenvaro.android.mainscreen.invest.ExperienceListActivity;
import com.zenvaro.android.mainscreen.invest.InvestActivity;
import com.zenvaro.android.mainscreen.invest.InvestFragment;
import com.zenvaro.android.mainscreen.invest.InvestSuccessActivity;
import com.zenvaro.android.mainscreen.invest.ResultErrorActivity;
import com.zenvaro.android.mainscreen.setting.CalculateActivity;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.mainscreen.user.register.RegisterPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zenvaro.android.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Product lists, investing (amount rules, coupons, transfer hall), log-in / register and
 * recharge links, experience project, calculator.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestTest {

    /** The main screen on its invest tab (tab 1, chosen by its bottom button). */
    static InvestFragment investTab() {
        // Opens a fresh main screen and clicks the second bottom button, which must select
        // fragment 1 of getScreenAllFragments.
        MainScreenActivity main = TestApp.open(MainScreenActivity.class);
        ((ViewGroup) main.findViewById(R.id.rg_bottom)).getChildAt(1).performClick();
        TestApp.settle();
        return (InvestFragment) main.getScreenAllFragments().get(1);
    }

    /** Page i of the invest tab's pager (0 fixed list, 1 灵活, 2 transfer hall), shown. */
    static View page(InvestFragment tab, int i) {
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(i, false);
        TestApp.settle();
        // Page index i picks one of the fragment's own private fields by name through reflection,
        // so the view returned is the one the fragment holds; an i outside 0..2 throws from the
        // array lookup, and a renamed field fails with an AssertionError.
        String[] fields = {"recularInvestListView", "huoView", "transferInvestListView"};
        try {
            java.lang.reflect.Field f = InvestFragment.class.getDeclaredField(fields[i]);
            f.setAccessible(true);
            return (View) f.get(tab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The row views a list's adapter makes (header placeholders and footers included). */
    static List<View> rows(ListView list) {
        // Every position from 0 to getCount() − 1 is built with getView and no recycled view, so
        // each call returns new row views reflecting the adapter's data at call time, not what is
        // drawn on screen.
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int k = 0; k < adapter.getCount(); k++) {
            rows.add(adapter.getView(k, null, list));
        }
        return rows;
    }

    /**
     * Product titles in list order: a row counts only when it has a title view and its item area
     * is visible, so header and hidden rows are left out.
     */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            TextView t = (TextView) row.findViewById(R.id.shengxin_title);
            if (t != null && row.findViewById(R.id.item_ll).getVisibility() == View.VISIBLE) {
                titles.add(t.getText().toString());
            }
        }
        return titles;
    }

    /** Clicks the (last) product row of this title and opens the invest page it starts. */
    static InvestActivity openRow(ListView list, String title) {
        View found = null;
        // found is overwritten on each match and the loop never breaks, which is what makes the
        // last of several same-titled rows win.
        for (View row : rows(list)) {
            TextView t = (TextView) row.findViewById(R.id.shengxin_title);
            if (t != null && title.equals(t.getText().toString())) {
                found = row;
            }
        }
        if (found == null) {
            // The failure message lists the titles found, to show what the list held instead.
            throw new AssertionError("no row " + title + " in " + titles(list));
        }
        // The click target is the row's item area, not the row itself.
        found.findViewById(R.id.item_ll).performClick();
        Intent started = TestApp.nextStarted();
        assertEquals(InvestActivity.class.getName(), started.getComponent().getClassName());
        // The captured intent is opened as a real activity so its extras reach the invest page.
        return TestApp.open(InvestActivity.class, started);
    }

    static android.widget.PopupWindow latestPopup() {
        // Robolectric records the most recent popup window shown; it may be an older popup, which
        // is why invest also checks isShowing.
        return Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types the amount, taps 确认投资 and, when the confirm popup opens, its confirm button. */
    static void invest(InvestActivity page, String amount) {
        type(page, R.id.money, amount);
        TestApp.click(page, R.id.sureInvestBtn);
        android.widget.PopupWindow popup = latestPopup();
        // When no popup is showing, nothing is confirmed and the method returns; callers such as
        // amountRules then read the page's error text.
        if (popup != null && popup.isShowing()) {
            popup.getContentView().findViewById(R.id.sure_invest).performClick();
            // Waits up to 5000 for either outcome: the page finishing after success, or the invest
            // button showing again when the page stays.
            TestApp.waitFor(() -> page.isFinishing() || page.findViewById(R.id.sureInvestBtn).getVisibility() == View.VISIBLE, 5000);
            TestApp.settle();
        }
    }

    // ---------------------------------------------------------------- one test per job

    @Test
    public void listsShowTheServersProductsAndPageFurther() {
        HoldingsTest.newUser("13911110000", "0");
        InvestFragment tab = investTab();
        OldPullToRefreshListView fixed = (OldPullToRefreshListView) page(tab, 0);
        // first page: the experience project on top (a user who never invested), ten of the twelve fixed products
        List<String> first = titles(fixed.getRefreshableView());
        // 11 = the experience project plus ten fixed products on the first page.
        assertEquals(11, first.size());
        assertEquals("体验标3天", first.get(0));
        assertEquals("稳盈30天", first.get(1));
        // a load-more that fails asks for the same page again next time
        TestApp.SERVER.setDown(true);
        try {
            tab.onPullUpToRefresh(fixed);
            TestApp.settle();
        } finally {
            TestApp.SERVER.setDown(false);
        }
        tab.onPullUpToRefresh(fixed);
        TestApp.settle();
        List<String> all = titles(fixed.getRefreshableView());
        // 13 = 11 + the remaining 2 of the twelve fixed products, fetched by the second pull.
        assertEquals(13, all.size());
        assertEquals("稳盈30天(第3期)", all.get(12));

        OldPullToRefreshListView hall = (OldPullToRefreshListView) page(tab, 2);
        // the seeded transfers first (others' tests may list more after them)
        assertEquals(Arrays.asList("稳盈90天-转让", "稳盈180天-转让"), titles(hall.getRefreshableView()).subList(0, 2));

        View flexible = page(tab, 1);
        // A new user with nothing in the current account sees 0.00.
        assertEquals("0.00", ((TextView) flexible.findViewById(R.id.current_money)).getText().toString());
        // the recharge link of the 灵活 page
        flexible.findViewById(R.id.recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void investInTwoProductsWithACoupon() {
        HoldingsTest.newUser("13911110001", "0");
        ListView fixed = ((OldPullToRefreshListView) page(investTab(), 0)).getRefreshableView();
        InvestActivity first = openRow(fixed, "稳盈30天");
        // The first invest page shows the full 20000 as available.
        assertEquals("20,000.00元", TestApp.text(first, R.id.left_money));
        invest(first, "1000");
        assertEquals(InvestSuccessActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // 20000 − 1000 = 19000.00.
        assertEquals("19000.00", TestApp.SERVER.balance("13911110001"));

        // the second product with the registration coupon of 30 (from 3000): paid back as a reward line
        InvestActivity second = openRow(fixed, "稳盈90天");
        // The second page reflects the 1000 already spent.
        assertEquals("19,000.00元", TestApp.text(second, R.id.left_money));
        type(second, R.id.money, "3000");
        TestApp.click(second, R.id.use_coupon);
        ListView coupons = (ListView) latestPopup().getContentView().findViewById(R.id.red_pack_listview);
        // Position 1 of the coupon list is the registration coupon; the label on use_coupon
        // confirms the choice.
        coupons.performItemClick(null, 1, 1);
        assertEquals("注册红包30元（满3000元可用）", TestApp.text(second, R.id.use_coupon));
        invest(second, "3000");
        assertEquals(InvestSuccessActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // 19000 − 3000 + 30 = 16030.00.
        assertEquals("16030.00", TestApp.SERVER.balance("13911110001"));
        // Holdings read as product id and amount.
        assertEquals(Arrays.asList("101:1000.00", "102:3000.00"), TestApp.SERVER.holdings("13911110001"));
    }

    @Test
    public void buyInTheTransferHall() {
        HoldingsTest.newUser("13911110002", "0");
        ListView hall = ((OldPullToRefreshListView) page(investTab(), 2)).getRefreshableView();
        InvestActivity page = openRow(hall, "稳盈180天-转让");
        assertEquals("债权转让", TestApp.text(page, R.id.tv_title));
        type(page, R.id.money, "1000");
        // price after the 1% discount
        assertEquals("990.00", TestApp.text(page, R.id.real_price));
        invest(page, "1000");
        assertEquals(InvestSuccessActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // Paid 990 for 1000 face: 20000 − 990 = 19010.00; the holding is recorded under id 402.
        assertEquals("19010.00", TestApp.SERVER.balance("13911110002"));
        assertEquals(Arrays.asList("402:1000.00"), TestApp.SERVER.holdings("13911110002"));
    }

    @Test
    public void visitorIsSentToLogInAndRegister() {
        // Clearing the user makes this a visitor before any screen is opened.
        UserHelper.getInstance().setUser(null);
        ListView fixed = ((OldPullToRefreshListView) page(investTab(), 0)).getRefreshableView();
        // The first row with a visible item area is clicked, whatever product it is.
        for (View row : rows(fixed)) {
            if (row.findViewById(R.id.item_ll) != null && row.findViewById(R.id.item_ll).getVisibility() == View.VISIBLE) {
                row.findViewById(R.id.item_ll).performClick();
                break;
            }
        }
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());

        // The invest page opened directly as a visitor offers log-in and register links.
        InvestActivity page = TestApp.open(InvestActivity.class,
                InvestActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "101", 1, 1, 1));
        TestApp.click(page, R.id.invest_login);
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        TestApp.click(page, R.id.invest_register);
        assertEquals(RegisterPhoneActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void rechargeLinkOfTheInvestPage() {
        assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
        ListView fixed = ((OldPullToRefreshListView) page(investTab(), 0)).getRefreshableView();
        InvestActivity page = openRow(fixed, "稳盈180天");
        TestApp.click(page, R.id.ding_charge);
        assertEquals(RechargeActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void experienceProjectWithAChosenCoupon() {
        HoldingsTest.newUser("13911110003", "0");
        ListView fixed = ((OldPullToRefreshListView) page(investTab(), 0)).getRefreshableView();
        // row 0: the new-user header with the experience project under it
        rows(fixed).get(0).findViewById(R.id.item_ll).performClick();
        Intent started = TestApp.nextStarted();
        assertEquals(ExperienceInvestActivity.class.getName(), started.getComponent().getClassName());
        ExperienceInvestActivity page = TestApp.open(ExperienceInvestActivity.class, started);
        assertEquals("请选择可使用的体验金券", TestApp.text(page, R.id.useable_experiance_money));

        TestApp.click(page, R.id.ll_experiance_list);
        // The coupon list is started for a result, so its intent comes from Robolectric's record
        // of startActivityForResult rather than from nextStarted.
        Intent listIntent = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        ExperienceListActivity list = TestApp.open(ExperienceListActivity.class, listIntent);
        ListView coupons = TestApp.find(list.getWindow().getDecorView(), PullToRefreshListView.class).getRefreshableView();
        View row = coupons.getAdapter().getView(0, null, coupons);
        assertEquals("5000", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        // Tapping the row's unselected mark picks the 5000 coupon; tv_right then confirms and
        // finishes the list.
        row.findViewById(R.id.tv_unselect).performClick();
        TestApp.click(list, R.id.tv_right);
        assertTrue(list.isFinishing());
        // The list's result code and intent are handed to the page with receiveResult, after which
        // the page shows the chosen 5000.
        Shadows.shadowOf(page).receiveResult(listIntent, Shadows.shadowOf(list).getResultCode(), Shadows.shadowOf(list).getResultIntent());
        assertEquals("5000", TestApp.text(page, R.id.useable_experiance_money));

        TestApp.click(page, R.id.experiance_InvestBtn);
        TestApp.waitFor(page::isFinishing, 5000);
        Intent success = TestApp.nextStarted();
        assertEquals(InvestSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(Arrays.asList("501:5000.00"), TestApp.SERVER.holdings("13911110003"));
        // Experience money is not cash: the balance stays 20000.00 while holding 501 of 5000
        // appears.
        assertEquals("20000.00", TestApp.SERVER.balance("13911110003"));
    }

    @Test
    public void calculatorGivesItsResultAndRefusesAnEmptyInput() {
        View icon = investTab().getView().findViewById(R.id.iv_left); // the invest tab's calculator icon
        // The icon must be shown and laid out with a width, not just present in the layout.
        assertTrue(icon.isShown() && icon.getWidth() > 0);
        icon.performClick();
        Intent started = TestApp.nextStarted();
        assertEquals(CalculateActivity.class.getName(), started.getComponent().getClassName());
        CalculateActivity calc = TestApp.open(CalculateActivity.class, started);
        type(calc, R.id.et_money1, "10000");
        type(calc, R.id.et_money2, "5");
        type(calc, R.id.et_money3, "30");
        TestApp.click(calc, R.id.btn_calculate);
        // 10000 × 5% × 30 / 365 = 41.0958…, shown as 41.10.
        assertEquals("41.10", TestApp.text(calc, R.id.tv_profit));
        type(calc, R.id.et_money1, "20000");
        type(calc, R.id.et_money2, "8");
        type(calc, R.id.et_money3, "90");
        TestApp.click(calc, R.id.btn_calculate);
        // 20000 × 8% × 90 / 365 = 394.5205…, shown as 394.52.
        assertEquals("394.52", TestApp.text(calc, R.id.tv_profit));
        type(calc, R.id.et_money3, "");
        TestApp.click(calc, R.id.btn_calculate);
        assertEquals("请输入完整的计算信息", ShadowToast.getTextOfLatestToast());
        // A refused input leaves the previous result in place.
        assertEquals("394.52", TestApp.text(calc, R.id.tv_profit));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void amountRules() {
        HoldingsTest.newUser("13911110004", "0");
        ListView fixed = ((OldPullToRefreshListView) page(investTab(), 0)).getRefreshableView();
        InvestActivity page = openRow(fixed, "稳盈360天");
        TestApp.click(page, R.id.sureInvestBtn);
        // empty, then an amount above the balance: refused, and the field is set to the balance
        assertEquals("请输入金额", TestApp.text(page, R.id.tv_error));
        type(page, R.id.money, "30000");
        TestApp.click(page, R.id.sureInvestBtn);
        assertEquals("投资金额不能大于账户余额", TestApp.text(page, R.id.tv_error));
        // The field is rewritten to the 20000 balance with two decimals.
        assertEquals("20000.00", TestApp.text(page, R.id.money));
        type(page, R.id.money, "150");
        TestApp.click(page, R.id.sureInvestBtn);
        assertEquals("投资金额需为100的整数倍", TestApp.text(page, R.id.tv_error));
        // 150 clears the field.
        assertEquals("", TestApp.text(page, R.id.money));
        type(page, R.id.money, "0");
        TestApp.click(page, R.id.sureInvestBtn);
        assertEquals("金额不能为0", TestApp.text(page, R.id.tv_error));
        // below the product's minimum (1000): the server refuses, the failure page tells why
        invest(page, "500");
        Intent failed = TestApp.nextStarted();
        assertEquals(ResultErrorActivity.class.getName(), failed.getComponent().getClassName());
        // 500 passes the page's own checks; the minimum is enforced by the server, and its message
        // reaches the failure page as the ERROR_MSG extra.
        assertEquals("投资金额不得低于起投金额1000元", failed.getStringExtra(ResultErrorActivity.ERROR_MSG));
        assertEquals("20000.00", TestApp.SERVER.balance("13911110004"));
        // Nothing was bought: balance unchanged, no holdings.
        assertEquals(0, TestApp.SERVER.holdings("13911110004").size());
    }

    @Test
    public void newUserProductRulesAndCouponThreshold() {
        HoldingsTest.newUser("13911110005", "0");
        // Product 201 is opened directly by id, not through the list.
        InvestActivity novice = TestApp.open(InvestActivity.class,
                InvestActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "201", 1, 1, 1));
        invest(novice, "20000");
        // 20000 is above the product's cap of 10000, and the refusal shows on the page itself.
        assertEquals("投资金额不得大于10000元", TestApp.text(novice, R.id.tv_error));
        // the 30 coupon needs 3000: refused on the server, the failure page says why
        InvestActivity withCoupon = TestApp.open(InvestActivity.class,
                InvestActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "201", 1, 1, 1));
        type(withCoupon, R.id.money, "1000");
        TestApp.click(withCoupon, R.id.use_coupon);
        ((ListView) latestPopup().getContentView().findViewById(R.id.red_pack_listview)).performItemClick(null, 1, 1);
        // The coupon picked is position 1 again; 1000 is below its 3000 threshold.
        invest(withCoupon, "1000");
        Intent failed = TestApp.nextStarted();
        assertEquals(ResultErrorActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("投资金额满3000元才能使用该宝券", failed.getStringExtra(ResultErrorActivity.ERROR_MSG));
        // Each attempt opens a new invest page, so nothing from a refused attempt carries over.
        InvestActivity first = TestApp.open(InvestActivity.class,
                InvestActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "201", 1, 1, 1));
        // A plain 1000 without a coupon succeeds as the user's first investment.
        invest(first, "1000");
        assertEquals(InvestSuccessActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // only a first invest may buy the new-user product
        InvestActivity again = TestApp.open(InvestActivity.class,
                InvestActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "201", 1, 1, 1));
        invest(again, "1000");
        // The second attempt is refused on the page.
        assertEquals("您不满足购买本项目条件", TestApp.text(again, R.id.tv_error));
        // The successful 1000 is the one holding.
        assertEquals(Arrays.asList("201:1000.00"), TestApp.SERVER.holdings("13911110005"));
    }
}
