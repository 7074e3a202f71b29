/*
 * Exercises the page's camera, barcode-scan and file-input requests by letting each activity the
 * page starts answer with a chosen result, then checking what the page receives. Before every
 * test, grantCamera grants the camera and storage permissions and opens a fresh page. answerWith
 * takes the next activity started for a result, hands it a result code and data, and drains the
 * main looper so the reply is posted before the assertions read it. Each answerWith consumes
 * exactly one pending start, so every request in a test must be answered before the next one is
 * made.
 */
package com.brivevan.mapp.lib.h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;

import com.blankj.utilcode.util.ImageUtils;
import com.brivevan.mapp.AppTest;
import com.brivevan.mapp.R;
import com.brivevan.mapp.lib.h5.view.MyWebView;
import com.brivevan.mapp.lib.h5.view.OpenFileChooser;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class CaptureTest extends AppTest {

    /**
     * The page under test, rebuilt before every test so no pending request carries over between
     * tests.
     */
    private MyWebView webView;
    /**
     * Shadow of the page's host activity; answerWith reads the activity starts queued on it.
     */
    private ShadowActivity activity;

    @Before
    public void grantCamera() {
        // The grants come before page() so that the camera and file requests below go straight to
        // the started activity; the last chooser case denies one grant to take the other path.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        webView = page();
        // getContext returns a plain Context, so the cast is needed to reach the activity whose
        // started intents are recorded.
        activity = shadowOf((Activity) webView.getContext());
    }

    /**
     * The activity that was started for a result answers it.
     */
    private Intent answerWith(int resultCode, Intent data) {
        // Takes the oldest start that is still pending; with nothing started the returned entry is
        // null and reading its intent throws.
        Intent started = activity.getNextStartedActivityForResult().intent;
        activity.receiveResult(started, resultCode, data);
        // The reply to the result is posted to the main looper; without idling it, the page's
        // answer could still be pending when the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    @Test
    public void photographAnswersThePicture() {
        // A tiny bitmap keeps the expected Base64 short; the expected data is that bitmap's bytes
        // encoded with the DEFAULT flags.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        call(webView, "/photograph", null);
        // The returned intent is the one the page started, so its action proves that a camera
        // capture was requested; the "data" extra carries the bitmap the way a camera app returns
        // a thumbnail.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, answerWith(Activity.RESULT_OK, new Intent().putExtra("data", bitmap)).getAction());
        assertEquals(0, answer(webView).getIntValue("code"));
        assertEquals(Base64.encodeToString(ImageUtils.bitmap2Bytes(bitmap), Base64.DEFAULT), answer(webView).getString("data"));

        call(webView, "/photograph", null);
        // A cancelled capture has no data, and the page gets code 1 instead of 0.
        answerWith(Activity.RESULT_CANCELED, null);
        assertEquals(1, answer(webView).getIntValue("code"));
    }

    @Test
    public void scanHandsTheCodeToTheScanHandlers() {
        call(webView, "/scan", null);
        // The scanned text travels in the SCAN_RESULT extra and must reach the page unchanged as
        // data; the started intent must target the barcode CaptureActivity.
        Intent scan = answerWith(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "91310000MA1FL0"));
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("91310000MA1FL0", answer(webView).getString("data"));

        call(webView, "/scan", null);
        answerWith(Activity.RESULT_CANCELED, null);
        // A cancelled scan produces no answer to the page; the user sees the general failure toast
        // instead.
        assertEquals(app().getString(R.string.js_handler_message_fail), toast());
    }

    @Test
    public void aFileInputOpensTheChooser() {
        // A one-element array lets the lambda store the chosen URIs, because a local captured by a
        // lambda must be effectively final.
        Uri[][] chosen = new Uri[1][];
        WebView view = (WebView) webView.getView();
        Uri picked = Uri.parse("content://media/external/images/media/9");

        // Calls the chrome client the way the WebView would when a file input is tapped; the
        // chooser dialog it shows offers gallery, file, close and capture buttons.
        web(webView).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenFileChooser);
        dialog.findViewById(R.id.open_file_chooser_button_gallery).performClick();
        // The gallery button starts ACTION_PICK, and the picked URI from the result data comes
        // back to the callback as a one-element array.
        assertEquals(Intent.ACTION_PICK, answerWith(Activity.RESULT_OK, new Intent().setData(picked)).getAction());
        assertArrayEquals(new Uri[]{picked}, chosen[0]);

        web(webView).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_file_chooser_button_file).performClick();
        // The file button starts ACTION_GET_CONTENT and answers in the same way as the gallery.
        assertEquals(Intent.ACTION_GET_CONTENT, answerWith(Activity.RESULT_OK, new Intent().setData(picked)).getAction());
        assertArrayEquals(new Uri[]{picked}, chosen[0]);

        web(webView).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_file_chooser_button_close).performClick();
        // Closing still answers the callback, but with an empty array rather than null.
        assertEquals(0, chosen[0].length);

        web(webView).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_file_chooser_button_capture).performClick();
        // The capture result carries no data, so the URI handed to the page is the one the app
        // itself placed in EXTRA_OUTPUT, served by the app's file provider.
        Intent capture = answerWith(Activity.RESULT_OK, null);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.brivevan.mapp.fileprovider", output.getAuthority());
        assertArrayEquals(new Uri[]{output}, chosen[0]);

        // without external storage the photo goes to the app's own files
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        // With external storage in an unknown state, the output path falls under files/DCIM with
        // an IMG_ prefix.
        web(webView).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_file_chooser_button_capture).performClick();
        output = answerWith(Activity.RESULT_OK, null).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.getPath().startsWith("/files/DCIM/IMG_"));

        // a denied permission ends the page's request too
        shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Reset to null so the empty-array assertion below proves that the denial itself answered
        // the callback.
        chosen[0] = null;
        web(webView).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_file_chooser_button_file).performClick();
        // Denying the permission request on the permission screen must end the file input with an
        // empty answer rather than leave it open.
        deny(permissionActivity());
        assertEquals(0, chosen[0].length);
    }
}
