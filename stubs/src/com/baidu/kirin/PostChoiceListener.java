// Stand-in for the Baidu Kirin update SDK (com.baidu.kirin), which is not served by Maven.
package com.baidu.kirin;

import org.json.JSONObject;

public interface PostChoiceListener {
    void PostUpdateChoiceResponse(JSONObject response);
}
