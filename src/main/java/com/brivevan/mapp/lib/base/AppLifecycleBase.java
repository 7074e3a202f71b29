/*
 * Lifecycle observer that sets up shared libraries in onCreate: ARouter, activity-result handling,
 * Logger and MMKV storage.
 */
package com.brivevan.mapp.lib.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.brivevan.mapp.lib.base.util.Logger;
import com.brivevan.mapp.lifecycle.BaseAppLifecycleObserver;
import com.tencent.mmkv.MMKV;

import rx_activity_result2.RxActivityResult;

public class AppLifecycleBase extends BaseAppLifecycleObserver {

    @Override
    public void onCreate() {
        Application app = Utils.getApp();
        if (AppUtils.isAppDebug()) {
            // The debug switches are set before ARouter.init below, and only in debug builds.
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(app);
        RxActivityResult.register(app);

        Logger.init();

        MMKV.initialize(app);
    }

    @Override
    public void onAgreePrivacyPolicy() {
    }
}
