/*
 * Checks what the Application's start leaves in place and how AppLifecycleManager orders its
 * observers. The first test reads the manager's private observers list by reflection, after the
 * app's own start, and probes what each observer set up: the ARouter flavor service, MMKV, the JS
 * and scan handlers and the network client. The second builds a separate manager, adds observers
 * by class name and priority, and checks the result of sort().
 */
package com.brivevan.mapp.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brivevan.mapp.AppTest;
import com.brivevan.mapp.handler.js.JsHandlerManager;
import com.brivevan.mapp.handler.scan.ScanHandlerManager;
import com.brivevan.mapp.lib.api.portal.IFlavorService;
import com.brivevan.mapp.lib.h5.scanhandler.DefaultScanHandler;
import com.brivevan.mapp.lib.network.NetworkClient;
import com.brivevan.mapp.lifecycle.AppLifecycleManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AppStartTest extends AppTest {

    @Test
    public void theApplicationRunsTheObserversInOrder() throws Exception {
        // The list is private, so it is read by reflection. A rename of the field breaks this
        // test.
        Field field = AppLifecycleManager.class.getDeclaredField("observers");
        field.setAccessible(true);
        List<String> order = new ArrayList<>();
        for (Object observer : (List<?>) field.get(AppLifecycleManager.getInstance())) {
            order.add(observer.getClass().getSimpleName());
        }
        // The expected order is base, then h5, then portal.
        assertEquals(List.of("AppLifecycleBase", "AppLifecycleH5", "AppLifecyclePortal"), order);

        // base: ARouter and MMKV
        assertEquals("pro", ARouter.getInstance().navigation(IFlavorService.class).getFlavor());
        MMKV.defaultMMKV().encode("k", "v");
        assertEquals("v", MMKV.defaultMMKV().decodeString("k"));
        // h5: JS and scan handlers, network client
        assertNotNull(JsHandlerManager.getInstance().getHandler("/app/info"));
        // Any code falls through to the default scan handler.
        assertTrue(ScanHandlerManager.getInstance().getHandler("any code") instanceof DefaultScanHandler);
        assertNotNull(NetworkClient.getInstance().getClient());
    }

    @Test
    public void observersSortByDescendingPriority() throws Exception {
        // A new manager leaves the app's own singleton and its observers untouched.
        AppLifecycleManager manager = new AppLifecycleManager();
        manager.addObserver("com.brivevan.mapp.biz.portal.AppLifecyclePortal", 1);
        // A class that cannot be found is dropped, which is why three observers added give a list
        // of two.
        manager.addObserver("no.such.Observer", 5);
        manager.addObserver("com.brivevan.mapp.lib.h5.AppLifecycleH5", 9);
        manager.sort();
        Field field = AppLifecycleManager.class.getDeclaredField("observers");
        field.setAccessible(true);
        List<?> observers = (List<?>) field.get(manager);
        assertEquals(2, observers.size());
        // Priority 9 sorts ahead of 1, so the order is highest priority first.
        assertEquals("AppLifecycleH5", observers.get(0).getClass().getSimpleName());
    }
}
