// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which is not served by Maven.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Logs the calls instead of reporting them to a statistics service. */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static boolean sDebugMode;
    private static boolean sActivityDurationTrack = true;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void openActivityDurationTrack(boolean track) {
        sActivityDurationTrack = track;
    }

    public static void updateOnlineConfig(Context context) {
        log("updateOnlineConfig");
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onResume(Context context) {
        // The Umeng agent still counts sessions in onResume and onPause when activity tracking is
        // off, but this stub then logs nothing at all.
        if (sActivityDurationTrack) {
            log("onResume " + context.getClass().getSimpleName());
        }
    }

    public static void onPause(Context context) {
        if (sActivityDurationTrack) {
            log("onPause " + context.getClass().getSimpleName());
        }
    }

    public static void onPageStart(String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        log("onPageEnd " + pageName);
    }

    private static void log(String message) {
        if (sDebugMode) {
            Log.d(TAG, message);
        }
    }
}
