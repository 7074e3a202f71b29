/*
 * Sets up every Robolectric test of the app. Once per class it starts a local backend at the app's
 * base URL. Before each test it registers a MediaStore provider, and after each test it clears
 * ARouter, three singletons and FileProvider's root cache, so the next test starts from a fresh
 * app. The static helpers drive the app's web pages: page() opens a WebViewActivity, call() sends
 * a bridge URL through navigate() to the page's WebViewClient, and answer() reads the reply from
 * the last javascript: URL the WebView loaded. waitFor() pumps the main looper while background
 * work finishes, and permissionActivity() and deny() play the system's side of a permission
 * request.
 */
package com.brivevan.mapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.UtilsTransActivity4MainProcess;
import com.brivevan.mapp.host.BackendServer;
import com.brivevan.mapp.host.MediaStoreProvider;
import com.brivevan.mapp.lib.base.util.BaseUrl;
import com.brivevan.mapp.lib.h5.activity.WebViewActivity;
import com.brivevan.mapp.lib.h5.view.MyWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    @Before
    public void installMediaStore() {
        // Robolectric's content resolver has no system providers, so the provider is registered
        // under "media", MediaStore's authority, before each test's code touches it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void resetApp() throws Exception {
        ARouter.getInstance().destroy();
        // Each named class keeps its singleton in a static field called instance, which outlives
        // the test's Application. Nulling it keeps this test's state out of the next test. A
        // rename of a class or of its field makes this step throw, and every test then fails in
        // teardown.
        for (String name : new String[]{"com.brivevan.mapp.lifecycle.AppLifecycleManager",
                "com.brivevan.mapp.handler.scan.ScanHandlerManager", "com.brivevan.mapp.lib.h5.config.ConfigManager"}) {
            java.lang.reflect.Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // FileProvider keeps the roots of the first app it saw; each test's app has its own folders
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a static map, so without clearing it, path lookups in later tests would
        // resolve against the first test's files directory.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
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

    public static MyWebView page() {
        return Robolectric.buildActivity(WebViewActivity.class).setup().get().findViewById(R.id.webview);
    }

    /**
     * The app's own page navigates to the url. On a device a javascript: answer leaves the page's
     * URL as it was; Robolectric takes it as the URL, so the page's is put back first.
     */
    public static boolean navigate(MyWebView webView, String url) {
        ReflectionHelpers.setField(web(webView), "originalUrl", BaseUrl.getInstance().getBaseUrl() + "#/page");
        // The WebView would call shouldOverrideUrlLoading itself when the page navigates. Here it
        // is called directly, and true means the app took the URL instead of loading it.
        boolean taken = web(webView).getWebViewClient().shouldOverrideUrlLoading((WebView) webView.getView(), url);
        // Runs what the handler posted to the main looper, such as the JsBridge.callback it loads,
        // so answer() can read the result right after.
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    /**
     * The page calls a native path as jsbridge.js does in mode 1, with the key "k".
     */
    public static void call(MyWebView webView, String path, String param) {
        navigate(webView, "foresee://native" + path + "?key=k&mode=1" + (param == null ? "" : "&param=" + Uri.encode(Uri.encode(param))));
    }

    /**
     * utilcodex asks from an activity of its own: Android starts it as the request's next step.
     */
    public static Activity permissionActivity() {
        // getNextStartedActivity removes the intent it returns, so each permission request must be
        // followed by exactly one call here. The activity is built from that intent so that it
        // sees the request the library put in it.
        return Robolectric.buildActivity(UtilsTransActivity4MainProcess.class, shadowOf(app()).getNextStartedActivity()).setup().get();
    }

    /**
     * The user denies what the permission activity asks.
     */
    public static void deny(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // grantResults holds a single entry, so this suits requests for one permission, such as
        // the camera request used here.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    }

    /**
     * The {code, message, data} that native last handed to JsBridge.callback('k', ...), or null.
     */
    public static JSONObject answer(MyWebView webView) {
        // For example, javascript:JsBridge.callback('k',{"code":0,"message":"ok"}); gives group 1
        // = {"code":0,"message":"ok"}. DOTALL lets the JSON span lines. The quote may be single or
        // double.
        Matcher matcher = Pattern.compile("javascript:JsBridge\\.callback\\(['\"]k['\"],(.*)\\);", Pattern.DOTALL)
                .matcher(String.valueOf(web(webView).getLastLoadedUrl()));
        // With no URL loaded, String.valueOf gives "null", which fails the match, so the result is
        // null.
        return matcher.matches() ? JSON.parseObject(matcher.group(1)) : null;
    }

    /**
     * The text of the latest toast: utilcodex's ToastUtils shows it in a view of its own.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast made without a custom view has no view to search, so its text comes from the
        // shadow instead.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // The text is looked up by android.R.id.message inside the library's own toast layout. A
        // different layout would fail here with a cast or null error.
        return String.valueOf(((TextView) toast.getView().findViewById(android.R.id.message)).getText());
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on it), for 5 s at most.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline gives 5 s of wall-clock time. On timeout the method returns without
        // failing, and the caller's next assertion reports the problem.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            // Sleeping lets the network and image threads deliver answers that the next idle()
            // then runs on the main looper.
            Thread.sleep(10);
        }
    }
}
