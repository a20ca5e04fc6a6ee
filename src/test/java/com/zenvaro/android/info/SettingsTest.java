/*
 * Robolectric tests for the settings, contact-address, feedback, contact-us, help-centre and
 * maintenance screens. Each test opens a screen through TestApp.open and drives it with
 * TestApp.click or performClick. It then checks the intent that TestApp.nextStarted hands back,
 * the latest toast or dialog, or the views of a screen opened again. Tests that need a session
 * call SignInMessagesTest.newUser first, which logs in a fresh account on TestApp.SERVER. Several
 * tests also rely on state that outlives one activity: the push agent's enabled flag, the
 * BaseApplication data cache and the default ProxySelector.
 */
package com.zenvaro.android.info;

import static com.zenvaro.android.info.SignInMessagesTest.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.utils.ParseWebPage;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.mainscreen.setting.ContactAddressActivity;
import com.zenvaro.android.mainscreen.setting.ContactUsActivity;
import com.zenvaro.android.mainscreen.setting.SelectCityActivity;
import com.zenvaro.android.mainscreen.setting.SelectProvinceActivity;
import com.zenvaro.android.mainscreen.setting.ServiceActivity;
import com.zenvaro.android.mainscreen.setting.SettingActivity;
import com.zenvaro.android.mainscreen.setting.SuggestionActivity;
import com.zenvaro.android.mainscreen.update.FixActivity;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.telverix.init.Init;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.Collections;

