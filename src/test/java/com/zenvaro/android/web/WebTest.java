/*
 * Tests for the app's web pages under Robolectric. Since the WebView runs no script, each test
 * calls the page's WebChromeClient.onJsPrompt with a bridge URL and reads back either the prompt's
 * return value or the last JavaScript evaluated in the WebView. Tests then check what a call did:
 * intents started through TestApp.nextStarted(), dialogs and popups, toasts, ShareSDK's last
 * share, and point totals on TestApp.SERVER. Each test begins logged out, and drainStarted()
 * clears older intents before any check that needs to see only the next one. The helpers at the
 * end build the prompt, parse the answer and find the WebView inside an activity.
 */
package com.zenvaro.android.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.jsbridge.core.JsBridgeWebChromeClient;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.invest.ExperienceInvestActivity;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.utils.ShareHelper;
import com.zenvaro.android.utils.YLBConstant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages and their JS bridge, sharing, the points mall tab. Robolectric's WebView runs no script, so a
 * test does what a page does: prompt("rainbow://JsInvokeAppScope:port/method?json") through the page's
 * WebChromeClient, and reads the answer the app sends back (RainbowBridge.onComplete(port, {...})).
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Before
    public void setUp() {
        // Clears the user so every test starts logged out; settle() runs anything the logout
        // queued.
        UserHelper.getInstance().setUser(null);
        TestApp.settle();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void aWebPageOpensWithItsTitleAndBackReturnsToTheScreenBelow() {
        MainScreenActivity main = TestApp.open(MainScreenActivity.class);
        // Drops the intents started while the main screen opened, so nextStarted() below returns
        // the tile's intent.
        drainStarted();
        main.findViewById(R.id.thrid_layout).performClick();
        // The WebActivity is built from the intent the tile started. setup() carries it through
        // create, start and resume, as if it had really been launched.
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, TestApp.nextStarted()).setup();
        TestApp.settle();
        WebActivity web = page.get();

        assertEquals("安全保障", TestApp.text(web, R.id.tv_title));
        WebView view = webView(web);
        // The page URL from the tile gets an "i=" query parameter added before it loads.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(TestApp.SERVER.baseUrl() + "/wap/safety?i="));
        // The bridge's prompts only reach the app through this client, so the page must be using
        // it.
        assertTrue(shadowOf(view).getWebChromeClient() instanceof JsBridgeWebChromeClient);
        // the page comes from the server: its title becomes the page's default share
        assertTrue(TestApp.waitFor(() -> ShareHelper.getInstance().getShareDefaultBean() != null
                && "安全保障".equals(ShareHelper.getInstance().getShareDefaultBean().title), 5000));

        web.onBackPressed();
        assertTrue(web.isFinishing());
        // Takes the page through the rest of its lifecycle, so the check below sees the main
        // screen after the page is gone.
        page.pause().stop().destroy();
        // The main screen must outlive the page on top of it.
        assertFalse(main.isFinishing());
    }

    @Test
    public void goLoginOpensLogInAndThePageReloadsAfterIt() {
        // The intent names the page URL, its title, the back label and a flag set to false.
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, WebActivity.createIntent(
                RuntimeEnvironment.getApplication(), TestApp.SERVER.baseUrl() + "/wap/activity/newcomer", "新手专享", "返回", false));
        WebView view = webView(page.setup().get());
        TestApp.settle();
        drainStarted();

        // Port 0 is passed; this call is checked by the screen it starts, not by an answer.
        prompt(view, "goLogin", "{}", 0);

        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // The URL as loaded for a guest, captured before logging in.
        String guest = shadowOf(view).getLastLoadedUrl();
        assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
        // pause() then resume() stands in for returning from the login screen. The page must
        // reload under a new URL.
        page.pause().resume();
        String user = shadowOf(view).getLastLoadedUrl();
        assertFalse(guest.equals(user));
        // Exactly one "i" parameter, so the reload replaces the guest's value instead of adding a
        // second one.
        assertEquals(1, Uri.parse(user).getQueryParameters("i").size());
    }

    @Test
    public void forwardOpensTheNamedScreenOrANewPage() {
        WebView view = webView(openPage("/wap/activity", "热门活动"));
        drainStarted();

        // A native forward names the screen in "topage".
        prompt(view, "forward", "{\"type\":\"native\",\"topage\":\"recharge\"}", 0);
        assertEquals(RechargeActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());

        prompt(view, "forward", "{\"type\":\"native\",\"topage\":\"experianceInvest\",\"params\":{\"experianceId\":\"501\"}}", 0);
        Intent experience = TestApp.nextStarted();
        assertEquals(ExperienceInvestActivity.class.getName(), experience.getComponent().getClassName());
        // The extra's key is not fixed here: the check only needs some string extra equal to the
        // experianceId passed in "params".
        assertTrue(experience.getExtras().keySet().stream().anyMatch(k -> "501".equals(experience.getStringExtra(k))));

        String records = TestApp.SERVER.baseUrl() + "/wap/invite/records";
        // A forward without "type" treats "topage" as a URL and opens it in a new WebActivity
        // titled from UIHeader.title.
        prompt(view, "forward", "{\"topage\":\"" + records + "\",\"UIHeader\":{\"title\":\"邀请记录\"}}", 0);
        WebActivity opened = TestApp.open(WebActivity.class, TestApp.nextStarted());
        assertEquals("邀请记录", TestApp.text(opened, R.id.tv_title));
        // The forwarded URL gets the same "?i=" parameter as a page opened directly.
        assertTrue(shadowOf(webView(opened)).getLastLoadedUrl().startsWith(records + "?i="));
    }

    @Test
    public void forwardHomeOrInvestSwitchesTheMainScreen() {
        MainScreenActivity main = TestApp.open(MainScreenActivity.class);
        // The page is opened over the main screen, so the main screen's tabs can be checked
        // afterwards.
        WebActivity web = openPage("/wap/activity", "热门活动");

        prompt(webView(web), "forward", "{\"type\":\"native\",\"topage\":\"invest\"}", 0);

        // "invest" closes the page and checks tab 1 of the main screen's bottom bar.
        assertTrue(web.isFinishing());
        RadioGroup tabs = main.getmRgBottom();
        assertEquals(tabs.getChildAt(1).getId(), tabs.getCheckedRadioButtonId());

        web = openPage("/wap/activity", "热门活动");
        // Drops earlier intents, so the intent checked after "home" is the one this call started.
        drainStarted();
        prompt(webView(web), "forward", "{\"type\":\"native\",\"topage\":\"home\"}", 0);

        assertTrue(web.isFinishing());
        // "home" closes both the page and the main screen, then starts a new MainScreenActivity.
        assertTrue(main.isFinishing());
        assertEquals(MainScreenActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void showAlertAsksAndAnswersThePage() throws Exception {
        WebView view = webView(openPage("/wap/activity", "热门活动"));

        // Port 7 tags this call, so its answer can be told apart from others.
        prompt(view, "showAlert", "{\"title\":\"兑换\",\"content\":\"确定兑换吗？\",\"btn1\":\"取消\",\"btn2\":\"兑换\"}", 7);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows "content" in tv_tips and "btn2" on the sure button.
        assertEquals("确定兑换吗？", text(dialog, R.id.tv_tips));
        assertEquals("兑换", text(dialog, R.id.btn_sure));
        dialog.findViewById(R.id.btn_sure).performClick();
        JSONObject answer = answer(view, 7);
        assertTrue(answer.getBoolean("success"));
        // Pressing btn2 answers with data "2", marked successful, and closes the dialog.
        assertEquals("2", answer.getString("data"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noticeMarksTheUserPageForRefresh() {
        WebView view = webView(openPage("/wap/activity", "热门活动"));
        // The flag is static and outlives earlier tests, so it is set false before the call.
        YLBConstant.refreshUserFragment = false;

        prompt(view, "notice", "{}", 0);

        assertTrue(YLBConstant.refreshUserFragment);
    }

    @Test
    public void finishClosesThePage() {
        WebActivity web = openPage("/wap/activity", "热门活动");

        prompt(webView(web), "finish", "{}", 0);

        assertTrue(web.isFinishing());
    }

    @Test
    public void shareReachesTheShareSdk() {
        // Makes the WeChat package look installed, so WeChat is offered as a share target.
        installApp("com.tencent.mm");
        WebActivity web = openPage("/wap/invite", "邀请好友");

        // imgUrl is empty, so the share goes ahead with no image.
        prompt(webView(web), "share", "{\"title\":\"送你红包\",\"content\":\"注册就送\",\"shareUrl\":\"http://x.example/r\",\"imgUrl\":\"\"}", 0);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        // ib_wx picks the "Wechat" platform. After settle() the share has finished, the success
        // toast is shown and the popup is closed.
        popup.getContentView().findViewById(R.id.ib_wx).performClick();
        TestApp.settle();

        assertEquals("Wechat", ShareSDK.getLastSharePlatform().getName());
        assertEquals("送你红包", ShareSDK.getLastShareParams().getTitle());
        assertEquals("http://x.example/r", ShareSDK.getLastShareParams().getUrl());
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void pointsTabLoadsItsPageAndAnExchangeLowersThePoints() throws Exception {
        String phone = "13700001301";
        // A user of its own, starting with 300 points.
        TestApp.SERVER.addUserWithPoints(phone, TestApp.PASSWORD, 300);
        WebView view = pointsPage(phone);
        Uri page = Uri.parse(shadowOf(view).getLastLoadedUrl());
        // The mall page loads from a local file, and the query parameter isApp=android is added to
        // its URL.
        assertEquals("file", page.getScheme());
        assertTrue(page.getPath().endsWith("/appNative/template/mobile/IntegralSeven/IntegralSeven/index_m.html"));
        assertEquals("android", page.getQueryParameter("isApp"));
        // The page file may be written after the URL is set, so the test waits up to 5000 ms for
        // it.
        assertTrue(TestApp.waitFor(() -> new File(page.getPath()).isFile(), 5000));

        prompt(view, "Integral_mall", "{\"p\":\"4\"}", 1);
        // Integral_mall's answer carries the user's points under r.i: 300, as set above.
        assertEquals(300, data(view, 1).getJSONObject("r").getInt("i"));

        prompt(view, "Integral_exchange", "{\"gid\":\"202\",\"phone\":\"\"}", 2);
        // The first exchange of goods 202 returns code 1000 and takes the user from 300 to 120
        // points, a cost of 180.
        assertEquals(1000, data(view, 2).getJSONObject("s").getInt("code"));
        assertEquals(120, TestApp.SERVER.points(phone));

        // Exchanging the same goods again returns code 1201 and leaves the points at 120. A new
        // port on every call keeps an earlier answer from matching.
        prompt(view, "Integral_exchange", "{\"gid\":\"202\",\"phone\":\"\"}", 3);
        assertEquals(1201, data(view, 3).getJSONObject("s").getInt("code"));
        assertEquals(120, TestApp.SERVER.points(phone));
    }

    @Test
    public void myCouponsPageListsTheUsersCoupons() throws Exception {
        TestApp.SERVER.addUserWithPoints("13700001303", TestApp.PASSWORD, 0);
        assertTrue(TestApp.logIn("13700001303", TestApp.PASSWORD));
        // Logged in before the page opens, so the loaded URL is the user's own.
        String url = shadowOf(webView(openPage("/wap/coupon", "我的宝券"))).getLastLoadedUrl();
        // Each coupon is shown as valid until 30 days from today.
        String until = " 有效期至" + java.time.LocalDate.now().plusDays(30) + " 未使用";
        // Robolectric's WebView renders nothing, so the HTML is fetched again from the loaded URL
        // and the text of each ".coupons li" is compared in order.
        assertEquals(java.util.List.of("注册红包 20元（满1000元可用）" + until, "注册红包 30元（满3000元可用）" + until),
                org.jsoup.Jsoup.parse(new java.net.URL(url), 5000).select(".coupons li").eachText());
    }

    // ---------------------------------------------------------------- rules of the bridge

    @Test
    public void otherPromptsAndBadCallsAreLeftAlone() {
        WebActivity web = openPage("/wap/activity", "热门活动");
        WebView view = webView(web);
        // Drops earlier intents, so the final nextStarted() check only sees what these calls
        // started.
        drainStarted();

        // not a bridge call: the WebView asks the user as usual
        assertNull(promptRaw(view, "你的名字？"));
        // a bridge call the app can't take answers "" and does nothing
        assertEquals("", prompt(view, "noSuchMethod", "{}", 4));
        // Cut-off JSON gets "" too, and nothing is forwarded.
        assertEquals("", prompt(view, "forward", "{\"type\":\"native\",", 0));
        // A scope other than JsInvokeAppScope is treated as a bridge call the app can't take.
        assertEquals("", promptRaw(view, "rainbow://OtherScope:0/finish?{}"));
        // No answer is sent back to the page for any of the rejected calls, not even for
        // noSuchMethod on port 4.
        assertNull(shadowOf(view).getLastEvaluatedJavascript());
        assertNull(TestApp.nextStarted());
        assertFalse(web.isFinishing());
    }

    @Test
    public void forwardWithoutWhatItNeedsOpensNothing() {
        WebView view = webView(openPage("/wap/activity", "热门活动"));
        drainStarted();

        // Without "params", experianceInvest shows the toast below and starts nothing.
        prompt(view, "forward", "{\"type\":\"native\",\"topage\":\"experianceInvest\"}", 0);
        assertEquals("缺少必传参数", ShadowToast.getTextOfLatestToast());
        // A native "lottery" forward and a URL forward without UIHeader also start nothing; the
        // check after them covers all three calls.
        prompt(view, "forward", "{\"type\":\"native\",\"topage\":\"lottery\"}", 0);
        prompt(view, "forward", "{\"topage\":\"" + TestApp.SERVER.baseUrl() + "/wap/invite\"}", 0);

        assertNull(TestApp.nextStarted());
    }

    @Test
    public void aForwardedPagesRightButtonOpensItsActionOrShares() {
        installApp("com.tencent.mm");
        WebView view = webView(openPage("/wap/activity", "热门活动"));
        String invite = TestApp.SERVER.baseUrl() + "/wap/invite";
        drainStarted();

        // UIHeader.right of type "word" shows its "content" on tv_right, and a tap runs its
        // "action" as a forward of its own.
        prompt(view, "forward", "{\"topage\":\"" + invite + "\",\"UIHeader\":{\"title\":\"邀请好友\",\"right\":{\"type\":\"word\","
                + "\"content\":\"邀请记录\",\"action\":{\"topage\":\"" + invite + "/records\",\"UIHeader\":{\"title\":\"邀请记录\"}}}}}", 0);
        WebActivity page = TestApp.open(WebActivity.class, TestApp.nextStarted());
        assertEquals("邀请记录", TestApp.text(page, R.id.tv_right));
        TestApp.click(page, R.id.tv_right);
        WebActivity records = TestApp.open(WebActivity.class, TestApp.nextStarted());
        assertEquals("邀请记录", TestApp.text(records, R.id.tv_title));

        // A right button of type "share" reads "分享" and shares what "shareAction" holds.
        prompt(view, "forward", "{\"topage\":\"" + invite + "\",\"UIHeader\":{\"title\":\"邀请好友\",\"right\":{\"type\":\"share\"}},"
                + "\"shareAction\":{\"title\":\"一起赚\",\"content\":\"注册送红包\",\"shareUrl\":\"" + invite + "\"}}", 0);
        WebActivity sharing = TestApp.open(WebActivity.class, TestApp.nextStarted());
        assertEquals("分享", TestApp.text(sharing, R.id.tv_right));
        TestApp.click(sharing, R.id.tv_right);
        // ib_wx_f picks "WechatMoments", and the shared title comes from shareAction.
        latestPopup().getContentView().findViewById(R.id.ib_wx_f).performClick();
        assertEquals("WechatMoments", ShareSDK.getLastSharePlatform().getName());
        assertEquals("一起赚", ShareSDK.getLastShareParams().getTitle());
    }

    @Test
    public void showAlertCancelAnswersOneAndACallWithoutPortGetsNoAnswer() throws Exception {
        WebView view = webView(openPage("/wap/activity", "热门活动"));

        // Port 3 tags this call; pressing btn1, the cancel button, answers with data "1".
        prompt(view, "showAlert", "{\"title\":\"提示\",\"content\":\"去登录？\",\"btn1\":\"取消\",\"btn2\":\"去登录\"}", 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals("1", answer(view, 3).getString("data"));

        // btn1 is empty here; only the sure button is pressed.
        prompt(view, "showAlert", "{\"title\":\"提示\",\"content\":\"知道了\",\"btn1\":\"\",\"btn2\":\"好\"}", 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        TestApp.settle();
        assertFalse(dialog.isShowing());
        // Port 0 gets no answer: the last script evaluated is still the answer sent on port 3.
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().startsWith("window.RainbowBridge&&RainbowBridge.onComplete(3,"));
    }

    @Test
    public void aShareThatAsksForTheDefaultSharesThePageItself() {
        installApp("com.tencent.mm");
        // The final flag in this intent is true; the test waits for the page's default share to
        // carry the page's title.
        WebView view = webView(TestApp.open(WebActivity.class, WebActivity.createIntent(RuntimeEnvironment.getApplication(),
                TestApp.SERVER.baseUrl() + "/wap/invite", "邀请好友", "返回", true)));
        assertTrue(TestApp.waitFor(() -> ShareHelper.getInstance().getShareDefaultBean() != null
                && "邀请好友".equals(ShareHelper.getInstance().getShareDefaultBean().title), 5000));

        // With useDefault set to 1, the page's default share replaces the title passed here.
        prompt(view, "share", "{\"title\":\"送你红包\",\"useDefault\":1}", 0);
        latestPopup().getContentView().findViewById(R.id.ib_wx).performClick();

        assertEquals("邀请好友", ShareSDK.getLastShareParams().getTitle());
        // The shared URL is the page URL exactly, with no "i=" added.
        assertEquals(TestApp.SERVER.baseUrl() + "/wap/invite", ShareSDK.getLastShareParams().getUrl());
    }

    @Test
    public void thePointsPagesOtherCallsAnswerItAndTheHelpIconOpensTheRules() throws Exception {
        String phone = "13700001302";
        // A user of its own, starting with 500 points.
        TestApp.SERVER.addUserWithPoints(phone, TestApp.PASSWORD, 500);
        WebView view = pointsPage(phone);

        prompt(view, "Integral_getShopGoodsByPage", "{\"type\":\"2\",\"page\":\"2\"}", 1);
        // The first goods item in the answer for type 2, page 2 has the title checked here.
        assertEquals("1%加息券", data(view, 1).getJSONObject("r").getJSONArray("goods").getJSONObject(0).getString("title"));
        prompt(view, "Integral_exchange", "{\"gid\":\"203\",\"phone\":\"\"}", 2);
        // Goods 203 can be bought with 500 points: the exchange returns code 1000.
        assertEquals(1000, data(view, 2).getJSONObject("s").getInt("code"));

        prompt(view, "Integral_integralRecord", "{\"tid\":\"1\"}", 3);
        // The first entry in the points record shows -350.
        assertEquals("-350", data(view, 3).getJSONObject("r").getJSONArray("list").getJSONObject(0).getString("integral"));
        prompt(view, "Integral_exchangeRecord", "{\"tid\":\"1\"}", 4);
        assertEquals("20元红包", data(view, 4).getJSONObject("r").getJSONArray("list").getJSONObject(0).getString("title"));
        prompt(view, "Integral_lotteryRecord", "{\"tid\":\"1\"}", 5);
        // The lottery record is empty for this user.
        assertEquals(0, data(view, 5).getJSONObject("r").getJSONArray("list").length());

        // the help icon opens the rules page unpacked beside the mall page
        drainStarted();
        // getInstance() returns the main screen opened by pointsPage, whose points fragment owns
        // the help icon.
        MainScreenActivity.getInstance().integralFragment.getView().findViewById(R.id.iv_right).performClick();
        WebActivity rules = TestApp.open(WebActivity.class, TestApp.nextStarted());
        assertEquals("积分规则", TestApp.text(rules, R.id.tv_title));
        Uri page = Uri.parse(shadowOf(webView(rules)).getLastLoadedUrl());
        // The rules page sits in the same directory as the mall page loaded earlier.
        assertTrue(page.getPath().endsWith("/appNative/template/mobile/IntegralSeven/IntegralSeven/integralRule.html"));
        // No wait is needed here: the file was unpacked together with the mall page.
        assertTrue(new File(page.getPath()).isFile());
    }

    // ---------------------------------------------------------------- helpers

    private static WebActivity openPage(String path, String title) {
        // The flag passed here is false; aShareThatAsksForTheDefaultSharesThePageItself opens its
        // page with true instead.
        return TestApp.open(WebActivity.class, WebActivity.createIntent(RuntimeEnvironment.getApplication(),
                TestApp.SERVER.baseUrl() + path, title, "返回", false));
    }

    /** Logs in, opens the main screen and its points tab (tab 2): the tab's WebView. */
    private static WebView pointsPage(String phone) {
        assertTrue(TestApp.logIn(phone, TestApp.PASSWORD));
        MainScreenActivity main = TestApp.open(MainScreenActivity.class);
        // Taps bottom tab 2; settle() lets the fragment attach and load before its WebView is
        // read.
        main.getmRgBottom().getChildAt(2).performClick();
        TestApp.settle();
        // The WebView sits inside a pull-to-refresh wrapper.
        return main.integralFragment.pullToRefreshWebView.getRefreshableView();
    }

    /** What a page's prompt() gets back, as the page's WebChromeClient answers it; null when left to the WebView. */
    private static String prompt(WebView view, String method, String json, int port) {
        return promptRaw(view, "rainbow://JsInvokeAppScope:" + port + "/" + method + "?" + json);
    }

    private static String promptRaw(WebView view, String message) {
        // A one-element array, because the lambda can only write to an effectively final local.
        String[] value = {null};
        // The receiver runs when the client confirms the prompt, and it copies the string the page
        // would get back.
        JsPromptResult result = new JsPromptResult(r -> value[0] = ((JsPromptResult) r).getStringResult());
        // The default value is "", and the page's current URL is passed as the origin.
        boolean handled = shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), message, "", result);
        // settle() runs whatever the call posted, such as a dialog, an intent or an answer script.
        TestApp.settle();
        // When the client returns false, the WebView would handle the prompt itself, so null
        // stands for "not a bridge call".
        return handled ? value[0] : null;
    }

    /** The answer sent to the page for the call that gave this port: {success, data[, extra]}. */
    private static JSONObject answer(WebView view, int port) throws Exception {
        // The answer is a call to RainbowBridge.onComplete with this port first; the rest of the
        // script is the JSON object.
        String prefix = "window.RainbowBridge&&RainbowBridge.onComplete(" + port + ",";
        // Waits up to 5000 ms for the last evaluated script to be this port's answer, because a
        // network-backed call answers later.
        assertTrue("no answer on port " + port, TestApp.waitFor(() -> {
            String js = shadowOf(view).getLastEvaluatedJavascript();
            return js != null && js.startsWith(prefix);
        }, 5000));
        String js = shadowOf(view).getLastEvaluatedJavascript();
        // Keeps what lies between the prefix and the final two characters. For
        // "…onComplete(7,{…});" that is the object itself.
        return new JSONObject(js.substring(prefix.length(), js.length() - 2));
    }

    /** The server's answer the page got on this port (the data of the bridge's answer). */
    private static JSONObject data(WebView view, int port) throws Exception {
        // "data" is a JSON string, so it is parsed a second time to get the server's answer.
        return new JSONObject(answer(view, port).getString("data"));
    }

    private static WebView webView(Activity activity) {
        // Searches the activity's whole view tree, since the WebView's id differs from one screen
        // to another.
        return TestApp.find(activity.getWindow().getDecorView(), WebView.class);
    }
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        // The latest popup shown anywhere in the app, such as the share panel.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void drainStarted() {
        // nextStarted() hands out each started intent once and returns null when none are left.
        while (TestApp.nextStarted() != null) {
            // drop what opened before
        }
    }

    /** The phone has this app (ShareHelper checks before sharing to it). */
    private static void installApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        // The package name is set on both PackageInfo and its ApplicationInfo before the package
        // is installed.
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
