/*
 * Checks the user tab's figures and navigation and the asset screens, each for a user created on
 * the shared server. Most tests call investedAndWithdrawn. It builds a user with a known history:
 * 10000 deposited, 3000 invested ten days ago and 1000 withdrawn through the withdraw screen, then
 * logs that user in. The other tests create users of their own. Every user gets a fresh phone
 * number from a static counter, and started() drains TestApp's record of starts, so each assertion
 * sees only what the preceding clicks opened.
 */
package com.zenvaro.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.invest.InvestRecordActivity;
import com.zenvaro.android.mainscreen.setting.CalculateActivity;
import com.zenvaro.android.mainscreen.setting.ContactUsActivity;
import com.zenvaro.android.mainscreen.setting.MoneyRecordActivity;
import com.zenvaro.android.mainscreen.setting.ResetPasswordActivity;
import com.zenvaro.android.mainscreen.setting.SettingActivity;
import com.zenvaro.android.mainscreen.setting.TransQuaListActivity;
import com.zenvaro.android.mainscreen.user.UserFragment;
import com.zenvaro.android.mainscreen.user.invest.CalendarActivity;
import com.zenvaro.android.mainscreen.user.myassets.MyAssetsActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.mainscreen.user.vip.VIPActivity;
import com.zenvaro.android.mainscreen.user.withdraw.WithdrawActivity;
import com.zenvaro.android.mainscreen.user.yesterdayincom.YesterDayIncomeActivity;
import com.zenvaro.android.mainscreen.user.yesterdayincom.YesterdayBalanceIncomeActivity;
import com.zenvaro.android.module.Day;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * User tab and assets: the tab's figures and menu, my assets, yesterday's incomes, money
 * records, the profit calendar, the member centre; each for a user of its own who has invested and
 * withdrawn.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    static final String PASSWORD = "abc12345";
    /**
     * Shared by every test in the class and only ever incremented, so no generated phone number
     * repeats within a run; for example, 13730000000 and then 13730000001.
     */
    private static int nextPhone = 0;

    /**
     * A new user with 10000.00 who invested 3000 in the 30-day product ten days ago and then withdrew 1000
     * through the withdraw screen; logged in.
     */
    static String investedAndWithdrawn() {
        // %04d pads the counter to four digits: counter 7 gives 13730000007.
        String phone = String.format("1373000%04d", nextPhone++);
        TestApp.SERVER.addUserWithMoney(phone, PASSWORD, TestApp.PAY_PASSWORD, "10000.00", "0");
        TestApp.SERVER.investedDaysAgo(phone, 101, "3000", 10);
        assertTrue(TestApp.logIn(phone, PASSWORD));
        // The withdrawal is made by filling in and submitting WithdrawActivity's form, not by a
        // direct server call.
        WithdrawActivity withdraw = TestApp.open(WithdrawActivity.class);
        ((TextView) withdraw.findViewById(R.id.withdrawET)).setText("1000");
        ((TextView) withdraw.findViewById(R.id.payPwdET)).setText(TestApp.PAY_PASSWORD);
        TestApp.click(withdraw, R.id.withdrawBtn);
        // 10000.00 less 3000 invested less 1000 withdrawn leaves 6000.00.
        assertEquals("6000.00", TestApp.SERVER.balance(phone));
        // Drains what the withdraw screen started, so callers begin with an empty record.
        started();
        return phone;
    }

    /** The class names of the activities started since the last call, oldest first. */
    static List<String> started() {
        List<String> names = new ArrayList<>();
        // nextStarted returns the newest first, so each name is inserted at the front to end up
        // oldest first. Full class names are kept here, not short ones.
        for (Intent i; (i = TestApp.nextStarted()) != null; ) {
            names.add(0, i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return names;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The title colour of tab i of a PagerSlidingTabStrip's row of tabs. */
    static int tabColor(ViewGroup strip, int i) {
        // Child i of the strip is the tab's container, and its first child is the title TextView;
        // the casts fail if the layout differs.
        return ((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(0)).getCurrentTextColor();
    }

    static View userTab() {
        // Tab position 3 opens the main screen on the user tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainScreenActivity.class).putExtra("tab_position", 3);
        MainScreenActivity main = TestApp.open(MainScreenActivity.class, intent);
        // Looks for the user fragment among every fragment the activity's manager holds; if none
        // is a UserFragment, the test fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no user tab");
    }
    static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no view to reuse, so rows are read
            // whether or not the ListView has laid them out.
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    /** MoneyRecordActivity's filter popup. */
    static View popView(MoneyRecordActivity records) {
        try {
            // popView is a private field, read by reflection; a missing field becomes an
            // AssertionError.
            java.lang.reflect.Field f = MoneyRecordActivity.class.getDeclaredField("popView");
            f.setAccessible(true);
            return (View) f.get(records);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void userTabShowsTheUsersFigures() {
        investedAndWithdrawn();
        View tab = userTab();
        assertEquals("您好，测女士", text(tab, R.id.text_mine_top));
        // The total of 9,000.00 is the 6,000.00 balance plus the 3,000.00 still invested, shown
        // with grouping separators.
        assertEquals("9,000.00", text(tab, R.id.total_money));
        assertEquals("6,000.00", text(tab, R.id.total_balance));
        assertEquals("0.66", text(tab, R.id.text_yesterday_profit));
        assertEquals("6.58", text(tab, R.id.total_income));
    }

    @Test
    public void userTabMenuLeadsWhereTheCodeSends() {
        investedAndWithdrawn();
        View tab = userTab();
        // ids and screens are parallel arrays: a click on ids[i] must start screens[i]. The last
        // two entries, total and cumulative, both open MyAssetsActivity.
        int[] ids = {R.id.layout_recharge, R.id.layout_withdraw, R.id.layout_menu_record, R.id.layout_menu_transfer,
                R.id.layout_menu_calendar, R.id.layout_menu_member, R.id.layout_menu_coupons, R.id.layout_menu_contact,
                R.id.image_calculator, R.id.mine_setting, R.id.layout_yesterday_profit, R.id.layout_balance_profit,
                R.id.layout_total, R.id.layout_cumulative};
        Class<?>[] screens = {RechargeActivity.class, WithdrawActivity.class, InvestRecordActivity.class, TransQuaListActivity.class,
                CalendarActivity.class, VIPActivity.class, WebActivity.class, ContactUsActivity.class,
                CalculateActivity.class, SettingActivity.class, YesterDayIncomeActivity.class, YesterdayBalanceIncomeActivity.class,
                MyAssetsActivity.class, MyAssetsActivity.class};
        // Drains the starts from opening the main screen, so the first nextStarted below belongs
        // to the first click.
        started();
        for (int i = 0; i < ids.length; i++) {
            tab.findViewById(ids[i]).performClick();
            TestApp.settle();
            // Takes only the newest start after each click.
            Intent intent = TestApp.nextStarted();
            assertNotNull(screens[i].getSimpleName(), intent);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The coupons entry opens a WebActivity, so its url is checked as well.
            if (ids[i] == R.id.layout_menu_coupons) {
                assertTrue(intent.getStringExtra(WebActivity.WEB_URL).endsWith("/wap/coupon"));
            }
        }
    }

    @Test
    public void withdrawFromTheTabNeedsAPayPasswordThenACard() {
        String phone = String.format("1373100%04d", nextPhone++);
        // This user is created through addUserWithPoints, and the tab's withdraw click is expected
        // to open a pay-password dialog rather than a screen.
        TestApp.SERVER.addUserWithPoints(phone, PASSWORD, 0);
        assertTrue(TestApp.logIn(phone, PASSWORD));
        View tab = userTab();
        started();
        tab.findViewById(R.id.layout_withdraw).performClick();
        // The confirm button of the latest dialog must then lead to ResetPasswordActivity, and to
        // nothing else.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_tips).contains("支付密码"));
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals(List.of(ResetPasswordActivity.class.getName()), started());
    }

    @Test
    public void myAssetsShowTotalAndCumulativePages() {
        investedAndWithdrawn();
        Activity assets = TestApp.open(MyAssetsActivity.class);
        assertEquals("我的资产", TestApp.text(assets, R.id.tv_title));
        // Page one shows 9000.00 total as 6000.00 usable plus 3000.00 waiting, without grouping
        // separators, unlike the user tab.
        assertEquals("9000.00", text(assets.getWindow().getDecorView(), R.id.myassets_page1_total));
        assertEquals("6000.00", text(assets.getWindow().getDecorView(), R.id.myassets_page1_usable));
        assertEquals("3000.00", text(assets.getWindow().getDecorView(), R.id.myassets_page1_wait));
        // The tabs view wraps the row of tabs as its first child.
        ViewGroup strip = (ViewGroup) ((ViewGroup) assets.findViewById(R.id.tabs)).getChildAt(0);
        // Tab 0's title colour while page 0 is shown serves as the selected colour.
        int selected = tabColor(strip, 0);
        ((ViewPager) assets.findViewById(R.id.viewPager)).setCurrentItem(1);
        TestApp.settle();
        assertEquals(selected, tabColor(strip, 1)); // the tab strip follows the page
        assertEquals("6.58", text(assets.getWindow().getDecorView(), R.id.myassets_page2_add));
        TestApp.click(assets, R.id.tv_right);
        assertEquals(List.of(MoneyRecordActivity.class.getName()), started());
    }

    @Test
    public void yesterdaysIncomesListTheLastSevenDays() {
        investedAndWithdrawn();
        YesterDayIncomeActivity income = TestApp.open(YesterDayIncomeActivity.class);
        assertEquals("0.66", TestApp.text(income, R.id.top_income_num));
        ListView days = income.findViewById(R.id.income_listview);
        // Seven rows, one per day, each +0.66 like the top figure.
        assertEquals(7, days.getAdapter().getCount());
        assertEquals(List.of("+0.66", "+0.66", "+0.66", "+0.66", "+0.66", "+0.66", "+0.66"), rows(days, R.id.income_record_up));
        YesterdayBalanceIncomeActivity current = TestApp.open(YesterdayBalanceIncomeActivity.class);
        // This user's balance earned nothing yesterday, and the recharge button is shown.
        assertEquals("0.00", TestApp.text(current, R.id.top_income_num));
        assertEquals(View.VISIBLE, current.findViewById(R.id.btn_recharge).getVisibility());
    }

    @Test
    public void moneyRecordsListWhatHappenedFilteredByTypeAndDate() {
        investedAndWithdrawn();
        MoneyRecordActivity records = TestApp.open(MoneyRecordActivity.class);
        ListView list = records.findViewById(R.id.record_list);
        // Newest first: the withdrawal made just now sits above the investment from ten days ago.
        assertEquals(List.of("提现", "投资稳盈30天"), rows(list, R.id.label_describe));
        assertEquals(List.of("-1000.00", "-3000.00"), rows(list, R.id.label_money));

        TestApp.click(records, R.id.iv_right);
        View pop = popView(records);
        // Each click toggles a checkbox; after this round, only the investment row is expected.
        pop.findViewById(R.id.cb_all).performClick();
        pop.findViewById(R.id.cb_invest).performClick();
        pop.findViewById(R.id.btn_money_record).performClick();
        TestApp.settle();
        assertEquals(List.of("投资稳盈30天"), rows(list, R.id.label_describe));

        TestApp.click(records, R.id.iv_right);
        pop = popView(records);
        // Swapping invest for withdraw leaves only the withdrawal.
        pop.findViewById(R.id.cb_invest).performClick();
        pop.findViewById(R.id.cb_withdraw).performClick();
        pop.findViewById(R.id.btn_money_record).performClick();
        TestApp.settle();
        assertEquals(List.of("提现"), rows(list, R.id.label_describe));

        TestApp.click(records, R.id.iv_right);
        pop = popView(records);
        pop.findViewById(R.id.cb_all).performClick();
        ((TextView) pop.findViewById(R.id.computer_start_time)).setText(LocalDate.now().minusDays(5).toString());
        pop.findViewById(R.id.btn_money_record).performClick();
        TestApp.settle();
        assertEquals(List.of("提现"), rows(list, R.id.label_describe));
    }

    @Test
    public void moneyRecordsComeTenAPage() {
        String phone = String.format("1373300%04d", nextPhone++);
        TestApp.SERVER.addUserWithMoney(phone, PASSWORD, TestApp.PAY_PASSWORD, "10000.00", "0");
        // Twelve investments of 100, one per day, made from 1 to 12 days ago.
        for (int days = 1; days <= 12; days++) {
            TestApp.SERVER.investedDaysAgo(phone, 101, "100", days);
        }
        assertTrue(TestApp.logIn(phone, PASSWORD));
        MoneyRecordActivity records = TestApp.open(MoneyRecordActivity.class);
        ListView list = records.findViewById(R.id.record_list);
        // The first page holds 10 records; one pull-up loads the remaining 2, for 12 in all.
        assertEquals(10, list.getAdapter().getCount());
        records.onPullUpToRefresh(records.findViewById(R.id.parent_layout));
        TestApp.settle();
        assertEquals(12, list.getAdapter().getCount());
        // Row 11 is the last and oldest, from 12 days ago; substring(0, 10) keeps the yyyy-MM-dd
        // date part.
        assertEquals(LocalDate.now().minusDays(12).toString(), text(list.getAdapter().getView(11, null, list), R.id.label_time).substring(0, 10));
    }

    @Test
    public void calendarShowsTheMonthsRepaymentsAndMovesBetweenMonths() {
        investedAndWithdrawn();
        CalendarActivity calendar = TestApp.open(CalendarActivity.class);
        // The 30-day investment made ten days ago falls due in 20 days.
        LocalDate due = LocalDate.now().plusDays(20);
        // Counts whole months between the first of this month and the first of the due month, so 0
        // or 1. On the 15th of a 30-day month, the due date is the 5th of the next month, which
        // means one click of next_arrow.
        long ahead = ChronoUnit.MONTHS.between(LocalDate.now().withDayOfMonth(1), due.withDayOfMonth(1));
        for (int i = 0; i < ahead; i++) {
            TestApp.click(calendar, R.id.next_arrow);
        }
        assertEquals(due.getMonthValue() + "月 " + due.getYear(), TestApp.text(calendar, R.id.current_date));
        // 3,019.73 is the 3000 principal plus 19.73 on top.
        assertEquals("3,019.73元", TestApp.text(calendar, R.id.label_un_received));
        GridView grid = calendar.findViewById(R.id.calendar_number);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Day d = (Day) grid.getAdapter().getItem(i);
            // Day.month counts from 0, hence getMonthValue() - 1; only the due day's cell is
            // clicked.
            if (d.year == due.getYear() && d.month == due.getMonthValue() - 1 && d.day == due.getDayOfMonth()) {
                grid.performItemClick(null, i, i);
            }
        }
        LinearLayout projects = calendar.findViewById(R.id.projects);
        // That day lists one entry: the 30-day product's repayment.
        assertEquals(1, projects.getChildCount());
        assertEquals("稳盈30天 回款", text(projects.getChildAt(0), R.id.title));
        // The following month holds nothing to receive, and going back restores the figure.
        TestApp.click(calendar, R.id.next_arrow);
        assertEquals("0.00元", TestApp.text(calendar, R.id.label_un_received));
        TestApp.click(calendar, R.id.left_arrow);
        assertEquals("3,019.73元", TestApp.text(calendar, R.id.label_un_received));
    }

    @Test
    public void memberCentreShowsTheLevel() {
        String phone = String.format("1373200%04d", nextPhone++);
        TestApp.SERVER.addUserWithMoney(phone, PASSWORD, TestApp.PAY_PASSWORD, "20000.00", "0");
        // 12000 invested in product 103 three days ago.
        TestApp.SERVER.investedDaysAgo(phone, 103, "12000", 3);
        assertTrue(TestApp.logIn(phone, PASSWORD));
        VIPActivity vip = TestApp.open(VIPActivity.class);
        ImageView level = vip.findViewById(R.id.iv_1_level);
        // The level icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.ic_vip1, Shadows.shadowOf(level.getDrawable()).getCreatedFromResId());
        assertEquals("您的在投定期金额为：12000.00", TestApp.text(vip, R.id.tv_user_tips));
        // The asserted 38000.00 is 50000 less the 12000.00 already invested.
        assertEquals("再投资38000.00元定期即可升级为VIP2", TestApp.text(vip, R.id.tv_tips_2));
    }
}
