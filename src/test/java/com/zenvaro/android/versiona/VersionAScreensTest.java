/*
 * Opens version A's activities, fragments, dialog and declared components under Robolectric and
 * checks the shape of each one's layout. One test walks every listed activity through the package
 * manager and TestApp.open, then hosts each listed fragment in a fresh FragmentActivity, and its
 * assertion messages carry the class's simple name. Screens that need extras get them from their
 * own createIntent, with a page URL on TestApp.SERVER. Two smaller tests cover the session cookie
 * on the points page and taps on home tiles made before the home data arrives.
 */
package com.zenvaro.android.versiona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.activity.home.EverydayPackageActivity;
import com.zenvaro.android.activity.home.IndexFragment;
import com.zenvaro.android.activity.integral.ImageService;
import com.zenvaro.android.activity.integral.IntegralFragmentUpdate;
import com.zenvaro.android.activity.invest.BondsTransferActivity;
import com.zenvaro.android.activity.invest.BondsTransferFragment;
import com.zenvaro.android.activity.invest.FinanceFragment;
import com.zenvaro.android.activity.invest.FinanceFragmentV423;
import com.zenvaro.android.activity.invest.InvestDetailActivity;
import com.zenvaro.android.activity.invest.MyDingFinanceActivity;
import com.zenvaro.android.activity.investmentrecord.InvestmentRecordActivity;
import com.zenvaro.android.activity.investmentrecord.InvestmentRecordDetailsActivity;
import com.zenvaro.android.activity.money.AddTransActivity;
import com.zenvaro.android.activity.money.MoneyRecordActivityUpdate;
import com.zenvaro.android.activity.money.TransDetailActivity;
import com.zenvaro.android.activity.money.TransferDetailActivity;
import com.zenvaro.android.activity.money.YtGetActivity;
import com.zenvaro.android.activity.profit.NewProfitAccountActivity;
import com.zenvaro.android.activity.profit.ProfitFragment;
import com.zenvaro.android.activity.profit.Profit_ActiveActivity;
import com.zenvaro.android.activity.setting.CompanyAddressActivity;
import com.zenvaro.android.activity.setting.NewSettingActivity;
import com.zenvaro.android.activity.setting.SuggestionOrFeedbackActivity;
import com.zenvaro.android.activity.user.AccountInfoActivity;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.activity.user.ActiveRedeemFragment;
import com.zenvaro.android.activity.user.BankDepositionSuccess;
import com.zenvaro.android.activity.user.InvestRecordActivityV43;
import com.zenvaro.android.activity.user.MovieRedeemFragment;
import com.zenvaro.android.activity.user.NewChangerPwdActivity;
import com.zenvaro.android.activity.user.NewForgetPwdActivity;
import com.zenvaro.android.activity.user.NewRechargeSuccessActivity;
import com.zenvaro.android.activity.user.NewRegister1Activity;
import com.zenvaro.android.activity.user.NewRegister2Activity;
import com.zenvaro.android.activity.user.NewUserBankDepositionActivity;
import com.zenvaro.android.activity.user.RedeemActivity;
import com.zenvaro.android.activity.user.RedeemSureMore;
import com.zenvaro.android.activity.user.UserRechargeActivity;
import com.zenvaro.android.activity.user.VIPIndexActivity;
import com.zenvaro.android.activity.web.PointWebActivity;
import com.zenvaro.android.activity.web.WebDialog;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.model.SureMoreData;
import com.zenvaro.android.receiver.YLBPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Version A's own screens, logged in: each is declared, opens from an intent with its layout and stays open after its first requests. */
@RunWith(RobolectricTestRunner.class)
public class VersionAScreensTest {

