/*
 * Builds the app-wide lifecycle observer list and relays events to it. init runs the static
 * addObserver of each class found in the lifecycle.init package, then has the AppLifecycleManager
 * singleton sort what was registered; dispatch forwards each AppLifecycleEvent to that same
 * singleton.
 */
package com.brivevan.mapp.lib.base;

import android.content.Context;

import com.brivevan.mapp.lib.base.exception.HandlerException;
import com.brivevan.mapp.lib.base.util.ClassUtils;
import com.brivevan.mapp.lifecycle.AppLifecycleEvent;
import com.brivevan.mapp.lifecycle.AppLifecycleManager;

public class AppLifecycle {

    /**
     * 初始化 添加观察者
     */
    public static void init(Context context) {
        try {
            // Every class in com.brivevan.mapp.lifecycle.init needs a public static no-arg
            // addObserver, invoked reflectively.
            for (String cls : ClassUtils.getFileNameByPackageName(context, "com.brivevan.mapp.lifecycle.init")) {
                Class.forName(cls).getMethod("addObserver").invoke(null);
            }
        } catch (Exception e) {
            // Any failure, such as a missing class or method, stops registration and skips the
            // sort; only the cause's message is kept.
            throw new HandlerException("AppLifecycle init exception! [" + e.getMessage() + "]");
        }
        AppLifecycleManager.getInstance().sort();
    }

    /**
     * 调度触发
     */
    public static void dispatch(AppLifecycleEvent event) {
        AppLifecycleManager.getInstance().dispatch(event);
    }

}
