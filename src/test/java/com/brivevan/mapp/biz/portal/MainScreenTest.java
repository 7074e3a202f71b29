/*
 * Checks MainActivity2, the tabbed main screen. Tabs come from the server or from the list stored
 * in MMKV under MAIN_TABS, and each tab is a MainFragment whose WebView loads the tab's URL. Each
 * test builds the activity through start() or directly. It then drives the bottom navigation, the
 * fragments' WebViewClients and new intents, and pumps the main looper so posted work such as the
 * splash timer, tab icons and token callbacks runs before the assertions.
 */
package com.brivevan.mapp.biz.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.brivevan.mapp.AppTest;
import com.brivevan.mapp.R;
import com.brivevan.mapp.biz.portal.activity.MainActivity2;
import com.brivevan.mapp.biz.portal.activity.MainFragment;
import com.brivevan.mapp.lib.base.util.UrlUtils;
import com.brivevan.mapp.lib.h5.user.LoginManager;
import com.brivevan.mapp.lib.h5.view.MyWebView;
import com.brivevan.mapp.lib.network.NetworkClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class MainScreenTest extends AppTest {

    /**
     * Kept per test so that navigation() and fragment() read from the same activity instance that
     * the test built.
     */
    private ActivityController<MainActivity2> controller;

    /**
     * Returns only after the server's tab list has filled the menu. If it never does, the first
     * assertion on the menu fails.
     */
    private MainActivity2 start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        waitFor(() -> navigation().getMenu().size() > 0);
        return controller.get();
    }

    private BottomNavigationView navigation() {
        return controller.get().findViewById(R.id.main_bottom_navigation);
    }

    /**
     * Looks a page up by the "f" plus position tag that ViewPager2's adapter gives it. The result
     * is null for a page not yet created.
     */
    private MainFragment fragment(int index) {
        return (MainFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    @Test
    public void tabsComeFromTheServerAndAreKept() throws Exception {
        start();
        // the splash goes a second after the first page has loaded
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.main_portal_splash).getVisibility());
        MyWebView first = fragment(0).getWebView();
        // Stands in for the WebView telling the client that the first tab's page has finished.
        // This starts the one-second splash countdown.
        web(first).getWebViewClient().onPageFinished((WebView) first.getView(), UrlUtils.getUrl("/#/pages/home/index"));
        // Advancing the looper's clock by exactly 1 s is enough for the splash to go and the bar
        // to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, controller.get().findViewById(R.id.main_portal_splash).getVisibility());
        assertEquals(View.VISIBLE, navigation().getVisibility());

        assertEquals(5, navigation().getMenu().size());
        assertEquals("首页", navigation().getMenu().getItem(0).getTitle());
        // the centre tab shows its image instead of a title
        assertEquals("", navigation().getMenu().getItem(2).getTitle());
        // the http icons reach the menu items, the centre tab's reaches the centre image
        ImageView centerImage = controller.get().findViewById(R.id.main_bottom_navigation_center_image);
        int[] items = {0, 1, 3, 4};
        waitFor(() -> centerImage.getDrawable() != null
                && Arrays.stream(items).allMatch(i -> navigation().getMenu().getItem(i).getIcon() != null));
        for (int i : items) {
            assertTrue(navigation().getMenu().getItem(i).getIcon() instanceof BitmapDrawable);
        }
        assertNull(navigation().getMenu().getItem(2).getIcon());
        assertEquals(View.VISIBLE, centerImage.getVisibility());
        assertTrue(centerImage.getDrawable() != null);
        // it is drawn above the bar's elevation, not hidden under it
        assertTrue(centerImage.getZ() > navigation().getZ());
        // The server's list is written back to MAIN_TABS, so a later start can show it before the
        // network answers.
        assertTrue(MMKV.defaultMMKV().decodeString("MAIN_TABS").contains("我的"));
        for (int i = 0; i < 5; i++) {
            // Every tab's WebView loads at start, not only the visible one. Each URL is the base
            // URL plus the tab's /#/pages/ path.
            assertTrue(web(fragment(i).getWebView()).getLastLoadedUrl().startsWith(UrlUtils.getUrl("/#/pages/")));
        }
    }

    @Test
    public void storedTabsComeFirst() {
        // Stores two tabs: one with a relative path and one with an absolute URL.
        MMKV.defaultMMKV().encode("MAIN_TABS", "[{\"title\":\"甲\",\"url\":\"/#/a\",\"enable\":true},"
                + "{\"title\":\"乙\",\"url\":\"https://b.test/\",\"enable\":true}]");
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        assertEquals(2, navigation().getMenu().size());
        assertEquals("乙", navigation().getMenu().getItem(1).getTitle());
        // The relative path is prefixed with the base URL, whose trailing slash gives the double
        // slash. The absolute URL in the next line is kept as it is.
        assertEquals("http://127.0.0.1:8089//#/a", web(fragment(0).getWebView()).getLastLoadedUrl());
        assertEquals("https://b.test/", web(fragment(1).getWebView()).getLastLoadedUrl());

        // leaving the screen within the second after the first page has loaded
        MyWebView first = fragment(0).getWebView();
        // This starts the splash timer. The activity is then finished and destroyed before the
        // timer fires, and idling past that second must not throw. Passing without an exception is
        // the whole check.
        web(first).getWebViewClient().onPageFinished((WebView) first.getView(), UrlUtils.getUrl("/#/a"));
        controller.get().finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aFailedLoadWithoutStoredTabsToasts() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // onCreate and onResume both ask for the tabs
            server.enqueue(new MockResponse().setResponseCode(500));
            server.enqueue(new MockResponse().setResponseCode(500));
            // From here on, the client sends its requests to this server instead of the one
            // started for the class.
            NetworkClient.getInstance().init(server.url("/").toString());
            controller = Robolectric.buildActivity(MainActivity2.class).setup();
            waitFor(() -> toast() != null);
            assertEquals(app().getString(R.string.page_load_fail), toast());
            // With no stored list and no server list, the menu stays empty and only the failure
            // toast appears.
            assertEquals(0, navigation().getMenu().size());
        }
    }

    @Test
    public void tabSelection() throws Exception {
        start();
        ViewPager2 pager = controller.get().findViewById(R.id.main_viewpager);
        // Item ids equal tab positions, so selecting id 1 moves the pager to page 1.
        navigation().setSelectedItemId(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, navigation().getSelectedItemId());
        // a double tap reloads the page
        navigation().setSelectedItemId(1);
        navigation().setSelectedItemId(1);
        assertEquals(1, web(fragment(1).getWebView()).getReloadInvocations());

        // a disabled tab is refused
        navigation().setSelectedItemId(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, navigation().getSelectedItemId());

        // the centre tab asks the page for its token: none opens the login page
        shadowOf(app()).clearNextStartedActivities();
        // Selecting the centre tab evaluates script on the current page, tab 1, and waits for its
        // callback. Here the answer is JSON null, meaning no token.
        navigation().setSelectedItemId(2);
        web(fragment(1).getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(app()).getNextStartedActivity();
        // The login activity receives the login page path made absolute with the base URL, and the
        // pager does not move.
        assertEquals(UrlUtils.getUrl(app().getString(R.string.login_page_url)), login.getStringExtra("url"));
        assertEquals(1, pager.getCurrentItem());

        // with a token the tab's own page opens
        navigation().setSelectedItemId(2);
        // With "\"token\"", a JSON string, the centre tab's own scan page opens with its title.
        web(fragment(1).getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue("\"token\"");
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(UrlUtils.getUrl("/#/pages/scan/index"), page.getStringExtra("url"));
        assertEquals("扫一扫", page.getStringExtra("title"));

        // the page's answer is JSON: the token is the string inside it
        String[] token = new String[1];
        LoginManager.getInstance().checkLogin(fragment(1).getWebView(), value -> token[0] = value);
        // The Java literal is the JSON text "a\"b", which decodes to a"b. This shows the value is
        // parsed as JSON rather than having its quotes stripped.
        web(fragment(1).getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue("\"a\\\"b\"");
        assertEquals("a\"b", token[0]);
    }

    @Test
    public void aDeepLinkOpensAValidUrlInTheWebView() throws Exception {
        start();
        String query = "url=" + Uri.encode("http://127.0.0.1:8089/#/news?id=1") + "&title=abc";
        shadowOf(app()).clearNextStartedActivities();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ics://app/main?" + query)));
        Intent webview = shadowOf(app()).getNextStartedActivity();
        assertEquals("ics://app/webview?" + query, webview.getDataString());
        assertEquals("com.brivevan.mapp.lib.h5.activity.WebViewActivity",
                app().getPackageManager().resolveActivity(webview, 0).activityInfo.name);

        // A url outside the base URL and the allowed domains starts nothing at all.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ics://app/main?url=" + Uri.encode("http://evil.test/"))));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
