// Stand-in for the Umeng push SDK (com.umeng.message), which is not served by Maven.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/** A push message; extra holds its custom key/value pairs. */
public class UMessage {
    public Map<String, String> extra = new HashMap<String, String>();
}
