/*
 * In-memory holder for a map from id to flag plus a hasNew flag that starts true, with the key
 * name used for storing it.
 */
package com.zenvaro.android.model;

import java.util.HashMap;

public class CacheData {
    public HashMap<String, Boolean> mapIds;
    public boolean hasNew = true;
    public static final String DO_CACHE_KEY = "CacheDataKey";
}
