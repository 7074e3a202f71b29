/*
 * Tests saving files through the /file/download request and through the WebView's own
 * DownloadListener. http URLs are fetched from a MockWebServer and answered asynchronously, data
 * URLs are decoded right away, blob URLs are read through a script run in the page, and an empty
 * or unsupported URL fails. The saved helper drives one listener download: it queues the body
 * "abc", starts the download, waits for the toast, takes the path from the toast and checks the
 * file's contents, so every listener case shares one server and one order of queued replies.
 */
package com.brivevan.mapp.lib.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.AppTest;
import com.brivevan.mapp.R;
import com.brivevan.mapp.lib.h5.view.MyWebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class DownloadTest extends AppTest {

    @Before
    public void grantStorage() {
        // Storage permissions let the downloads write to disk without a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String content(String path) throws Exception {
        // Reads the whole saved file as UTF-8, because the bodies compared against include Chinese
        // text.
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    /**
     * The WebView's own download of "abc" with this Content-Disposition: where the toast says it is.
     */
    private static String saved(MyWebView webView, MockWebServer server, String disposition) throws Exception {
        // Clears the previous download's toast; otherwise waitFor would stop at once on the old
        // message and the path would be wrong.
        ShadowToast.reset();
        server.enqueue(new MockResponse().setBody("abc"));
        // The content length 3 matches the queued body "abc"; the user agent is an arbitrary
        // value.
        web(webView).getDownloadListener().onDownloadStart(server.url("/x").toString(), "ua", disposition, "text/plain", 3);
        waitFor(() -> toast() != null);
        // The path is everything after the first ':' in the toast, so a toast "X:/d/a.txt" yields
        // "/d/a.txt".
        String path = toast().substring(toast().indexOf(':') + 1);
        assertEquals("abc", content(path));
        return path;
    }

    @Test
    public void httpDownloadsAreSavedUnderDownloads() throws Exception {
        MyWebView webView = page();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("报表"));
            // The request names the file r.txt, and the answer's data is its full saved path,
            // ending in Download/i财税/r.txt.
            call(webView, "/file/download", "{\"url\":\"" + server.url("/files/r") + "\",\"type\":\"txt\",\"fileName\":\"r.txt\"}");
            // The http download finishes on another thread, so the answer is polled for.
            waitFor(() -> answer(webView) != null);
            JSONObject answer = answer(webView);
            assertEquals(0, answer.getIntValue("code"));
            assertTrue(answer.getString("data").endsWith("Download/i财税/r.txt"));
            assertEquals("报表", content(answer.getString("data")));

            // the WebView's own downloads take the name from Content-Disposition, quoted or encoded
            assertTrue(saved(webView, server, "attachment; filename=%E6%98%8E%E7%BB%86.txt").endsWith("/明细.txt"));
            assertTrue(saved(webView, server, "attachment; filename=\"季报.txt\"").endsWith("/季报.txt"));
            assertTrue(saved(webView, server, "attachment; filename*=UTF-8''%E5%B9%B4%E6%8A%A5.txt").endsWith("/年报.txt"));
            // a header without a name leaves it to the MIME type
            assertTrue(saved(webView, server, "inline").matches(".*/\\d+\\.txt"));
        }
    }

    @Test
    public void dataAndBlobUrls() throws Exception {
        MyWebView webView = page();
        // A data URL is decoded without any network access, so its answer is already there when
        // read; the assertion fixes the decoded text.
        call(webView, "/file/download", "{\"url\":\"data:;base64,5Y+R56Wo\",\"type\":\"txt\"}");
        JSONObject answer = answer(webView);
        assertEquals(0, answer.getIntValue("code"));
        assertEquals("发票", content(answer.getString("data")));

        call(webView, "/file/download", "{\"url\":\"blob:http://127.0.0.1:8089/0a1b\",\"type\":\"pdf\"}");
        // A blob URL can only be read inside the page, so the download is handed to a script that
        // opens an XHR on that exact URL; only the evaluated script is checked here.
        assertTrue(web(webView).getLastEvaluatedJavascript().contains("xhr.open('GET', 'blob:http://127.0.0.1:8089/0a1b', true);"));

        // a url that no downloader takes is answered as a failed download
        call(webView, "/file/download", "{\"url\":\"ftp://127.0.0.1/a.pdf\",\"type\":\"pdf\"}");
        // An ftp URL matches no downloader and is answered with code 1.
        assertEquals(1, answer(webView).getIntValue("code"));

        call(webView, "/file/download", "{\"url\":\"\",\"type\":\"pdf\"}");
        // An empty URL gets no answer; the user sees the download_fail toast instead.
        assertEquals(app().getString(R.string.download_fail), toast());
    }
}
