/*
 * Robolectric tests of version A screens built on the shared base activity. Each one opens a
 * screen through TestApp, then waits for data from TestApp.SERVER to fill a list or taps a button
 * and checks what followed. Server data is added before the screen opens, because the screen asks
 * for it while opening. The two tests that end with an explicit logout call it on both
 * AccountManager and UserHelper, so neither singleton keeps the session.
 */
package com.zenvaro.android.versiona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.activity.money.MoneyRecordActivityUpdate;
import com.zenvaro.android.activity.setting.CompanyAddressActivity;
import com.zenvaro.android.activity.setting.NewSettingActivity;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.yintong.pay.utils.YLBObjectCacheToFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A version A screen on base.BaseActivity: its layout, and its data from the stand-in through GsonRequest. */
@RunWith(RobolectricTestRunner.class)
public class VersionABaseTest {

    @Test
    public void companyAddressesLoadFromTheServer() {
        // No login is needed here: the company list loads for a guest.
        CompanyAddressActivity screen = TestApp.open(CompanyAddressActivity.class);
        ListView list = screen.findViewById(R.id.listview_company);
        // Polls for up to 5000 ms until the adapter holds exactly two rows. Checking only after
        // the wait keeps the count from being read before the server's answer lands.
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getCount() == 2, 5000));
        // Builds row 0's view with no recycled view and the list as parent, the way the ListView
        // itself would, then reads that row's title.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.title);
        assertEquals("总部", title.getText().toString());
    }

    @Test
    public void moneyRecordLoadMoreAddsTheNextPage() {
        // A phone of its own, so these records never mix with the ones belonging to TestApp.PHONE.
        String phone = "13740000001";
        TestApp.SERVER.addUserWithMoney(phone, TestApp.PASSWORD, TestApp.PAY_PASSWORD, "5000.00", "0");
        // Twelve investments, one for each of days 1 to 12 back, give twelve records with distinct
        // ages to page through.
        for (int day = 1; day <= 12; day++) {
            TestApp.SERVER.investedDaysAgo(phone, 101, "100", day);
        }
        assertTrue(TestApp.logIn(phone, TestApp.PASSWORD));
        MoneyRecordActivityUpdate records = TestApp.open(MoneyRecordActivityUpdate.class);
        ListView list = records.findViewById(R.id.record_list);
        // The first page shows 10 of the 12 records.
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getCount() == 10, 5000));
        // Load-more is called directly rather than through a scroll. settle() then lets the second
        // request finish before the count is read: 10 + 2 = 12.
        records.onLoadMore(null);
        TestApp.settle();
        // the ten newest lines stay and the two older ones follow
        assertEquals(12, list.getAdapter().getCount());
        // Both singletons hold the session, so both are logged out.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        UserHelper.getInstance().logout();
    }

    @Test
    public void versionALogOutEndsTheSession() {
        assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
        AccountManager account = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(account.isLogin());
        // NewSettingActivity takes its extras from createIntent. The click on the logout button
        // goes to the screen that was just opened.
        TestApp.click(TestApp.open(NewSettingActivity.class, NewSettingActivity.createIntent(
                RuntimeEnvironment.getApplication(), TestApp.PHONE, 1, "1", "")), R.id.logout_button);
        // The same AccountManager instance that reported a login now reports none.
        assertFalse(account.isLogin());
    }

    @Test
    public void aGestureOnceSetIsOfferedForReset() {
        assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
        AccountManager account = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        // The key ends with the user's uid, so only this user's gesture state is touched.
        String key = "open_ssmm&" + account.getUid();
        // With the key cleared, the user counts as having no gesture set.
        YLBObjectCacheToFile.clearObjectByKey(RuntimeEnvironment.getApplication(), key);
        NewSettingActivity settings = TestApp.open(NewSettingActivity.class, NewSettingActivity.createIntent(
                RuntimeEnvironment.getApplication(), TestApp.PHONE, 1, "1", ""));
        // Drops the intents started while the settings screen opened, so the nextStarted() after
        // the click returns the lock screen's intent.
        while (TestApp.nextStarted() != null) { }
        TestApp.click(settings, R.id.set_hand_pattern);
        // The -1 default makes a missing extra fail the check. With no stored value, the tap asks
        // for action 0.
        assertEquals(0, TestApp.nextStarted().getIntExtra("lock_action", -1));
        // the lock screen has stored the new gesture: the next tap resets it
        YLBObjectCacheToFile.doCache(key, true, RuntimeEnvironment.getApplication());
        TestApp.click(settings, R.id.set_hand_pattern);
        // Once the key holds true, the same tap asks for action 1.
        assertEquals(1, TestApp.nextStarted().getIntExtra("lock_action", -1));
        account.logout();
        UserHelper.getInstance().logout();
    }
}
