/*
 * Keeps the logged-in User in memory for the process and mirrors it to DataCacheManager on
 * background threads. init loads the user: it first moves a user found in the "init" shared
 * preferences into the cache and clears those preferences, then adopts the cached user unless
 * setUser or logOut has changed it in the meantime. setUser and logOut update the app token and
 * trigger refreshes; setUser also notifies the UserUpdate listener. Each then starts a thread that
 * writes or deletes the cached user. The class also holds simple values for an integral URL, a
 * service phone number and token-expiry state.
 */
package com.zenvaro.android.mainscreen.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.zenvaro.android.base.YLBBaseApplication;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;
import com.zenvaro.android.basetoolkit.observer.ConcreteObservable;
import com.zenvaro.android.common.SubmitHelper;
import com.zenvaro.android.module.User;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.common.Utils;

public class UserHelper extends ConcreteObservable implements Runnable {
    private User user;
    /**
     * Chooses what run does: true saves the current user to the cache, false loads it. startThread
     * passes its own flag instead of reading this one.
     */
    private boolean cache;
    private UserUpdate userUpdate;
    private static UserHelper instance;
    private DataCacheManager cacheManager;

    private String integralUrl;

    private String serviceTel;

    /**
     * 用户是否过期
     */
    private boolean tokenOutOfData = false;
    /**
     * Set under the lock whenever user is replaced, so an init load that finishes later does not
     * overwrite a user that was set or cleared after init began.
     */
    private boolean userChanged;
    /**
     * 登录信息
     */
    private String tokenMsg = "";

    private UserHelper(boolean cache) {
        this.cache = cache;
    }

    public void setUserUpdate(UserUpdate userUpdate) {
        this.userUpdate = userUpdate;
    }

    public static UserHelper getInstance() {
        if (instance == null) {
            synchronized (UserHelper.class) {
                if (instance == null) {
                    instance = new UserHelper(false);
                }
            }
        }
        return instance;
    }

    public void init() {
        this.cache = false;
        userChanged = false;
        // Loading happens on a background thread, so isLogin and getUser report no user until
        // process has read the cache.
        startThread(false);
    }

    private void startThread(final boolean save) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserHelper.this.process(save);
            }
        }).start();
    }

    public boolean isLogin() {
        return user != null;
    }

    /**
     * Clears the user under the lock and empties the token, then the save thread deletes the
     * cached user. Unlike setUser(null), this does not notify UserUpdate.
     */
    public void logOut() {
        synchronized (this) {
            this.user = null;
            userChanged = true;
        }
        this.cache = true;
        YLBBaseApplication.getInstance().setToken("");
        ConversionUtils.resumeToRefreshAll();
        startThread(true);
    }

    public void logout(){
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        synchronized (this) {
            this.user = user;
            userChanged = true;
        }
        // Both branches notify the listener; they differ only in the token, which is either the
        // user's token or empty.
        if (user != null) {
            YLBBaseApplication.getInstance().setToken(user.token);
            if (userUpdate != null) {
                userUpdate.update(user);
            }
        }else {
            YLBBaseApplication.getInstance().setToken("");
            if (userUpdate != null) {
                userUpdate.update(user);
            }
        }

        ConversionUtils.getFreshInstance().refreshDataByPosition(0);
        ConversionUtils.resumeToRefreshAll();


        this.cache = true;
        // The save thread reads the user field when it runs, so if setUser is called again before
        // then, the newer user is the one written.
        startThread(true);
    }

    /**
     * 设置用户余额
     */
    public void setBalance(String banner) {
        // Has no effect when nobody is logged in. Otherwise it changes only the in-memory user and
        // informs the listener; it starts no save thread.
        if (user != null) {
            user.balance = banner;
            if (userUpdate != null) {
                userUpdate.update(user);
            }
        }
    }

    public String getUserId() {
        // Returns an empty string rather than null when no user is logged in.
        return user != null ? user.id : "";
    }


    @Override
    public void run() {
        // Runs in whichever mode the cache field holds at that moment.
        process(cache);
    }

    private void process(boolean cache) {
        try {
            cacheManager = BaseApplication.getDataCacheManager();
            if (cache) {
                if (user == null) {
                    // The key is the User class's simple name, which the write, the delete and the
                    // migration below all share.
                    cacheManager.deleteValue(User.class.getSimpleName());
                } else {
                    cacheManager.insertObject(User.class.getSimpleName(), user);
                }
            } else {
                // 迁移旧存储中的登录用户
                SharedPreferences pref = YLBBaseApplication.getContext()
                        .getSharedPreferences("init", Context.MODE_PRIVATE);
                // Runs only while the old key exists, and the whole "init" preference file is
                // cleared on success or failure, so the migration happens at most once.
                if (pref.contains("CommonPreferenceLOGIN_USER")) {
                    try {
                        String base64EncodeData = pref.getString("CommonPreferenceLOGIN_USER", "");
                        if (!TextUtils.isEmpty(base64EncodeData)) {
                            byte[] decodeData = Base64.decode(base64EncodeData, Base64.DEFAULT);
                            // The stored value is Base64 text of encrypted JSON: it is decoded,
                            // decrypted with SubmitHelper and parsed with the builder from Utils.
                            String json = new String(SubmitHelper.decryptMode(decodeData));
                            User tem = Utils.createBuilder().create()
                                    .fromJson(json, User.class);
                            cacheManager.insertObject(User.class.getSimpleName(), tem);
                        }

                        // 清除旧版本的
                        pref.edit().clear().commit();
                    } catch (Exception e) {
                        pref.edit().clear().commit();
                    }
                }


                // Read after the migration, so a user migrated just above is the one picked up
                // here.
                User cached = cacheManager.getObject(User.class);
                synchronized (this) {
                    // Keeps the in-memory user when setUser or logOut ran after init reset the
                    // flag, so a stale cached value cannot override it.
                    if (!userChanged) {
                        user = cached;
                        if (user != null) {
                            YLBBaseApplication.getInstance().setToken(user.token);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only printed; the in-memory user stays as it was.
            e.printStackTrace();
        }
    }

    public interface UserUpdate {
        void update(User user);
    }

    public String getIntegralUrl() {
        return integralUrl;
    }

    public void setIntegralUrl(String integralUrl) {
        this.integralUrl = integralUrl;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public boolean isTokenOutOfData() {
        return tokenOutOfData;
    }

    public void setTokenOutOfData(boolean tokenOutOfData) {
        this.tokenOutOfData = tokenOutOfData;
    }

    public String getTokenMsg() {
        return tokenMsg;
    }

    public void setTokenMsg(String tokenMsg) {
        this.tokenMsg = tokenMsg;
    }
}
