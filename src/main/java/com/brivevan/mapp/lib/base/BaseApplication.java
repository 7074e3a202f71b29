package com.brivevan.mapp.lib.base;

import android.app.Application;

import com.brivevan.mapp.lifecycle.AppLifecycleEvent;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppLifecycle.init(this);
        AppLifecycle.dispatch(AppLifecycleEvent.CREATE);
    }

}
