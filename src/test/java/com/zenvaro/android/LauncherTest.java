/*
 * Checks under Robolectric that the launcher entry the manifest declares for the app's package is
 * SetupActivity and that the running Application is YLBBaseApplication. It then builds that
 * launcher activity through setup and checks that each listed view exists in its layout.
 */
package com.zenvaro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.zenvaro.android.base.YLBBaseApplication;
import com.zenvaro.android.mainscreen.guide.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void manifestLauncherShowsTheSplashLayout() throws Exception {
        // The package filter keeps the query to this app's own launcher, so get(0) picks it and
        // not another package's entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.zenvaro.android");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        assertEquals(SetupActivity.class.getName(), info.activityInfo.name);
        assertEquals(YLBBaseApplication.class, RuntimeEnvironment.getApplication().getClass());

        // The activity is built from the resolved name, so this part follows whatever the manifest
        // names.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, main).setup().get();
        for (int id : new int[]{R.id.setup_image, R.id.imageView1, R.id.iv_logo_index, R.id.ll_tips, R.id.tv_tips,
                R.id.tv_phone, R.id.rl_phone, R.id.tv_wechat, R.id.fix_layout}) {
            // The resource entry name is the failure message, so a missing view is reported by its
            // id name.
            assertNotNull(splash.getResources().getResourceEntryName(id), splash.findViewById(id));
        }
    }
}
