package com.brivevan.mapp.lib.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brivevan.mapp.AppTest;
import com.brivevan.mapp.R;
import com.brivevan.mapp.lib.h5.activity.WebViewActivity;
import com.brivevan.mapp.lib.h5.view.MyWebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebViewActivityTest extends AppTest {

    @Test
    public void theRouteOpensThePageWithItsExtras() {
        // ARouter only records the start; the recorded intent is then used to build the activity,
        // because Robolectric does not launch started activities by itself.
        ARouter.getInstance().build("/h5/webview").withString("url", "http://127.0.0.1:8089/#/a")
                .withBoolean("navigation", true).withString("title", "标题").navigation();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:8089/#/a", web(activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_navigation).getVisibility());
        assertEquals("标题", ((TextView) activity.findViewById(R.id.toolbar_navigation_title)).getText());
    }

    @Test
    public void theUriGivesUrlNavigationAndTitle() {
        // The query values are percent-encoded; a relative url is appended to the base address,
        // which gives the doubled slash the assertion expects.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ics://app/webview?url=%2F%23%2Fb&navigation=false&title=%E6%A0%87"));
        // The manifest must route this link to WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:8089//#/b", web(activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_navigation).getVisibility());
        assertEquals("标", activity.title);

        // a url outside the base URL and the domains is not loaded
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ics://app/webview?url=" + Uri.encode("http://evil.test/")));
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // A rejected URL leaves the WebView with no load at all, so the last loaded URL stays
        // null.
        assertEquals(null, web(activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void leftGoesBackInHistoryElseCloses() {
        // Built without an intent, so the activity runs with no url, title or navigation extras.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        MyWebView webView = activity.findViewById(R.id.webview);
        View left = activity.findViewById(R.id.toolbar_navigation_left);
        web(webView).setCanGoBack(true);
        left.performClick();
        assertEquals(1, web(webView).getGoBackInvocations());
        // Going back in history keeps the activity open.
        assertFalse(activity.isFinishing());

        web(webView).setCanGoBack(false);
        left.performClick();
        assertTrue(activity.isFinishing());
    }
}
