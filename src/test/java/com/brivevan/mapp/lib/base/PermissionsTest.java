/*
 * Plays a camera permission request from a page's /scan bridge call three times. The first time
 * the user sees the explanation dialog and then denies. The second time is within two days, when
 * nothing is asked and the library's permission activity finishes. The third time the stored
 * denial time is moved three days back, and a dialog offers the app's settings. The denial time
 * lives in MMKV under the permission's name, and each attempt goes through the permission activity
 * that permissionActivity() builds.
 */
package com.brivevan.mapp.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.brivevan.mapp.AppTest;
import com.brivevan.mapp.R;
import com.brivevan.mapp.lib.base.view.PermissionDialog;
import com.brivevan.mapp.lib.h5.view.MyWebView;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class PermissionsTest extends AppTest {

    @Test
    public void aPermissionDeniedForeverLeadsToTheSettingsAfterTwoDays() {
        MyWebView webView = page();
        call(webView, "/scan", null);
        Activity activity = permissionActivity();
        ShadowActivity asking = shadowOf(activity);
        // The explanation is shown while the system request is made, and it lists the camera
        // first.
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain instanceof PermissionDialog);
        assertTrue(((TextView) explain.findViewById(R.id.permission_detail)).getText().toString().startsWith("1、相机权限"));
        assertEquals(Manifest.permission.CAMERA, asking.getLastRequestedPermission().requestedPermissions[0]);
        deny(activity);
        // The denial is stored as a time in milliseconds, keyed by the permission string itself.
        long denied = MMKV.defaultMMKV().decodeLong(Manifest.permission.CAMERA);
        assertTrue(denied > 0);

        // within two days nothing more is asked, and the request ends
        call(webView, "/scan", null);
        activity = permissionActivity();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // The latest dialog is still the first explanation, so no new dialog was opened.
        assertEquals(explain, ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());

        // after two days a dialog offers the app's settings
        MMKV.defaultMMKV().encode(Manifest.permission.CAMERA, denied - 3 * 24 * 60 * 60 * 1000L);
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.brivevan.mapp"));
        // Registers a resolver so the package manager reports a match for the settings intent.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(settings, new ResolveInfo());
        call(webView, "/scan", null);
        permissionActivity();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("您已拒绝相机权限，请前往设置页面开启", ((TextView) offer.findViewById(R.id.my_dialog_message)).getText().toString());
        // Confirming starts the app-details settings screen.
        offer.findViewById(R.id.my_dialog_button_confirm).performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
    }
}
