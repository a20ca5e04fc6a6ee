/*
 * Drives the app's start path under Robolectric and checks which screens each step starts. Every
 * screen is opened through open, which records its controller so closeScreens can tear the screens
 * down newest first. Starts are read by draining TestApp's record of started intents, so each read
 * sees only what happened since the previous one. Network behaviour is steered through the shared
 * SERVER's maintenance and down switches, or in one test through a local HttpServer plus JVM proxy
 * settings. App state is prepared through the DataCacheManager keys the start logic reads. Static
 * state outlives a test in the one process (MainScreenActivity's instance,
 * FixActivity.inToFixActivity, the proxy settings, the API domain), so each test resets or
 * restores what it touches.
 */
package com.zenvaro.android.start;

import static com.zenvaro.android.TestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.sun.net.httpserver.HttpServer;
import com.telverix.init.Init;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.guide.GuideActivity;
import com.zenvaro.android.mainscreen.guide.SetupActivity;
import com.zenvaro.android.mainscreen.home.HomeFragment;
import com.zenvaro.android.mainscreen.integral.IntegralFragment;
import com.zenvaro.android.mainscreen.invest.InvestFragment;
import com.zenvaro.android.mainscreen.update.FixActivity;
import com.zenvaro.android.mainscreen.user.UserFragment;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.utils.AppBaseNetConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Start flow and main screen: splash, SetupHelper's choice, guide, the four tabs and push
 * routing. The home page's buttons are in HomeTest; the token-expired dialog is in AccountTest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Names take the form ComponentName.getShortClassName gives for classes inside the app
     * package, with a leading dot, so they compare directly with what started() returns.
     */
    static final String MAIN = ".mainscreen.MainScreenActivity";
    static final String GUIDE = ".mainscreen.guide.GuideActivity";
    static final String LOCK = ".mainscreen.lock.LockActivity";
    static final String LOGIN = ".mainscreen.user.login.LoginActivity";

    /**
     * Controllers of every activity opened through open, in opening order; closeScreens walks this
     * list backwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** A main screen left over from an earlier test would stop MainScreenActivity.toHome. */
    @Before
    public void noMainScreenYet() throws Exception {
        // Resets MainScreenActivity's static instance field through TestApp before every test.
        TestApp.clearStatic(MainScreenActivity.class, "instance");
    }

    /**
     * Runs after every test. Screens are paused, stopped and destroyed in the reverse of their
     * opening order, so the screen opened last goes first.
     */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible; with
        // no intent given, a plain explicit intent for the type is built.
        ActivityController<T> controller = Robolectric.buildActivity(type,
                intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(controller);
        // TestApp.settle runs before the screen is returned, so callers inspect it only after that
        // step.
        TestApp.settle();
        return controller.get();
    }

    /** The screens started since the last call, oldest first. */
    static List<Intent> startedIntents() {
        List<Intent> intents = new ArrayList<>();
        // TestApp.nextStarted hands back one intent per call and null once none are left. The loop
        // drains them all, so each call also discards everything started before it.
        for (Intent i = TestApp.nextStarted(); i != null; i = TestApp.nextStarted()) {
            intents.add(i);
        }
        // The intents arrive newest first, so reversing yields oldest first: for example [MAIN,
        // GUIDE] when the guide opens over the main screen.
        Collections.reverse(intents);
        return intents;
    }

    static List<String> started() {
        return names(startedIntents());
    }

    static List<String> names(List<Intent> intents) {
        List<String> names = new ArrayList<>();
        for (Intent i : intents) {
            // An implicit intent has no component, so its action is used as the name instead.
            names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName());
        }
        return names;
    }

    static DataCacheManager cache() {
        return BaseApplication.getDataCacheManager();
    }

    static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Runs the splash until SetupHelper has decided (it finishes the splash); the screens it started. */
    List<Intent> startFromSplashIntents() {
        SetupActivity splash = open(SetupActivity.class, null);
        // Fails the test if the splash has not begun finishing within 8000 ms. Only after that are
        // the starts collected.
        assertTrue("splash handed over", TestApp.waitFor(splash::isFinishing, 8000));
        return startedIntents();
    }

    List<String> startFromSplash() {
        return names(startFromSplashIntents());
    }

    static Fragment shownTab(MainScreenActivity main) {
        Fragment visible = null;
        // Scans every tab fragment. The assertion fails if a second visible one turns up, and null
        // comes back if none is visible.
        for (Fragment f : main.getScreenAllFragments()) {
            if (f.isVisible()) {
                assertEquals("one tab at a time", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void firstStartShowsSplashThenGuideOverTheMainScreen() {
        // An empty cache means a first start: the main screen, then the guide over it. The start
        // must also record that setup has run and which version code ran.
        assertEquals(List.of(MAIN, GUIDE), startFromSplash());
        assertFalse(cache().getBoolean("data_isFirstSetup"));
        assertEquals(Init.getVersionCode(), cache().getInteger("data_lastVersionCode"));
    }

    @Test
    public void secondStartGoesStraightToTheMainScreen() {
        // Storing the current version code marks a repeat start of the same version, so no guide
        // follows the main screen.
        cache().insertInteger("data_lastVersionCode", Init.getVersionCode());
        assertEquals(List.of(MAIN), startFromSplash());
    }

    @Test
    public void maintenanceShowsTheMaintenanceLayoutAndStops() {
        // The shared server answers as if in maintenance until the finally block switches it back,
        // even when an assertion fails.
        SERVER.setInSupport(true);
        try {
            SetupActivity splash = open(SetupActivity.class, null);
            assertTrue(TestApp.waitFor(() -> shown(splash, R.id.fix_layout), 5000));
            assertEquals("400-000-0000", TestApp.text(splash, R.id.tv_phone));
            assertEquals("wealth_service", TestApp.text(splash, R.id.tv_wechat));
            // Checks only that the tip mentions 22:00, not its full wording.
            assertTrue(TestApp.text(splash, R.id.tv_tips).contains("22:00"));
            // The condition never becomes true, so this simply waits 2500 ms, giving any late
            // start time to appear in the checks below.
            TestApp.waitFor(() -> false, 2500);
            assertEquals(List.of(), started());
            assertFalse(splash.isFinishing());
        } finally {
            SERVER.setInSupport(false);
        }
    }

    /** The maintenance files' hosts (*.example) are reached at the stand-in as an HTTP proxy. */
    @Test
    public void serverDownAtALoggedInStartShowsTheMaintenanceScreenOnceAndStops() {
        assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
        started();
        FixActivity.inToFixActivity = false; // left by an earlier test's maintenance screen (one process here)
        // The default selector is saved for the finally block. Until then, every connection that
        // consults ProxySelector is sent to the shared server's port.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", SERVER.port())));
        SERVER.setDown(true);
        try {
            SetupActivity splash = open(SetupActivity.class, null);
            assertTrue(TestApp.waitFor(() -> shown(splash, R.id.fix_layout), 8000));
            TestApp.waitFor(() -> false, 2500);
            // After the layout shows and 2500 ms pass, exactly one start is expected: the
            // maintenance activity.
            assertEquals(List.of(".mainscreen.update.FixActivity"), started());
        } finally {
            SERVER.setDown(false);
            ProxySelector.setDefault(old);
        }
    }

    @Test
    public void guideButtonsOpenRegisterAndLogin() {
        // Setting the first-setup flag lets the test see the register button clear it.
        cache().insertBoolean("data_isFirstSetup", true);
        GuideActivity guide = open(GuideActivity.class, null);
        TestApp.click(guide, R.id.button_register);
        assertEquals(List.of(".mainscreen.user.register.RegisterPhoneActivity"), started());
        assertFalse(cache().getBoolean("data_isFirstSetup"));
        TestApp.click(guide, R.id.button_login);
        assertEquals(List.of(LOGIN), started());
    }

    @Test
    public void mainScreenShowsEachOfItsFourTabs() {
        MainScreenActivity main = open(MainScreenActivity.class, null);
        Class<?>[] types = {HomeFragment.class, InvestFragment.class, IntegralFragment.class, UserFragment.class};
        assertEquals(HomeFragment.class, shownTab(main).getClass());
        RadioGroup tabs = main.findViewById(R.id.rg_bottom);
        // Walks the tabs from last to first, so each click moves away from the tab shown before.
        // Clicking Home first would leave the shown tab unchanged and prove nothing.
        for (int i = types.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            TestApp.settle();
            assertEquals(types[i], shownTab(main).getClass());
        }
    }

    @Test
    public void tabPositionExtraOpensThatTab() {
        // Position 3 is the fourth entry in the order Home, Invest, Integral, User, so the user
        // tab is expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainScreenActivity.class).putExtra("tab_position", 3);
        MainScreenActivity main = open(MainScreenActivity.class, intent);
        assertEquals(UserFragment.class, shownTab(main).getClass());
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    /**
     * A server error on the start data: the maintenance file decides. One that says is_in_support 1 shows
     * the maintenance layout; none (404) lets the start go on. The app is pointed at a server that answers
     * 500; the file's host is reached through it as an HTTP proxy.
     */
    @Test
    public void startServerErrorChecksTheMaintenanceFileThenGoesOn() throws Exception {
        // A one-element array lets the handler lambda, which may capture only effectively final
        // variables, still see the later switch to null.
        String[] file = {"{\"r\":{\"is_in_support\":1,\"tel_400\":\"400-999-9999\",\"weixin\":\"fix_wx\","
                + "\"fix_time_min\":\"01:00\",\"fix_time_max\":\"05:00\"}}"};
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
            boolean maintainFile = host.startsWith("config.example") && exchange.getRequestURI().getPath().equals("/maintain");
            boolean api = host.startsWith("127.0.0.1");
            // Worked out: API calls get 500 with a body; /maintain on config.example gets 200 with
            // the file while it is set; once file[0] is null the empty body yields 404.
            String text = api ? "server error" : maintainFile && file[0] != null ? file[0] : "";
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            int code = api ? 500 : body.length > 0 ? 200 : 404;
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        broken.start();
        // These standard JDK proxy properties route plain-HTTP connections that honour them to
        // this server, which is how the config.example host is reached.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
        // Points the app's API at the same server, so every start-data call gets 500 and the
        // maintenance file is consulted.
        AppBaseNetConfig.changeDomain("http://127.0.0.1:" + broken.getAddress().getPort());
        try {
            SetupActivity splash = open(SetupActivity.class, null);
            assertTrue(TestApp.waitFor(() -> shown(splash, R.id.fix_layout), 8000));
            assertEquals("400-999-9999", TestApp.text(splash, R.id.tv_phone));
            TestApp.waitFor(() -> false, 2500);
            assertEquals(List.of(), started());

            // With the file gone, the fetch gets 404 and the second start carries on as a first
            // start.
            file[0] = null;
            assertEquals(List.of(MAIN, GUIDE), startFromSplash());
        } finally {
            // Clears the proxy properties, returns the API to the shared server and stops the
            // local one, whatever the outcome.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            AppBaseNetConfig.changeDomain(SERVER.baseUrl());
            broken.stop(0);
        }
    }

    /** SetupHelper: a user's gesture lock opens LockActivity in check mode (2) over the main screen, after an upgrade over the guide too. */
    @Test
    public void gestureLockOpensTheLockScreenInCheckMode() {
        assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
        started();
        // The key carries the logged-in user's id, so the flag applies to this user.
        cache().insertBoolean("data_hasSetUnderstand" + UserHelper.getInstance().getUserId(), true);
        // The same version code means no guide, so main then lock is expected.
        cache().insertInteger("data_lastVersionCode", Init.getVersionCode());
        List<Intent> intents = startFromSplashIntents();
        assertEquals(List.of(MAIN, LOCK), names(intents));
        // The lock intent is the second one started.
        assertEquals(2, intents.get(1).getIntExtra("lock_action", -1));

        // One below the current version code reads as an upgrade: the guide is started between
        // main and lock, and the lock intent moves to index 2.
        cache().insertInteger("data_lastVersionCode", Init.getVersionCode() - 1);
        intents = startFromSplashIntents();
        assertEquals(List.of(MAIN, GUIDE, LOCK), names(intents));
        assertEquals(2, intents.get(2).getIntExtra("lock_action", -1));
    }

    /** The push types YLBBaseApplication routes: tabs of the open main screen, lists of messages and notices, coupons and points need a login. */
    @Test
    public void pushTypesOpenWhatTheCodeNames() {
        MainScreenActivity main = open(MainScreenActivity.class, null);
        // Drains the main screen's own starts, so push() sees only what each notification starts.
        started();
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // finance_list and profit_list both route to the main screen with HomeType 1, and an empty
        // type gives HomeType 0. finance_list also switches the already open main screen to the
        // invest tab.
        assertEquals(List.of(MAIN), push(agent, "finance_list", null));
        assertEquals(1, lastPush.getIntExtra("HomeType", -1));
        assertEquals(InvestFragment.class, shownTab(main).getClass());
        assertEquals(List.of(".mainscreen.home.ReceiveMessageActivity"), push(agent, "message_list", null));
        assertEquals(1, lastPush.getIntExtra("currentItem", -1));
        assertEquals(List.of(".mainscreen.home.ReceiveMessageActivity"), push(agent, "notice_list", null));
        assertEquals(0, lastPush.getIntExtra("currentItem", -1));
        assertEquals(List.of(MAIN), push(agent, "profit_list", null));
        assertEquals(1, lastPush.getIntExtra("HomeType", -1));
        assertEquals(List.of(MAIN), push(agent, "", null));
        assertEquals(0, lastPush.getIntExtra("HomeType", -1));
        // Without a login, both coupon and points pushes lead to the login screen, even when a url
        // is given.
        assertEquals(List.of(LOGIN), push(agent, "user_coupon", "http://coupons.example/list"));
        assertEquals(List.of(LOGIN), push(agent, "user_integral", null));

        assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
        started();
        assertEquals(List.of(".base.WebActivity"), push(agent, "user_coupon", "http://coupons.example/list"));
        // Once logged in, the coupon url gets ?i= and the user id appended, and user_integral
        // opens the main screen with HomeType 2.
        assertEquals("http://coupons.example/list?i=" + UserHelper.getInstance().getUserId(), lastPush.getStringExtra(WebActivity.WEB_URL));
        assertEquals(List.of(MAIN), push(agent, "user_integral", null));
        assertEquals(2, lastPush.getIntExtra("HomeType", -1));
    }

    /**
     * The newest intent the last push() call started, or null if it started none; read by the
     * assertions after each call.
     */
    private Intent lastPush;

    private List<String> push(PushAgent agent, String type, String url) {
        UMessage message = new UMessage();
        message.extra.put("type", type);
        if (url != null) {
            message.extra.put("url", url);
        }
        // handleNotificationClick must report the click as handled, or the test fails before any
        // start is read.
        assertTrue(agent.handleNotificationClick(message));
        TestApp.settle();
        List<Intent> intents = startedIntents();
        // Keeps only the last intent, so when a push starts several screens, the extras checked
        // are those of the final one.
        lastPush = intents.isEmpty() ? null : intents.get(intents.size() - 1);
        return names(intents);
    }
}
