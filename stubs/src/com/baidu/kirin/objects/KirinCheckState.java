// Stand-in for the Baidu Kirin update SDK (com.baidu.kirin), which is not served by Maven.
package com.baidu.kirin.objects;

public enum KirinCheckState {
    ALREADY_UP_TO_DATE, NEWER_VERSION_FOUND, ERROR_CHECK_VERSION
}
