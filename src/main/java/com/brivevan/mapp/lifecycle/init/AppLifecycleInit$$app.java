/*
 * Registers three observers by class name with priorities 300, 200 and 100. The numbers order them
 * only once AppLifecycleManager.sort runs, and a name that fails to load is skipped after its
 * stack trace is printed.
 */
package com.brivevan.mapp.lifecycle.init;

import com.brivevan.mapp.lifecycle.AppLifecycleManager;

/**
 * Registers the modules' lifecycle observers, in the layout of JsHandlerInit$$h5: base (ARouter,
 * MMKV) first, then h5, then portal.
 */
public final class AppLifecycleInit$$app {

    public static void addObserver() {
        AppLifecycleManager.getInstance().addObserver("com.brivevan.mapp.lib.base.AppLifecycleBase", 300);
        AppLifecycleManager.getInstance().addObserver("com.brivevan.mapp.lib.h5.AppLifecycleH5", 200);
        AppLifecycleManager.getInstance().addObserver("com.brivevan.mapp.biz.portal.AppLifecyclePortal", 100);
    }

}
