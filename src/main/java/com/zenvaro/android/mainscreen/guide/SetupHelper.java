/*
 * Decides where the app goes after the launch screen: to the guide on the first launch after
 * install or upgrade, otherwise to the home screen, behind a pattern lock when the per-user
 * setting asks for one. initSetup compares the running version code with the stored one and reads
 * the first-setup flag that GuideActivity also clears. openGesture and toLock read the same
 * per-user lock key.
 */
package com.zenvaro.android.mainscreen.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telverix.init.Init;
import com.zenvaro.android.basemodule.baseactivity.BaseAbstractActivity;
import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;
import com.zenvaro.android.interfaces.LockPatternListener;
import com.zenvaro.android.interfaces.SetupHelperInter;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.lock.LockActivity;
import com.zenvaro.android.module.StartBean;

/**
 * 起始页处理工具类
 */
public class SetupHelper implements SetupHelperInter {

    @Override
    public void doDataWithOutUI(StartBean startBean) {

    }

    @Override
    public void initSetup(Context context, final DataCacheManager cacheManager, String uid) {
        try {
            //得到是否为第一次安装
            boolean isFirstSetup = false;

            //升级后第一次也查为true
            int versionCode = Init.getVersionCode();
            // A running version code above the stored one sets the flag, so an upgrade shows the
            // guide again; the stored code is updated only in the first-setup branch.
            int lastVersionCode = cacheManager.getInteger("data_lastVersionCode");
             if (versionCode > lastVersionCode) {
                cacheManager.insertBoolean("data_isFirstSetup", true);
            }

            isFirstSetup = cacheManager.getBoolean("data_isFirstSetup");

            if (isFirstSetup) {
                // Home is started before the guide, so the guide sits on top of it;
                // GuideActivity's back handler finishes that home screen too.
                MainScreenActivity.toHome(context);
                //如果是第一次安装,记录安装信息,并进入引导页
                Intent intent = new Intent(context, GuideActivity.class);

                cacheManager.insertBoolean("data_isFirstSetup", false);
                cacheManager.insertInteger("data_lastVersionCode", Init.getVersionCode());
                context.startActivity(intent);
                // The lock is shown after the guide when the user has the lock setting, and the
                // launch activity is finished last.
                toLock(context, cacheManager, uid);
                ((Activity) context).finish();
            } else {
                openGesture(context, cacheManager, uid);
            }
        } catch (Exception e) {
            // Any exception, such as a context that is not an Activity, is only printed.
            e.printStackTrace();
        }

    }

    private void toLock(Context context, DataCacheManager cacheManager, String uid) {

        // The key is the fixed prefix plus uid; a null uid is appended as the text null.
        boolean isLock = cacheManager.getBoolean("data_hasSetUnderstand" + uid); // 这个是是否需要手势
        if (isLock) {
            LockActivity.patternLock(context);
            //处于活动状态//处于锁定状态 显示锁定界面
            LockActivity.setLockAction(2);
            LockActivity.show();
        }
    }

    @Override
    public void openGesture(final Context context, final DataCacheManager cacheManager, String uid) {
        boolean isLock = cacheManager.getBoolean("data_hasSetUnderstand" + uid); // 这个是是否需要手势

        if (isLock) {
            //初始化布局,进入加锁状态//如果需要手势就先进入首页
            MainScreenActivity.toHome(context);

            LockActivity.patternLock(context);
            // After a successful pattern the home screen is started once more, following the one
            // started just above.
            LockActivity.setLockPatternListener(new LockPatternListener() {

                @Override
                public void onPatternSuccess() {
                    //解锁成功后进入首页
                     MainScreenActivity.toHome(context);
                }
            });
            //处于活动状态//处于锁定状态 显示锁定界面
            LockActivity.setLockAction(2);
            LockActivity.show();
            ((BaseAbstractActivity) context).finish();
        } else {
            //初始化布局,不进入加锁状态//如果不需要手势就先进入首页
            MainScreenActivity.toHome(context);
            ((BaseAbstractActivity) context).finish();
        }
    }
}
