/*
 * Application subclass that hands itself to Init.init on creation and calls Init.destroy on
 * termination.
 */
package com.telverix.init;

import android.app.Application;

public class InitApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Init.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Init.destroy();
    }
}
