// Stand-in for the Baidu Kirin update SDK (com.baidu.kirin), which is not served by Maven.
package com.baidu.kirin;

/** The user's answer to an update offer, for StatUpdateAgent.postUserChoice. */
public class KirinConfig {
    public static final int CONFIRM_UPDATE = 1;
    public static final int LATER_UPDATE = 2;
}
