// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which is not served by Maven.
package com.umeng.analytics;

public class AnalyticsConfig {
    private static boolean sEncrypt;
    private static String sChannel;

    public static void enableEncrypt(boolean enable) {
        sEncrypt = enable;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }
}
