/*
 * Lifecycle observer whose onCreate hook does nothing, adding no startup work.
 */
package com.brivevan.mapp.biz.portal;

import com.brivevan.mapp.lifecycle.BaseAppLifecycleObserver;

public class AppLifecyclePortal extends BaseAppLifecycleObserver {
    @Override
    public void onCreate() {
    }
}
