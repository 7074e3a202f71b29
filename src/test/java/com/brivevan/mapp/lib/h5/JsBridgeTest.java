/*
 * Tests the JavaScript bridge end to end. jsbridge.js is injected when a page finishes loading and
 * is then run in a Rhino engine, so the URLs it builds can be fed back to the WebViewClient.
 * Further tests cover how bridge URLs are parsed and which ones are rejected, a handler that
 * throws, and the info, navigation, route, network, notify and launch handlers. Each handler is
 * reached by a path such as /app/info, and each test reads the latest answer the page received.
 */
package com.brivevan.mapp.lib.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ResourceUtils;
import com.brivevan.mapp.AppTest;
import com.brivevan.mapp.R;
import com.brivevan.mapp.biz.portal.activity.MainActivity2;
import com.brivevan.mapp.biz.portal.activity.MainFragment;
import com.brivevan.mapp.handler.js.IJsHandler;
import com.brivevan.mapp.handler.js.JsHandlerManager;
import com.brivevan.mapp.lib.base.exception.HandlerException;
import com.brivevan.mapp.lib.h5.view.MyWebView;
import com.brivevan.mapp.lib.network.ApiRequest;
import com.brivevan.mapp.lib.network.ApiResponse;
import com.brivevan.mapp.lib.network.Callback;
import com.brivevan.mapp.lib.network.NetworkClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class JsBridgeTest extends AppTest {

    /**
     * Registered under /test/fail to show that a HandlerException thrown from handle turns into
     * the failure toast rather than escaping the bridge.
     */
    public static class FailingHandler implements IJsHandler {
        @Override
        public void handle(String callbackId, String handlerName, JSONObject param, MyWebView webView) {
            throw new HandlerException("fail");
        }
    }

    private static Activity activity(MyWebView webView) {
        return (Activity) webView.getContext();
    }

    /**
     * The page: jsbridge.js running in a JavaScript engine, with the location it navigates to.
     */
    private static Object js(Scriptable page, String script) {
        return org.mozilla.javascript.Context.getCurrentContext().evaluateString(page, script, "page", 1, null);
    }

    @Test
    public void pagesGetTheBridgeAndCallsReachTheirHandler() {
        MyWebView webView = page();
        WebView view = (WebView) webView.getView();
        WebViewClient client = web(webView).getWebViewClient();
        // Finishing a page at the base address must inject jsbridge.js exactly as it is stored in
        // the assets.
        client.onPageFinished(view, "http://127.0.0.1:8089/");
        String bridge = web(webView).getLastEvaluatedJavascript();
        assertEquals(ResourceUtils.readAssets2String("jsbridge.js"), bridge);

        org.mozilla.javascript.Context engine = org.mozilla.javascript.Context.enter();
        try {
            // Level -1 makes Rhino interpret scripts instead of compiling them to classes.
            engine.setOptimizationLevel(-1);
            Scriptable page = engine.initStandardObjects();
            // jsbridge.js expects browser globals, so window and location are stubbed; a call sets
            // location.href, which navigate hands to the native side, and got collects what the
            // page's callbacks receive.
            js(page, "var window = this; var location = {href: ''}; var got = [];");
            js(page, bridge);

            // mode 1: the params in the URL
            js(page, "JsBridge.call('/navigation/title', {title: '一 & 二%+'})");
            // The title contains &, %, + and spaces, so it checks that the parameters survive
            // encoding into the URL and decoding on the native side.
            assertTrue(navigate(webView, (String) js(page, "location.href")));
            TextView title = activity(webView).findViewById(R.id.toolbar_navigation_title);
            assertEquals("一 & 二%+", title.getText());

            // mode 0: native reads JsBridge.param[key]; the answer reaches the page's callback once
            js(page, "JsBridge.call('/app/info', {}, function (result) { got.push(result.data.versionName); }, 0)");
            // In mode 0 the URL carries only a key; the native side then evaluates a script that
            // reads JsBridge.param[key], and that script's result is needed before the handler
            // runs.
            assertTrue(navigate(webView, (String) js(page, "location.href")));
            String read = web(webView).getLastEvaluatedJavascript();
            // Runs the script the native side asked for inside Rhino, then passes the JSON string
            // to the evaluate callback as the WebView would.
            web(webView).getLastEvaluatedJavascriptCallback().onReceiveValue((String) js(page, "JSON.stringify(" + read + ")"));
            // Lets the handler's answer be posted, which arrives as a javascript: URL load.
            shadowOf(Looper.getMainLooper()).idle();
            String answer = web(webView).getLastLoadedUrl().substring("javascript:".length());
            js(page, answer);
            // Running the answer twice but finding one entry in got shows that the callback is
            // dropped after its first use.
            js(page, answer);
            assertEquals("1.0.0", js(page, "got.join()"));
        } finally {
            // Exit pairs with enter in finally, so a failed assertion does not leave the Rhino
            // context attached to the test thread.
            org.mozilla.javascript.Context.exit();
        }

        // an unknown path is taken and does nothing; other schemes are not the bridge's
        call(webView, "/no/such/path", "{}");
        assertNull(answer(webView));
        // A normal https link returns false, so the WebView loads it itself.
        assertTrue(!client.shouldOverrideUrlLoading(view, "https://127.0.0.1:8089/x"));

        // a bridge URL without a mode, or with one that is no number, is taken and does nothing
        assertTrue(navigate(webView, "foresee://native/app/info?key=k"));
        // Both URLs are consumed (true), yet neither reaches a handler, as the null answer shows.
        assertTrue(navigate(webView, "foresee://native/app/info?key=k&mode=x"));
        assertNull(answer(webView));
        // a page from elsewhere reaches no handler
        webView.loadUrl("https://evil.test/");
        // After the WebView moves to another host, bridge URLs are still consumed but never
        // dispatched.
        assertTrue(client.shouldOverrideUrlLoading(view, "foresee://native/app/info?key=k&mode=1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer(webView));

        // The handler is registered by class name for the path used by the next call.
        JsHandlerManager.getInstance().addHandler("/test/fail", FailingHandler.class.getName());
        call(webView, "/test/fail", null);
        assertEquals(app().getString(R.string.js_handler_message_fail), toast());
    }

    @Test
    public void infoHandlersAnswerTheDevice() {
        MyWebView webView = page();
        call(webView, "/app/info", null);
        JSONObject app = answer(webView);
        assertEquals(0, app.getIntValue("code"));
        assertEquals("1.0.0", app.getJSONObject("data").getString("versionName"));
        // The expected version name and code match the test build's values.
        assertEquals(1, app.getJSONObject("data").getIntValue("versionCode"));
        assertEquals(app().getString(R.string.app_id), app.getJSONObject("data").getString("appId"));

        call(webView, "/system/info", null);
        assertEquals("Android", answer(webView).getJSONObject("data").getString("osName"));

        call(webView, "/stat/info", null);
        JSONObject stat = answer(webView).getJSONObject("data");
        assertEquals("1.0.0", stat.getString("versionName"));
        assertEquals("Android", stat.getString("osName"));
        // /stat/info combines the app fields and the system fields in one answer, and also reports
        // a device id and model.
        assertTrue(stat.containsKey("deviceId") && stat.containsKey("model"));

        call(webView, "/status/bar", null);
        assertTrue(answer(webView).getJSONObject("data").containsKey("height"));
    }

    @Test
    public void navigationFromThePage() throws Exception {
        // without the main screen, selecting a tab closes the page and goes no further
        MyWebView alone = page();
        call(alone, "/bottom/navigation/item/select", "{\"index\":1}");
        // The tab request needs the main screen; without it the page only finishes its own
        // activity.
        assertTrue(activity(alone).isFinishing());

        MyWebView webView = page();
        web(webView).setCanGoBack(true);
        call(webView, "/navigation/back", null);
        // With history available, back goes back exactly once and keeps the activity open.
        assertEquals(1, web(webView).getGoBackInvocations());
        call(webView, "/navigation/visible", "{\"visible\":false}");
        assertEquals(View.GONE, activity(webView).findViewById(R.id.toolbar_navigation).getVisibility());
        web(webView).setCanGoBack(false);
        call(webView, "/navigation/back", null);
        // With no history left, back closes the activity instead.
        assertTrue(activity(webView).isFinishing());

        // from MainActivity2's own page, and from a page above it
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom_navigation);
        ViewPager2 pager = main.findViewById(R.id.main_viewpager);
        // The bottom menu is filled asynchronously, and the fragments exist only after that.
        waitFor(() -> navigation.getMenu().size() > 0);
        // ViewPager2's adapter tags its fragments "f" plus the item id, so f0 is the first tab's
        // fragment.
        MyWebView tab = ((MainFragment) main.getSupportFragmentManager().findFragmentByTag("f0")).getWebView();
        call(tab, "/bottom/navigation/item/select", "{\"index\":1}");
        assertEquals(1, pager.getCurrentItem());

        MyWebView above = page();
        call(above, "/bottom/navigation/item/select", "{\"index\":4}");
        assertTrue(activity(above).isFinishing());
        // A page above the main screen closes itself and switches the main screen's pager to the
        // requested tab.
        assertEquals(4, pager.getCurrentItem());

        MyWebView another = page();
        call(another, "/navigation/back/main", null);
        assertTrue(activity(another).isFinishing());
        // /navigation/back/main closes only the calling page; the main screen stays.
        assertTrue(!main.isFinishing());
    }

    @Test
    public void routeOpensTheWebViewWithTheParams() {
        MyWebView webView = page();
        // Clears earlier starts so the next started activity is the one this call makes.
        shadowOf(app()).clearNextStartedActivities();
        call(webView, "/h5/webview", "{\"url\":\"http://127.0.0.1:8089/#/c\",\"title\":\"丙\",\"navigation\":true}");
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.brivevan.mapp.lib.h5.activity.WebViewActivity", intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/#/c", intent.getStringExtra("url"));
        assertEquals("丙", intent.getStringExtra("title"));
        assertTrue(intent.getBooleanExtra("navigation", false));
    }

    @Test
    public void networkPostAnswersWhatTheServerSaid() throws Exception {
        MyWebView webView = page();
        try (MockWebServer server = new MockWebServer()) {
            // The shared client is pointed at the mock server before the call, so the post goes
            // there.
            NetworkClient.getInstance().init(server.url("/").toString());
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"好\",\"data\":{\"id\":7}}"));
            // endpoint becomes the request path, and the remaining fields are sent form-encoded,
            // with the Chinese name percent-encoded as UTF-8.
            call(webView, "/network/post", "{\"endpoint\":\"api/echo\",\"name\":\"张三\"}");
            waitFor(() -> answer(webView) != null);
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals("/api/echo", request.getPath());
            assertTrue(request.getBody().readUtf8().contains("name=%E5%BC%A0%E4%B8%89"));
            // The expected string lists keys alphabetically, which is the order the answer's
            // serialization produces.
            assertEquals("{\"code\":0,\"data\":{\"id\":7},\"message\":\"好\"}", answer(webView).toJSONString());

            server.enqueue(new MockResponse().setResponseCode(502).setBody("bad gateway"));
            call(webView, "/network/post", "{\"endpoint\":\"api/echo\"}");
            waitFor(() -> answer(webView).getIntValue("code") == 502);
            // A non-2xx reply becomes the answer's code, and the raw body becomes its message.
            assertEquals("bad gateway", answer(webView).getString("message"));

            // data that is a plain value reaches a callback that asks for that type
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":\"好\"}"));
            ApiRequest<String> nameRequest = new ApiRequest<>();
            nameRequest.setEndpoint("api/name");
            nameRequest.setParam(new JSONObject());
            String[] data = new String[1];
            NetworkClient.getInstance().get(nameRequest, new Callback<String>() {
                @Override
                public void onResponse(ApiResponse<String> response) {
                    // String.valueOf turns null data into "null", so the wait below also ends if
                    // no data arrives and the assertion reports it.
                    data[0] = String.valueOf(response.getData());
                }
            });
            waitFor(() -> data[0] != null);
            assertEquals("好", data[0]);
        }
    }

    @Test
    public void notifyBroadcastsTheEvent() {
        MyWebView webView = page();
        call(webView, "/notify", "{\"event\":\"\"}");
        // An empty event is dropped: nothing is broadcast and the page gets no answer.
        assertTrue(shadowOf(app()).getBroadcastIntents().isEmpty());
        assertNull(answer(webView));
        call(webView, "/notify", "{\"event\":\"com.brivevan.mapp.LOGIN\"}");
        assertEquals("com.brivevan.mapp.LOGIN", shadowOf(app()).getBroadcastIntents().get(0).getAction());
        // A named event is broadcast with that string as its action, and the page gets code 0.
        assertEquals(0, answer(webView).getIntValue("code"));
    }

    @Test
    public void otherAppsOpenOutsideTheWebView() throws Exception {
        MyWebView webView = page();
        WebView view = (WebView) webView.getView();
        // With activity checking on, starting an intent that no app resolves throws, and the
        // handler shows the not-found toast.
        shadowOf(app()).checkActivities(true);
        call(webView, "/launch/app", "{\"url\":\"weixin://dl/scan\"}");
        assertEquals(app().getString(R.string.open_app_not_found), toast());

        Intent weixin = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/scan"));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(weixin, new android.content.pm.ResolveInfo());
        // Once an app resolves the weixin: link, the launch goes through and the started intent
        // carries the URL as its data.
        shadowOf(app()).checkActivities(false);
        call(webView, "/launch/app", "{\"url\":\"weixin://dl/scan\"}");
        assertEquals("weixin://dl/scan", shadowOf(app()).getNextStartedActivity().getDataString());

        // a link whose scheme the config lists opens outside; others stay in the WebView
        waitFor(() -> com.brivevan.mapp.lib.h5.config.ConfigManager.getInstance().getOpenSchemes().size() > 0);
        assertTrue(web(webView).getWebViewClient().shouldOverrideUrlLoading(view, "tel:12366"));
        assertEquals("tel:12366", shadowOf(app()).getNextStartedActivity().getDataString());
        // ftp is not among the open schemes, so the WebView keeps that link.
        assertTrue(!web(webView).getWebViewClient().shouldOverrideUrlLoading(view, "ftp://x.test/"));

        web(webView).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "", "http://x.test/");
        assertEquals(app().getString(R.string.network_error_url), web(webView).getLastLoadedUrl());
        // A host lookup failure loads the network_error_url page and marks the page as failed to
        // load.
        assertTrue(webView.isLoadError());
    }
}
