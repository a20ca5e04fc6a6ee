// Stand-in for the Baidu mobile statistics SDK (com.baidu.mobstat), which is not served by Maven.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

/** Page visits are not reported anywhere. */
public class StatService {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }
}
