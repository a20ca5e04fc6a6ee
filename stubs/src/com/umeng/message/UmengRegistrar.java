// Stand-in for the Umeng push SDK (com.umeng.message), which is not served by Maven.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Hands out a device token made once and kept in SharedPreferences. */
public class UmengRegistrar {
    static final String PREFS = "umeng_push_stub";
    private static final String KEY_TOKEN = "device_token";

    public static String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
