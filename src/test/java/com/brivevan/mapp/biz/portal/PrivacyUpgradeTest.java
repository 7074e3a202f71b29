/*
 * Checks the privacy agreement on first start and the upgrade check that follows it. A
 * MockWebServer answers the app's requests in the order they arrive. Recorder, registered by class
 * name with AppLifecycleManager, counts agreement notices. Dialogs are read through ShadowDialog.
 * The upgrade check is run from three sides: the main screen at start, UpgradeManager directly and
 * the page's /upgrade/check bridge path. Each is compared against the installed version name and
 * code.
 */
package com.brivevan.mapp.biz.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivevan.mapp.AppTest;
import com.brivevan.mapp.R;
import com.brivevan.mapp.biz.portal.activity.MainActivity2;
import com.brivevan.mapp.biz.portal.upgrade.UpgradeManager;
import com.brivevan.mapp.biz.portal.user.PrivacyPolicyManager;
import com.brivevan.mapp.lib.h5.activity.WebViewActivity;
import com.brivevan.mapp.lib.network.NetworkClient;
import com.brivevan.mapp.lifecycle.AppLifecycleManager;
import com.brivevan.mapp.lifecycle.BaseAppLifecycleObserver;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class PrivacyUpgradeTest extends AppTest {

    /**
     * It must be public, static and nested, because the manager creates its observers from their
     * class names.
     */
    public static class Recorder extends BaseAppLifecycleObserver {
        /**
         * A static counter outlives each test, so the test using it sets it to 0 first.
         */
        static int agreed;

        @Override
        public void onCreate() {
        }

        @Override
        public void onAgreePrivacyPolicy() {
            agreed++;
        }
    }

    /**
     * Builds the upgrade JSON in the form the check reads. The body, force flag and download URL
     * vary only as passed in.
     */
    private static String upgrade(String versionName, int versionCode, boolean force) {
        return "{\"code\":0,\"message\":\"ok\",\"data\":{\"versionName\":\"" + versionName + "\",\"versionCode\":"
                + versionCode + ",\"upgradeContent\":\"<b>新版本</b>\",\"forceUpgrade\":" + force
                + ",\"downloadUrl\":\"http://127.0.0.1:8089/app.apk\"}}";
    }

    /**
     * Returns null for a dialog that was already dismissed, so waits can tell old dialogs from new
     * ones.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String title(Dialog dialog) {
        return String.valueOf(((TextView) dialog.findViewById(R.id.my_dialog_title)).getText());
    }

    @Test
    public void theFirstRunAsksForAgreementOnce() throws Exception {
        // A stored tab lets the screen come up without depending on the tab request's answer.
        MMKV.defaultMMKV().encode("MAIN_TABS", "[{\"title\":\"甲\",\"url\":\"/#/a\",\"enable\":true}]");
        // Priority 0 puts Recorder into the order among the app's own observers.
        AppLifecycleManager.getInstance().addObserver(Recorder.class.getName(), 0);
        Recorder.agreed = 0;
        try (MockWebServer server = new MockWebServer()) {
            // The screen's first request gets the 404. The upgrade check, which runs only after
            // agreement, gets the second answer, 9.0.0, which is newer than the installed 1.0.0.
            server.enqueue(new MockResponse().setResponseCode(404));
            server.enqueue(new MockResponse().setBody(upgrade("9.0.0", 1, false)));
            NetworkClient.getInstance().init(server.url("/").toString());
            Robolectric.buildActivity(MainActivity2.class).setup();
            // The agreement dialog appears only after delayed work, so the clock is moved 7 s
            // ahead.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            Dialog privacy = shownDialog();
            assertEquals("隐私政策和用户协议", title(privacy));

            privacy.findViewById(R.id.my_dialog_button_confirm).performClick();
            assertTrue(MMKV.defaultMMKV().decodeBool(PrivacyPolicyManager.getInstance().getAgreePrivacyPolicyKey()));
            // Agreeing stores the flag under the manager's key and notifies observers once.
            assertEquals(1, Recorder.agreed);
            // then the upgrade check runs
            waitFor(() -> shownDialog() != null && !shownDialog().equals(privacy));
            assertEquals("更新提示", title(shownDialog()));
            // The first recorded request is skipped so the second can be checked. The t query
            // parameter follows the upgrade JSON's path.
            server.takeRequest();
            assertTrue(server.takeRequest().getPath().startsWith("/static/upgrade/android-pro.json?t="));
            shownDialog().dismiss();

            // the second run asks no more, and still tells the observers
            server.enqueue(new MockResponse().setResponseCode(404));
            server.enqueue(new MockResponse().setBody(upgrade("1.0.0", 1, false)));
            Robolectric.buildActivity(MainActivity2.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            // Four requests across both runs means the second run's upgrade check has been
            // answered. Version 1.0.0 with code 1 is not newer, so no dialog appears.
            waitFor(() -> server.getRequestCount() == 4);
            assertEquals(null, shownDialog());
            // With the flag already stored, each start notifies observers again without asking.
            assertEquals(2, Recorder.agreed);
        }
    }

    @Test
    public void aNewerBuildOffersItsDownload() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        try (MockWebServer server = new MockWebServer()) {
            NetworkClient.getInstance().init(server.url("/").toString());
            // the same name with a higher code is newer too
            server.enqueue(new MockResponse().setBody(upgrade("1.0.0", 2, false)));
            UpgradeManager.getInstance().check(activity);
            waitFor(() -> shownDialog() != null);
            assertEquals(View.VISIBLE, shownDialog().findViewById(R.id.my_dialog_button_cancel).getVisibility());
            shownDialog().dismiss();

            // a forced upgrade has no cancel button; update views the download URL
            server.enqueue(new MockResponse().setBody(upgrade("1.1.0", 1, true)));
            UpgradeManager.getInstance().check(activity);
            waitFor(() -> shownDialog() != null);
            Dialog dialog = shownDialog();
            assertEquals(View.GONE, dialog.findViewById(R.id.my_dialog_button_cancel).getVisibility());
            // Confirming opens the download URL with ACTION_VIEW instead of downloading inside the
            // app.
            dialog.findViewById(R.id.my_dialog_button_confirm).performClick();
            Intent view = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://127.0.0.1:8089/app.apk", view.getDataString());
        }
    }

    @Test
    public void theLatestBuildOrAFailureToastsInAPage() throws Exception {
        com.brivevan.mapp.lib.h5.view.MyWebView webView = page();
        try (MockWebServer server = new MockWebServer()) {
            NetworkClient.getInstance().init(server.url("/").toString());
            server.enqueue(new MockResponse().setBody(upgrade("1.0.0", 1, false)));
            call(webView, "/upgrade/check", null);
            waitFor(() -> toast() != null);
            assertEquals(app().getString(R.string.upgrade_latest_version), toast());

            // version names compare part by part as numbers: 1.10.0 is newer than 1.9.0
            shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.9.0";
            server.enqueue(new MockResponse().setBody(upgrade("1.10.0", 1, false)));
            call(webView, "/upgrade/check", null);
            waitFor(() -> shownDialog() != null);
            assertEquals("更新提示", title(shownDialog()));
            shownDialog().dismiss();

            server.enqueue(new MockResponse().setResponseCode(500));
            call(webView, "/upgrade/check", null);
            // The wait matches the exact text, because the "latest version" toast from before is
            // still the latest one until the new toast appears.
            waitFor(() -> app().getString(R.string.upgrade_check_fail).equals(toast()));
            assertEquals(app().getString(R.string.upgrade_check_fail), toast());
            assertFalse(shownDialog() != null);
        }
    }
}
