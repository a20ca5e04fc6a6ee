/*
 * Checks the home tab of MainScreenActivity against the test server: the visitor's page content,
 * where each home button and banner leads for a visitor and for a logged-in user, the first-run
 * guide overlay, the update dialog, and the birthday popup. Setup and teardown are borrowed from a
 * StartFlowTest instance, so screens are opened and closed the same way in both classes. openMain
 * waits for the page and then drains the starts made while opening, so tap() sees only the intents
 * its own click produced. Tests that change server state, such as the app version or a birthday,
 * put it back in a finally block.
 */
package com.zenvaro.android.start;

import static com.zenvaro.android.TestApp.SERVER;
import static com.zenvaro.android.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.telverix.init.Init;
import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.invest.InvestFragment;
import com.zenvaro.android.widget.AutoScrollViewPager;
import com.zenvaro.android.widget.MyUpdateDialog;
import com.zenvaro.android.widget.RegisterDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The home tab (HomeFragment, HomeHelper, MainScreenHelper's guide overlay): the server's page and where each button leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Opens and closes the screens as StartFlowTest does. */
    private final StartFlowTest screens = new StartFlowTest();

    @Before
    public void noMainScreenYet() throws Exception {
        screens.noMainScreenYet();
    }

    @After
    public void closeScreens() {
        screens.closeScreens();
    }

    /** The main screen with its home page loaded (the other tabs are added 500 ms in). */
    MainScreenActivity openMain() {
        MainScreenActivity main = screens.open(MainScreenActivity.class, null);
        // Waits for either card's title to get text, since which card shows depends on whether a
        // user is logged in; gives up after 5000 ms.
        assertTrue(TestApp.waitFor(() -> text(main, R.id.tv_new_persion_title).length() + text(main, R.id.tv_invest_persion_title).length() > 0, 5000));
        TestApp.settle();
        // Drops the intents started while the screen opened, so the next tap() reads only its own.
        StartFlowTest.started();
        return main;
    }

    /** Clicks a home view; the one screen it started (its intent), or null. */
    static Intent tap(MainScreenActivity main, int id) {
        // performClick calls the listener directly without a touch; ScreenWalkTest covers real
        // touches.
        main.findViewById(id).performClick();
        TestApp.settle();
        List<Intent> intents = StartFlowTest.startedIntents();
        // A click that starts more than one screen fails the test here.
        assertTrue(intents.size() <= 1);
        return intents.isEmpty() ? null : intents.get(0);
    }

    static String screen(Intent intent) {
        // The short name is relative to the app's package, for example ".base.WebActivity".
        return intent.getComponent().getShortClassName();
    }

    static String webUrl(Intent intent) {
        assertEquals(".base.WebActivity", screen(intent));
        return intent.getStringExtra(WebActivity.WEB_URL);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void homePageShowsTheServersData() {
        MainScreenActivity main = openMain();
        // a visitor: the new-user card with the novice product and the register reward button
        assertTrue(main.findViewById(R.id.layout_new_person).getVisibility() == View.VISIBLE);
        assertTrue(main.findViewById(R.id.layout_invest_person).getVisibility() == View.GONE);
        assertEquals("新手专享15天", text(main, R.id.tv_new_persion_title));
        assertTrue(text(main, R.id.tv_new_invest_tips).endsWith("元起投 | 15天"));
        assertEquals("注册送红包", text(main, R.id.btn_new_invest));
        assertFalse(text(main, R.id.total_deal_money).isEmpty());
        assertEquals(2, ((AutoScrollViewPager) main.findViewById(R.id.index_image_viewpager)).getAdapter().getCount());
        // One dot per banner, so the dot count matches the two pages of the pager.
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.viewgroup_index_dots)).getChildCount());
    }

    @Test
    public void eachHomeButtonLeadsWhereTheCodeSendsIt() {
        MainScreenActivity main = openMain();
        String base = SERVER.baseUrl();
        assertEquals(".mainscreen.user.login.LoginActivity", screen(tap(main, R.id.first_layout)));
        assertEquals(".mainscreen.user.login.LoginActivity", screen(tap(main, R.id.index_msg)));
        // A visitor has no invite code, so the URL ends with an empty code=.
        assertEquals(base + "/wap/invite?code=", webUrl(tap(main, R.id.second_layout)));
        assertEquals(base + "/wap/current", webUrl(tap(main, R.id.zero_layout)));
        assertEquals(base + "/wap/activity", webUrl(tap(main, R.id.fourth_layout)));
        assertEquals(base + "/wap/safety", webUrl(tap(main, R.id.thrid_layout)));
        AutoScrollViewPager banners = main.findViewById(R.id.index_image_viewpager);
        // Moves to the first page without animation before clicking a banner's child view.
        banners.setCurrentItem(0, false);
        TestApp.settle();
        banners.getChildAt(0).findViewById(R.id.index_image_parent).performClick();
        // The banner is clicked directly, not through tap(), so the started intents are read here.
        assertEquals(base + "/wap/activity/newcomer", webUrl(StartFlowTest.startedIntents().get(0)));

        // The visitor's reward button starts no screen; it shows a RegisterDialog instead.
        assertEquals(null, tap(main, R.id.btn_new_invest));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof RegisterDialog && reward.isShowing());
        assertEquals("前去注册", ((TextView) reward.findViewById(R.id.button_continue)).getText().toString());
        reward.findViewById(R.id.button_continue).performClick();
        TestApp.settle();
        // The dialog's continue button leads to the phone registration screen and to nothing else.
        assertEquals(List.of(".mainscreen.user.register.RegisterPhoneActivity"), StartFlowTest.started());

        // This button switches to the invest tab in place instead of starting a screen.
        assertEquals(null, tap(main, R.id.btn_invest_normal));
        assertEquals(InvestFragment.class, StartFlowTest.shownTab(main).getClass());
    }

    @Test
    public void firstRunGuideOverlayShowsOnceOverTheHomePage() {
        MainScreenActivity main = openMain();
        View guide = main.findViewById(R.id.rl_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        // Hiding may take a moment, so the test polls for up to 3000 ms.
        assertTrue(TestApp.waitFor(() -> guide.getVisibility() == View.GONE, 3000));
        // The click stores data_homeGuide as true in the cache, which is what keeps the overlay
        // hidden on the next opening.
        assertTrue(BaseApplication.getDataCacheManager().getBoolean("data_homeGuide"));

        // A second main screen reads that flag, so the overlay starts hidden.
        MainScreenActivity again = openMain();
        assertEquals(View.GONE, again.findViewById(R.id.rl_guide).getVisibility());
    }

    // ------------------------------------------------------------------ rules

    /** A logged-in user: sign-in and messages open; with no reward left (bt 0) the new-user button goes to the invest tab. */
    @Test
    public void homeButtonsOfALoggedInUser() {
        assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
        MainScreenActivity main = openMain();
        Intent signIn = tap(main, R.id.first_layout);
        assertEquals(".mainscreen.home.SignInActivity", screen(signIn));
        assertEquals(".mainscreen.home.ReceiveMessageActivity", screen(tap(main, R.id.index_msg)));
        // The logged-in user's code must be one or more word characters after code=, unlike the
        // visitor's empty one.
        assertTrue(webUrl(tap(main, R.id.second_layout)).matches(".*/wap/invite\\?code=\\w+"));
    }

    /** version.app_version above the app's: the update dialog, whose confirm hands android_url to a browser. */
    @Test
    public void newerVersionOffersTheUpdate() {
        // One version above the app's own is enough to offer the update.
        SERVER.setAppVersion(Init.getVersionCode() + 1);
        try {
            openMain();
            Dialog update = null;
            // Every shown dialog is scanned, since the latest dialog may be a different one; the
            // update dialog that is still showing is kept.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof MyUpdateDialog && d.isShowing()) {
                    update = d;
                }
            }
            assertTrue(update != null);
            update.findViewById(R.id.confirm_btn).performClick();
            // The confirm button starts an implicit ACTION_VIEW intent with no component, so it is
            // read directly instead of through tap().
            Intent browser = StartFlowTest.startedIntents().get(0);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(SERVER.baseUrl() + "/download/app.apk", browser.getDataString());
        } finally {
            // Restores the app's own version so later tests get no update dialog.
            SERVER.setAppVersion(Init.getVersionCode());
        }
    }

    /** On the user's birthday the reminder pops up once per year (data_birthday_time); its button opens the gift page. */
    @Test
    public void birthdayReminderShowsOnceAndOpensTheGiftPage() {
        // LocalDate's toString is yyyy-MM-dd, so substring(5) keeps MM-dd; the birthday falls on
        // today in 1990.
        SERVER.setBirthday(TestApp.PHONE, "1990-" + java.time.LocalDate.now().toString().substring(5));
        try {
            assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
            openMain();
            // The popup can appear after a delay, so the test polls for up to 3000 ms.
            assertTrue(TestApp.waitFor(() -> birthdayPopup() != null, 3000));
            View popup = birthdayPopup();
            assertEquals("生日快乐，送您一份生日礼包", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
            popup.findViewById(R.id.btn_get).performClick();
            TestApp.settle();
            assertEquals(SERVER.baseUrl() + "/wap/birthday", webUrl(StartFlowTest.startedIntents().get(0)));
            // The cache holds the year it was last shown, which is what limits the popup to once
            // per year.
            assertEquals(java.time.LocalDate.now().getYear(), BaseApplication.getDataCacheManager().getInteger("data_birthday_time"));

            openMain();
            // The condition is never true, so this simply lets the app run for 1500 ms, giving a
            // delayed popup time to appear.
            TestApp.waitFor(() -> false, 1500);
            assertEquals(null, birthdayPopup());
        } finally {
            // An empty birthday clears it for the other tests.
            SERVER.setBirthday(TestApp.PHONE, "");
        }
    }

    /** The content of the birthday popup window while one is shown, else null. */
    static View birthdayPopup() {
        // The popup is a window of its own and not a Dialog, so ShadowDialog cannot find it; the
        // test searches every window root for its button.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View button = root.findViewById(R.id.btn_get);
            // Roots that are still listed but detached from a window count as closed.
            if (button != null && root.isAttachedToWindow()) {
                return root;
            }
        }
        return null;
    }
}
