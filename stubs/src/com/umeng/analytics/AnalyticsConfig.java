// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which is not served by Maven.
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void enableEncrypt(boolean enable) {
    }

    public static void setChannel(String channel) {
    }
}
