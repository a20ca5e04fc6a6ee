// Stand-in for the Umeng push SDK (com.umeng.message), which is not served by Maven.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

/**
 * Keeps the push on/off state in SharedPreferences. No messages arrive by themselves; see
 * handleNotificationClick.
 */
public class PushAgent {
    private static final String KEY_ENABLED = "enabled";
    private static PushAgent sInstance;

    private final Context mContext;
    private UmengNotificationClickHandler mClickHandler;

    private PushAgent(Context context) {
        mContext = context;
    }

    /** One agent per application (a new application, e.g. in a fresh test, gets a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new PushAgent(app);
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(UmengRegistrar.PREFS, Context.MODE_PRIVATE);
    }

    public void enable() {
        prefs().edit().putBoolean(KEY_ENABLED, true).apply();
    }

    public void disable() {
        prefs().edit().putBoolean(KEY_ENABLED, false).apply();
    }

    public boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    public void onAppStart() {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    /**
     * Hands msg to the registered click handler as a click on its notification would. Returns
     * false (and does nothing) when push is disabled or no handler is set.
     */
    public boolean handleNotificationClick(UMessage msg) {
        if (mClickHandler == null || !isEnabled()) {
            return false;
        }
        mClickHandler.dealWithCustomAction(mContext, msg);
        return true;
    }
}
