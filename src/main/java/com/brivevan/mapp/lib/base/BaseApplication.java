/*
 * Application entry point: it binds utilcodex to this app, sets up AppLifecycle, then sends the
 * CREATE event, so observers run only after both setups are done.
 */
package com.brivevan.mapp.lib.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import com.brivevan.mapp.lifecycle.AppLifecycleEvent;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcodex's provider does this first on a device; every later Utils.getApp() is this app
        Utils.init(this);
        AppLifecycle.init(this);
        AppLifecycle.dispatch(AppLifecycleEvent.CREATE);
    }

}