/** Settings, contact address, feedback, contact us, help centre, maintenance during use. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * settings() passes this as the third createIntent argument, and the questionnaire test
     * expects WebActivity to receive exactly this string as WEB_URL; settingsRules passes ""
     * instead, which hides the row.
     */
    private static final String QUEST_URL = "http://127.0.0.1/wap/risk_test";

    /**
     * Opens a new SettingActivity with a masked phone, pay flag "1" and QUEST_URL on every call,
     * so a second call shows what the screen reads back from persisted state rather than the first
     * screen's views.
     */
    private static SettingActivity settings() {
        return TestApp.open(SettingActivity.class,
                SettingActivity.createIntent(RuntimeEnvironment.getApplication(), "139****0000", "1", QUEST_URL));
    }

    /** Clicks the view and returns the class name of the screen it started (null for none). */
    private static String clickStarts(Activity activity, int id) {
        TestApp.click(activity, id);
        Intent next = TestApp.nextStarted();
        // Returns null both when nothing was started and when the started intent has no component,
        // so callers can compare the result to a class name without a null check.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    private static String clipboard() {
        // Reads the application's clipboard; it is called only right after a click that copies
        // text, so getText has content to return.
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getText().toString();
    }

    @Test
    public void pushSwitchedOffStaysOff() {
        // Push starts enabled; a click on btn_xxts in the settings screen must turn it off.
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(push.isEnabled());
        TestApp.click(settings(), R.id.btn_xxts);
        assertFalse(push.isEnabled());

        // A fresh settings screen confirms that the off state persists beyond the first instance.
        // With push off, a message_list notification click reports false, where
        // pushedMessageOpensItsTabAndBackGoesHome expects true.
        SettingActivity again = settings();
        assertFalse(PushAgent.getInstance(again).isEnabled());
        UMessage msg = new UMessage();
        msg.extra = Collections.singletonMap("type", "message_list");
        assertFalse(PushAgent.getInstance(again).handleNotificationClick(msg));
    }

    @Test
    public void updateCheckOffersTheCachedNewerVersion() {
        // Caching a version one above Init.getVersionCode makes the check see a newer build. For a
        // running version N with N+1 cached, it shows the download dialog instead of the "latest
        // version" toast.
        BaseApplication.getDataCacheManager().insertInteger("data_download_version", Init.getVersionCode() + 1);
        BaseApplication.getDataCacheManager().insertString("data_download_url", "http://127.0.0.1/download/app.apk");
        TestApp.click(settings(), R.id.btn_jcgx_parent);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Confirming the dialog must start an ACTION_VIEW intent whose data is the cached download
        // URL.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Intent download = TestApp.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/download/app.apk", download.getDataString());
    }

    @Test
    public void riskQuestionnaireOpensItsPage() {
        TestApp.click(settings(), R.id.invest_quest);
        Intent web = TestApp.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(QUEST_URL, web.getStringExtra(WebActivity.WEB_URL));
    }

    @Test
    public void contactAddressChosenByProvinceAndCityIsSavedAndShownAgain() {
        newUser("13922000003");
        ContactAddressActivity address = TestApp.open(ContactAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactAddressActivity.class));
        // write_address starts SelectProvinceActivity. pick on a province starts
        // SelectCityActivity, and pick on a city starts ContactAddressActivity, which shows the
        // two names joined without a separator.
        TestApp.click(address, R.id.write_address);
        SelectProvinceActivity provinces = TestApp.open(SelectProvinceActivity.class, TestApp.nextStarted());
        SelectCityActivity cities = TestApp.open(SelectCityActivity.class, pick(provinces, R.id.province_list, "广东省"));
        ContactAddressActivity chosen = TestApp.open(ContactAddressActivity.class, pick(cities, R.id.city_list, "深圳市"));
        assertEquals("广东省深圳市", TestApp.text(chosen, R.id.write_address));
        ((TextView) chosen.findViewById(R.id.detail_address)).setText("科技园路1号");
        // A successful save shows the success toast and finishes the screen. The reopened screen
        // then shows the saved address with the street field disabled.
        TestApp.click(chosen, R.id.address_submit_button);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(chosen.isFinishing());

        ContactAddressActivity again = TestApp.open(ContactAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactAddressActivity.class));
        assertEquals("广东省深圳市", TestApp.text(again, R.id.write_address));
        assertEquals("科技园路1号", TestApp.text(again, R.id.detail_address));
        assertFalse(again.findViewById(R.id.detail_address).isEnabled());
    }

    /** The same cached version is the latest; without a questionnaire address the row is hidden; pay flag "0" offers to set one. */
    @Test
    public void settingsRules() {
        // A cached version equal to the running one counts as current, so the check shows the
        // "latest version" toast and no dialog.
        BaseApplication.getDataCacheManager().insertInteger("data_download_version", Init.getVersionCode());
        // An empty questionnaire URL hides the invest_quest row. Pay flag "0" makes the
        // pay-password row offer to set a password.
        SettingActivity page = TestApp.open(SettingActivity.class,
                SettingActivity.createIntent(RuntimeEnvironment.getApplication(), "139****0000", "0", ""));
        assertEquals("设置", TestApp.text(page, R.id.tv_title));
        assertEquals("当前版本4.3.1", TestApp.text(page, R.id.btn_jcgx));
        TestApp.click(page, R.id.btn_jcgx_parent);
        assertEquals("该版本是最新版", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.invest_quest).getVisibility());
        assertEquals("设置支付密码", TestApp.text(page, R.id.reset_pay_pwd));
    }

    /** A city that is its province shows once; an empty street is refused; a saved address opens read-only until edit. */
    @Test
    public void contactAddressRules() {
        newUser("13922000008");
        // When province and city are the same name, the screen shows it once rather than doubled.
        ContactAddressActivity chosen = TestApp.open(ContactAddressActivity.class,
                ContactAddressActivity.createIntent(RuntimeEnvironment.getApplication(), "北京市", "北京市", true));
        assertEquals("北京市", TestApp.text(chosen, R.id.write_address));
        ((TextView) chosen.findViewById(R.id.detail_address)).setText("  ");
        TestApp.click(chosen, R.id.address_submit_button);
        assertEquals("地址必须填写完整", ShadowToast.getTextOfLatestToast());
        assertFalse(chosen.isFinishing());
        ((TextView) chosen.findViewById(R.id.detail_address)).setText("长安街1号");
        chosen.findViewById(R.id.address_submit_button).performClick();
        // settle lets the save finish before the test checks whether the screen has finished.
        TestApp.settle();
        assertTrue(chosen.isFinishing());

        ContactAddressActivity again = TestApp.open(ContactAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactAddressActivity.class));
        assertEquals("北京市", TestApp.text(again, R.id.write_address));
        // A saved address opens read-only with submit GONE. tv_right turns editing back on,
        // enabling the street field and showing submit.
        assertEquals(View.GONE, again.findViewById(R.id.address_submit_button).getVisibility());
        TestApp.click(again, R.id.tv_right);
        assertTrue(again.findViewById(R.id.detail_address).isEnabled());
        assertEquals(View.VISIBLE, again.findViewById(R.id.address_submit_button).getVisibility());
    }

    /** Clicks the row showing the text in the list and returns the screen it started. */
    static Intent pick(Activity activity, int listId, String text) {
        // Builds each adapter row with getView and matches its provi_id text, the id both the
        // province and city rows use. The match is clicked with position and id both n, and the
        // picker must finish. A text no row shows fails with an AssertionError.
        ListView list = activity.findViewById(listId);
        for (int n = 0; n < list.getAdapter().getCount(); n++) {
            View row = list.getAdapter().getView(n, null, list);
            if (text.equals(((TextView) row.findViewById(R.id.provi_id)).getText().toString())) {
                list.performItemClick(row, n, n);
                Intent next = TestApp.nextStarted();
                assertTrue(activity.isFinishing());
                return next;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        newUser("13922000004");
        SuggestionActivity feedback = TestApp.open(SuggestionActivity.class);
        ((TextView) feedback.findViewById(R.id.feed_back_et)).setText("   ");
        TestApp.click(feedback, R.id.suggestion_submit_button);
        assertEquals("请填写您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((TextView) feedback.findViewById(R.id.feed_back_et)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.suggestion_submit_button).performClick();
        // settle lets the submission complete; then the thanks toast shows and the screen
        // finishes.
        TestApp.settle();
        assertEquals("提交成功，感谢您的支持!", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void contactUsShowsTheServersPhoneAndAddresses() {
        newUser("13922000005");
        ContactUsActivity contact = TestApp.open(ContactUsActivity.class);
        // The phone, mail and borrow phone shown here must equal what TestApp.SERVER returns to
        // this screen.
        assertEquals("400-000-0000", TestApp.text(contact, R.id.tv_customer_phone));
        assertEquals("service@wealth-app.example", TestApp.text(contact, R.id.tv_customer_mail));
        assertEquals("400-000-0001", TestApp.text(contact, R.id.borrow_phone));

        TestApp.click(contact, R.id.customer_phone);
        // The phone row starts ACTION_DIAL with a "tel:" URI of the shown number.
        Intent dial = TestApp.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        TestApp.click(contact, R.id.conn_qq);
        assertEquals("您还未安装QQ哦~", ShadowToast.getTextOfLatestToast());
        // ll_weixin and customer_email copy their values to the clipboard, which clipboard() reads
        // back after each click.
        TestApp.click(contact, R.id.ll_weixin);
        assertEquals("example_account", clipboard());
        TestApp.click(contact, R.id.customer_email);
        assertEquals("service@wealth-app.example", clipboard());
        TestApp.click(contact, R.id.xiaoneng);
        assertEquals("客服邮箱已复制到粘贴板", ShadowToast.getTextOfLatestToast()); // the chat opened: no failure toast
        // normal_question opens the help centre screen.
        assertEquals(ServiceActivity.class.getName(), clickStarts(contact, R.id.normal_question));
    }

    @Test
    public void helpCentreListsItsEntries() {
        newUser("13922000006");
        ServiceActivity help = TestApp.open(ServiceActivity.class);
        android.view.ViewGroup questions = help.findViewById(R.id.ll_questions);
        // The server supplies four questions, each inflated as a child row with a tv_question.
        // Tapping the first starts WebActivity at the server base URL plus "/wap/help/register",
        // whose parsed title repeats the question.
        assertEquals(4, questions.getChildCount());
        View first = questions.getChildAt(0);
        assertEquals("如何注册和登录？", ((TextView) first.findViewById(R.id.tv_question)).getText().toString());
        first.performClick();
        Intent page = TestApp.nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(TestApp.SERVER.baseUrl() + "/wap/help/register", page.getStringExtra(WebActivity.WEB_URL));
        assertEquals("如何注册和登录？", ParseWebPage.parseWebByUrl(page.getStringExtra(WebActivity.WEB_URL)).title);
    }

    @Test
    public void helpCentreLoggedOutAsksToLogIn() {
        // The help centre checks the login on open: logged out, it toasts "please log in" and
        // starts LoginActivity.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        TestApp.open(ServiceActivity.class);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    /**
     * The maintenance status file sits on its own host (files.example); here that host is reached at the
     * stand-in, which serves it at /status/maintain.
     */
    @Test
    public void aServerErrorDuringUseLeadsToTheMaintenanceScreen() {
        newUser("13922000007");
        // Both the saved selector and the server's up state are restored in finally, so later
        // tests reach the server normally even when an assertion inside fails.
        ProxySelector old = ProxySelector.getDefault();
        // Routes every HTTP request through TestApp.SERVER's port, so requests for the maintenance
        // status file's separate host reach the test server.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", TestApp.SERVER.port())));
        Intent fix;
        try {
            // Drains the intents queued by logging in, so the next one read is the one the failed
            // request causes.
            while (TestApp.nextStarted() != null) {
                // what logging in started
            }
            // With the server down, the feedback request fails and the app starts FixActivity.
            TestApp.SERVER.setDown(true);
            SuggestionActivity feedback = TestApp.open(SuggestionActivity.class);
            ((TextView) feedback.findViewById(R.id.feed_back_et)).setText("打不开了");
            feedback.findViewById(R.id.suggestion_submit_button).performClick();
            // The start does not happen at once, so this polls for up to 10000 ms. It peeks
            // without removing, which leaves the intent for nextStarted to take.
            assertTrue(TestApp.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
            fix = TestApp.nextStarted();
        } finally {
            TestApp.SERVER.setDown(false);
            ProxySelector.setDefault(old);
        }
        assertEquals(FixActivity.class.getName(), fix.getComponent().getClassName());
        FixActivity screen = TestApp.open(FixActivity.class, fix);
        // The maintenance screen shows fix_layout with the phone and WeChat id taken from the
        // status file.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fix_layout).getVisibility());
        assertEquals("400-000-0000", TestApp.text(screen, R.id.tv_phone));
        assertEquals("wealth_service", TestApp.text(screen, R.id.tv_wechat));
    }
}
