// Stand-in for the ChinaPay auth plugin (com.chinapay.authplugin), which is not served by Maven.
package com.chinapay.authplugin.util;

public class Utils {
    private static String sPackageName;

    /** The package of the app that starts the plugin. */
    public static void setPackageName(String packageName) {
        sPackageName = packageName;
    }
}
