// Stand-in for the Baidu Kirin update SDK (com.baidu.kirin), which is not served by Maven.
package com.baidu.kirin;

import android.content.Context;

import com.baidu.kirin.objects.KirinCheckState;

import org.json.JSONObject;

import java.util.HashMap;

/** There is no update server behind this stand-in: a check always finds the app up to date. */
public class StatUpdateAgent {
    public static void setTestMode() {
    }

    public static void checkUpdate(Context context, boolean isSilence, CheckUpdateListener listener) {
        listener.checkUpdateResponse(KirinCheckState.ALREADY_UP_TO_DATE, new HashMap<String, String>());
    }

    public static void postUserChoice(Context context, int choice, PostChoiceListener listener) {
        listener.PostUpdateChoiceResponse(new JSONObject());
    }
}
