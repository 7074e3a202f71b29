package com.brivevan.mapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brivevan.mapp.host.BackendServer;
import com.brivevan.mapp.lib.base.util.BaseUrl;
import com.brivevan.mapp.lib.h5.view.MyWebView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

/**
 * The shared helper: every test runs after the app's own start (the Application from the
 * manifest), with the backend stand-in up before it; singletons that the start fills are reset
 * after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The host is a device: Retrofit (and OkHttp) then answer on the main thread, as on Android.
        System.setProperty("java.vm.name", "Dalvik");
        BackendServer.start(BaseUrl.getInstance().getBaseUrl());
    }

    @After
    public void resetApp() throws Exception {
        ARouter.getInstance().destroy();
        for (String name : new String[]{"com.brivevan.mapp.lifecycle.AppLifecycleManager",
                "com.brivevan.mapp.handler.scan.ScanHandlerManager", "com.brivevan.mapp.lib.h5.config.ConfigManager"}) {
            java.lang.reflect.Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The system WebView that X5 falls back to, as Robolectric records it.
     */
    public static ShadowWebView web(MyWebView webView) {
        return shadowOf((WebView) webView.getView());
    }

    /**
     * The text of the latest toast: utilcodex's ToastUtils shows it in a view of its own.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return String.valueOf(((TextView) toast.getView().findViewById(android.R.id.message)).getText());
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on it), for 5 s at most.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            Thread.sleep(10);
        }
    }
}
