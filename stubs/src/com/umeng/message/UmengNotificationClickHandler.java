// Stand-in for the Umeng push SDK (com.umeng.message), which is not served by Maven.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Called when a notification with a custom action is clicked; the default does nothing. */
public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
