/*
 * Walks the app from its launcher entry through the splash, guide, login, every main tab, a
 * product row, the record and recharge screens, and sign-in with its dialog, sending real
 * MotionEvents into each window's root. After each screen opens, check() walks its view tree and
 * lists a fault for each shown control that has zero size, lies off the screen outside a scrolling
 * container, or whose centre touch lands on an unrelated view. The faults are asserted as one
 * joined string, so a failure reports all of them at once. touchTo chains touch, next (wait for
 * the started screen, open it, settle) and check.
 */
package com.zenvaro.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.mainscreen.user.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways in from the start, by touch, on a phone of 360 by 740 dp with native graphics: each control
 * shown on the way has a size, lies on the screen (or in a view that scrolls) and takes the touch aimed at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * Reuses StartFlowTest's opening and closing of screens.
     */
    private final StartFlowTest screens = new StartFlowTest();

    @Before
    public void noMainScreenYet() throws Exception {
        screens.noMainScreenYet();
    }

    @After
    public void closeScreens() {
        screens.closeScreens();
    }

    @Test
    public void everyControlOnTheWayInTakesItsTouch() {
        // Resolves the launcher intent through the PackageManager and takes the first match, so
        // the walk starts wherever the manifest points.
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        start.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(start, 0).get(0).activityInfo.name);
        Activity splash = open(start);
        check(splash);
        // The splash ends itself after a few seconds; the wait allows up to 8000 ms.
        assertTrue(TestApp.waitFor(splash::isFinishing, 8000));
        List<Intent> started = StartFlowTest.startedIntents();
        // The splash's first start is opened as the main screen and the second as the guide on top
        // of it; main is checked later, once the user is logged in.
        Activity main = open(started.get(0));
        Activity guide = open(started.get(1));
        check(guide);
        Activity login = touchTo(guide, R.id.button_login);
        TestApp.type(login, R.id.account, TestApp.PHONE);
        TestApp.type(login, R.id.password, TestApp.PASSWORD);
        touch(login.findViewById(R.id.login_button));
        // Login completes asynchronously, so the test polls the user state for up to 5000 ms.
        assertTrue(TestApp.waitFor(() -> UserHelper.getInstance().isLogin(), 5000));
        // The home guide overlay covers the home controls, so it is touched away before the tabs
        // are checked.
        touch(main.findViewById(R.id.rl_guide));
        int[] tabs = {R.id.rb_home, R.id.rb_invest, R.id.rb_integral, R.id.rb_user};
        for (int tab : tabs) {
            touch(main.findViewById(tab));
            // The never-true condition lets each tab load for 2000 ms before its controls are
            // checked.
            TestApp.waitFor(() -> false, 2000);
            check(main);
            if (tab == R.id.rb_invest) {
                ListView products = TestApp.find(main.findViewById(R.id.viewPager), ListView.class);
                // Skipping the header views picks the first product row.
                View row = products.getChildAt(products.getHeaderViewsCount());
                touchTo(row);
                touch(main.findViewById(R.id.rb_invest));
            }
        }
        touchTo(main, R.id.layout_menu_record);
        touchTo(main, R.id.layout_recharge);
        touch(main.findViewById(R.id.rb_home));
        Activity signIn = touchTo(main, R.id.first_layout);
        touch(signIn.findViewById(R.id.sign_in_btn));
        TestApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The sign-in dialog has its own window, so its decor view is checked separately.
        check(dialog.getWindow().getDecorView());
    }

    Activity open(Intent intent) {
        try {
            // Loads the activity class named in the intent; asSubclass throws if that class is not
            // an Activity.
            Activity activity = screens.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            TestApp.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen the app started next (the splash waits a few seconds). */
    Activity next() {
        // peekNextStartedActivity looks without removing, so nextStarted can still take the intent
        // afterwards.
        TestApp.waitFor(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 8000);
        Intent intent = TestApp.nextStarted();
        assertNotNull(intent);
        return open(intent);
    }

    Activity touchTo(Activity from, int id) {
        return touchTo(from.findViewById(id));
    }

    Activity touchTo(View view) {
        touch(view);
        Activity screen = next();
        check(screen);
        return screen;
    }

    static void check(Activity activity) {
        check(activity.getWindow().getDecorView());
    }

    /** Every shown control: not 0 px, on the screen unless it scrolls, and the view a touch at its middle lands on. */
    static void check(View root) {
        List<String> faults = new ArrayList<>();
        collect(root, root, faults);
        // Comparing against "" puts every fault, one per line, into the failure message.
        assertEquals("", String.join("\n", faults));
    }

    private static void collect(View root, View view, List<String> faults) {
        // isShown is false if the view or any ancestor is hidden, and returning here skips that
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        // A control is a clickable view that has a listener or is a TextView, which covers
        // buttons.
        if (view.isClickable() && (view.hasOnClickListeners() || view instanceof TextView)) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            String name = name(view);
            int width = root.getResources().getDisplayMetrics().widthPixels;
            int height = root.getResources().getDisplayMetrics().heightPixels;
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!scrolls(view) && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > width || at[1] + view.getHeight() > height)) {
                faults.add(name + " is off the screen at " + at[0] + "," + at[1]);
            } else if (!scrolls(view)) {
                // Aims at the centre: a 200 by 50 px view at (20, 100) is probed at (120, 125).
                View hit = hit(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
                // The touch counts as reaching the view when the hit view lies inside it, such as
                // a clickable child, or the view lies inside the hit, such as a clickable parent.
                if (hit == null || !(within(view, hit) || within(hit, view))) {
                    faults.add(name + " is covered by " + (hit == null ? "nothing that takes a touch" : name(hit)));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(root, ((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    private static String name(View view) {
        // Views with an id are named by their resource entry, the rest by class; TextViews also
        // show their text.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        return view instanceof TextView ? name + " '" + ((TextView) view).getText() + "'" : name;
    }

    private static boolean scrolls(View view) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            String type = parent.getClass().getName();
            if (parent instanceof ScrollView || parent instanceof AbsListView || parent instanceof HorizontalScrollView
                    || type.endsWith("ViewPager")) {
                return true;
            }
        }
        return false;
    }

    private static boolean within(View outer, View view) {
        // Climbs the parents until one is not a View, which ends the walk at the window's root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    /** The clickable view a touch at (x, y) lands on: the last drawn child first, as ViewGroup hands it on. */
    private static View hit(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The right and bottom edges are exclusive, so a point exactly at x + width misses.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Tries the last child first, since later children are drawn on top.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // When no child takes the touch, the view takes it only if it is itself clickable;
        // otherwise its parent gets the chance.
        return view.isClickable() ? view : null;
    }

    /** A finger down and up at the middle of the view, through its window. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the up follows 50 ms later at the same point, so
        // the pair is read as a tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click handlers run and any started screen reach the queue.
        TestApp.settle();
    }
}
