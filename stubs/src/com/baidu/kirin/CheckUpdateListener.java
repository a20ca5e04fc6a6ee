// Stand-in for the Baidu Kirin update SDK (com.baidu.kirin), which is not served by Maven.
package com.baidu.kirin;

import com.baidu.kirin.objects.KirinCheckState;

import java.util.HashMap;

public interface CheckUpdateListener {
    void checkUpdateResponse(KirinCheckState state, HashMap<String, String> updateInfo);
}
