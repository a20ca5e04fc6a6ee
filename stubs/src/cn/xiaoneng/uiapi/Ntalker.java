// Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.uiapi), which is not served by Maven.
package cn.xiaoneng.uiapi;

import android.content.Context;

import cn.xiaoneng.coreapi.ChatParamsBody;

/**
 * No chat service is reached. Calls return 0 (success) once initSDK has run with a site id and
 * key, and ERROR_NOT_INITIALIZED before. startChat opens no window.
 */
public class Ntalker {
    public static final int ERROR_NOT_INITIALIZED = 101;

    private static final Ntalker sInstance = new Ntalker();

    private boolean mInitialized;

    public static Ntalker getInstance() {
        return sInstance;
    }

    public int initSDK(Context context, String siteid, String sdkkey) {
        mInitialized = siteid != null && sdkkey != null;
        return mInitialized ? 0 : ERROR_NOT_INITIALIZED;
    }

    public void setSDKListener(XNSDKListener listener) {
    }

    public int login(String userid, String username, int userlevel) {
        return mInitialized ? 0 : ERROR_NOT_INITIALIZED;
    }

    public int startChat(Context context, String settingid, String groupName, String kfuid, String kfname,
                         ChatParamsBody chatparams) {
        return startChat(context, settingid, groupName, kfuid, kfname, chatparams, false);
    }

    public int startChat(Context context, String settingid, String groupName, String kfuid, String kfname,
                         ChatParamsBody chatparams, boolean showVideo) {
        return mInitialized ? 0 : ERROR_NOT_INITIALIZED;
    }
}