    @Test
    public void eachScreenOpensWithItsLayout() throws Exception {
        // One Application serves for the package manager, for every intent and for the singletons.
        Application app = RuntimeEnvironment.getApplication();
        // Logged in, and the user handed to version A's AccountManager as AuthActivity does.
        assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
        AccountManager.getInstance(app).addUser(UserHelper.getInstance().getUser());
        // A page URL on TestApp.SERVER, handed to every screen whose intent takes a URL.
        String page = TestApp.SERVER.baseUrl() + "/page.html";
        // RedeemSureMore takes a list of rows, so one row is filled with title, account and
        // profit.
        SureMoreData row = new SureMoreData();
        row.setTitle("row");
        row.setAccount("100");
        row.setProfit("1");
        // LinkedHashMap keeps insertion order, so the screens open in the order listed below.
        Map<Class<? extends Activity>, Intent> screens = new LinkedHashMap<>();
        // Screens that open from a plain intent with no extras.
        for (Class<? extends Activity> type : new Class[]{EverydayPackageActivity.class, BondsTransferActivity.class,
                MyDingFinanceActivity.class, InvestmentRecordActivity.class, InvestmentRecordDetailsActivity.class,
                MoneyRecordActivityUpdate.class, YtGetActivity.class, NewProfitAccountActivity.class,
                Profit_ActiveActivity.class, SuggestionOrFeedbackActivity.class, CompanyAddressActivity.class,
                InvestRecordActivityV43.class, RedeemActivity.class, NewRegister1Activity.class,
                NewRegister2Activity.class, NewForgetPwdActivity.class, NewChangerPwdActivity.class,
                NewRechargeSuccessActivity.class, UserRechargeActivity.class, VIPIndexActivity.class,
                BankDepositionSuccess.class, NewUserBankDepositionActivity.class}) {
            screens.put(type, new Intent(app, type));
        }
        // Screens that need extras get them from their own createIntent, each with values it
        // accepts.
        screens.put(InvestDetailActivity.class, InvestDetailActivity.createIntent(app, page, 1, 0));
        screens.put(AddTransActivity.class, AddTransActivity.createIntent(app, 1));
        screens.put(TransferDetailActivity.class, TransferDetailActivity.createIntent(app, 1, 1, page));
        screens.put(TransDetailActivity.class, TransDetailActivity.createIntent(app, page, "title", 1));
        screens.put(NewSettingActivity.class, NewSettingActivity.createIntent(app, TestApp.PHONE, 1, "1", page));
        screens.put(AccountInfoActivity.class, AccountInfoActivity.createIntent(app, TestApp.PHONE, 1, "1"));
        // The row list goes in as a new ArrayList holding the single row.
        screens.put(RedeemSureMore.class, RedeemSureMore.createIntent(app, new ArrayList<>(Collections.singletonList(row)), 0));
        screens.put(PointWebActivity.class, PointWebActivity.createIntent(app, page));

        // getActivityInfo, getReceiverInfo and getServiceInfo throw NameNotFoundException for a
        // component missing from the manifest. Because the test declares Exception, that exception
        // fails it.
        PackageManager pm = app.getPackageManager();
        for (Map.Entry<Class<? extends Activity>, Intent> screen : screens.entrySet()) {
            // Only checks that the activity is declared; the returned info is not used.
            pm.getActivityInfo(new ComponentName(app, screen.getKey()), 0);
            Activity activity = TestApp.open(screen.getKey(), screen.getValue());
            ViewGroup shell = activity.findViewById(R.id.root_container);
            // The shared root container must have exactly two children on every screen. The simple
            // name in the message tells which screen failed.
            assertEquals(screen.getKey().getSimpleName(), 2, shell.getChildCount());
            // A screen that finishes itself after its first requests fails here.
            assertFalse(screen.getKey().getSimpleName(), activity.isFinishing());
        }

        for (Class<? extends Fragment> type : new Class[]{IndexFragment.class, FinanceFragmentV423.class,
                FinanceFragment.class, BondsTransferFragment.class, ProfitFragment.class, IntegralFragmentUpdate.class,
                ActiveRedeemFragment.class, MovieRedeemFragment.class}) {
            // A new plain host for each fragment, so no fragment sees views or state left by the
            // one before.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // newInstance() needs a public no-argument constructor on each listed fragment.
            Fragment fragment = type.newInstance();
            // commitNow() attaches the fragment at once, so getView() is no longer null
            // afterwards; settle() then runs the requests it started.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            TestApp.settle();
            assertNotNull(type.getSimpleName(), fragment.getView().findViewById(R.id.root_title_container));
            // The second child of the fragment's root must hold exactly one view.
            ViewGroup content = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(1);
            assertEquals(type.getSimpleName(), 1, content.getChildCount());
            // The cast means every listed fragment must extend BaseFragment, or the test throws
            // ClassCastException.
            assertEquals(type.getSimpleName(), View.VISIBLE, ((BaseFragment) fragment).getRightButton().getVisibility());
            assertFalse(type.getSimpleName(), host.isFinishing());
        }

        // The dialog needs a live activity as its context. The second argument is the text
        // expected in its title view.
        WebDialog dialog = new WebDialog(TestApp.open(CompanyAddressActivity.class), "提示");
        dialog.show();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The receiver and the service only need to be declared; neither is started.
        pm.getReceiverInfo(new ComponentName(app, YLBPushReceiver.class), 0);
        pm.getServiceInfo(new ComponentName(app, ImageService.class), 0);
        // Leaves neither singleton holding the session for the next test.
        AccountManager.getInstance(app).logout();
        UserHelper.getInstance().logout();
    }

    @Test
    public void thePointsPageOnTheServiceDomainGetsTheSessionAsACookie() {
        // The URL's host is not TestApp.SERVER, and the page is opened without logging in inside
        // this test.
        String url = "http://m.finance.example/points";
        PointWebActivity page = TestApp.open(PointWebActivity.class, PointWebActivity.createIntent(RuntimeEnvironment.getApplication(), url));
        // The WebView loads the URL exactly as given, with nothing added to it.
        assertEquals(url, Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The cookie for that URL must include an "i=" pair.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("i="));
    }

    @Test
    public void homeTilesTakeATapBeforeThePageArrives() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
        // The home fragment reads the user from AccountManager, so the logged-in user is added
        // there too.
        AccountManager.getInstance(app).addUser(UserHelper.getInstance().getUser());
        // commitNow() with no settle() afterwards leaves the home request unanswered while the
        // taps happen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexFragment home = new IndexFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The home page's answer has not come back yet.
        home.getView().findViewById(R.id.second_layout).performClick();
        // settle() runs whatever the two taps queued, together with the home page's late answer.
        home.getView().findViewById(R.id.thrid_layout).performClick();
        TestApp.settle();
        // The host must still be open after the taps and the late answer.
        assertFalse(host.isFinishing());
        AccountManager.getInstance(app).logout();
        UserHelper.getInstance().logout();
    }
}
