package com.zenvaro.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the backend stand-in in this JVM (one per test run, state kept between tests, so
 * each test makes its own users where it changes one), the app pointed at it, and driving screens.
 */
public final class TestApp {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "abc12345";
    public static final String PAY_PASSWORD = "123456";

    public static final BackendServer SERVER = start();

    private TestApp() {
    }

    private static BackendServer start() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("api.host", server.baseUrl());
        return server;
    }

    /** Builds the activity through onResume and lets its first requests come back. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** The first view of this type in the tree, depth first. */
    public static <V extends View> V find(View root, Class<V> kind) {
        if (kind.isInstance(root)) {
            return kind.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), kind);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Runs the main looper while the app's requests go to the server and come back (about a second). */
    public static void settle() {
        waitFor(() -> false, 1000);
    }

    /** Runs the main looper until the condition holds; false when it did not within the time. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            releaseClicks();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /**
     * ButterKnife's @OnClick takes no click until a runnable it posts on the clicked view has run; when that
     * view leaves its window first (its screen closed), the runnable never runs and every later click of the
     * test run is lost. Each settle lets clicks through again, as the next frame would.
     */
    private static void releaseClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Empties a static field an earlier test's app left behind (one process here; a new one per start on a
     * device), e.g. a main screen that was never destroyed.
     */
    public static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity the app started last, or null; each call takes one off the list. */
    public static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in through LoginActivity as a user does; true when UserHelper holds the user afterwards. */
    public static boolean logIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.account, phone);
        type(login, R.id.password, password);
        login.findViewById(R.id.login_button).performClick();
        return waitFor(() -> UserHelper.getInstance().isLogin(), 5000);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }

    public static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
