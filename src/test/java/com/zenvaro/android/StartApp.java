package com.zenvaro.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: the backend stand-in on 127.0.0.1, then the manifest's launcher
 * under Robolectric with the manifest's Application, printing each screen it reaches.
 * Run with: mvn -q test -Dtest=StartApp (surefire's default run leaves it out by its name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Initialized once per class load, so the server and the api.host property are in place before
     * start builds any activity.
     */
    static final BackendServer SERVER = startServer();

    static BackendServer startServer() {
        // Integer.getInteger falls back to 0 when the backend.port property is unset or not a
        // number.
        BackendServer server = BackendServer.start(Integer.getInteger("backend.port", 0));
        System.setProperty("api.host", server.baseUrl());
        return server;
    }

    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws when no launcher resolves. The component is then set explicitly, so open
        // and the failure message can read a class name from the first intent.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        System.out.println("backend stand-in: " + SERVER.baseUrl());
        // The loop ends after eight screens or when the previous screen started nothing, because
        // getNextStartedActivity then returns null.
        for (int screens = 0; intent != null && screens < 8; screens++) {
            try {
                show(open(intent));
            } catch (RuntimeException | LinkageError e) {
                System.out.println("!! " + intent.getComponent().getClassName() + " failed: " + e);
                break;
            }
            // Takes one intent off the application's started-activity list. When a screen started
            // several activities, only one is followed and the rest stay on the list.
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        SERVER.stop();
    }

    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            return activity;
        } catch (ClassNotFoundException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // The finished mark shows a screen that already closed itself while it was settling, for
        // example one that moved straight on.
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    static void collect(View view, List<String> texts) {
        // A view that is not visible ends the walk for its whole subtree, so the texts of its
        // children are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are skipped, so only text that would actually show is
        // printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
