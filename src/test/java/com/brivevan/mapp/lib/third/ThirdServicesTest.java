/*
 * Tests the share, speech recognition, one-key login and weixin handlers as the page calls them.
 * Share first saves a remote file and offers it through the chooser, sends a link as text to the
 * com.tencent.mm package, and rejects missing files or empty requests with a toast. Speech
 * recognition must be initialized before start and stop; the recognizer's results or error then
 * become the answer. The weixin test covers the case where the app is not installed, the invoice
 * signature, and how responses reach WeixinHandler's listener.
 */
package com.brivevan.mapp.lib.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.AppTest;
import com.brivevan.mapp.R;
import com.brivevan.mapp.lib.h5.view.MyWebView;
import com.brivevan.mapp.lib.third.handler.WeixinHandler;
import com.brivevan.mapp.lib.third.util.WechatUtil;
import com.brivevan.mapp.wxapi.WXEntryActivity;
import com.blankj.utilcode.util.EncryptUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class ThirdServicesTest extends AppTest {

    @Test
    public void shareAFileOrThroughTheChannel() throws Exception {
        // The shared file is downloaded and saved first, which needs storage permission.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyWebView webView = page();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("%PDF"));
            call(webView, "/share", "{\"filePath\":\"" + server.url("/a.pdf") + "\",\"title\":\"发票.pdf\"}");
            // The download finishes on another thread; peek leaves the intent in place for
            // getNextStartedActivity to take.
            waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", file.getScheme());
            assertEquals("com.brivevan.mapp.fileprovider", file.getAuthority());
            // The file is offered as a content URI from the app's file provider, and the title
            // becomes its file name.
            assertTrue(file.getPath().endsWith("/发票.pdf"));
        }

        call(webView, "/share", "{\"filePath\":\"/sdcard/none.pdf\"}");
        // A local path to a missing file produces a toast, not a share.
        assertEquals(app().getString(R.string.file_not_exist), toast());

        call(webView, "/share", "{\"url\":\"http://127.0.0.1:8089/#/n\",\"title\":\"新闻\"}");
        Intent send = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        // A link is sent as text, with the title and the URL separated by a newline.
        assertEquals("新闻\nhttp://127.0.0.1:8089/#/n", send.getStringExtra(Intent.EXTRA_TEXT));

        call(webView, "/share", "{}");
        // A request with neither a file nor a URL is refused with a toast.
        assertEquals(app().getString(R.string.share_content_not_support), toast());
    }

    @Test
    public void speechRecognitionAnswersTheText() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MyWebView webView = page();
        call(webView, "/speech/recognize/stop", null);
        // Stop before init is answered with code 1.
        assertEquals(1, answer(webView).getIntValue("code"));
        call(webView, "/speech/recognize/init", null);
        assertEquals(0, answer(webView).getIntValue("code"));
        // The recognizer that init created is kept so that its callbacks can be triggered by hand.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        call(webView, "/speech/recognize/start", null);
        assertEquals(0, answer(webView).getIntValue("code"));
        call(webView, "/speech/recognize/stop", null);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("开发票", "开发")));
        // Results that arrive after stop are the answer, and only the first candidate is returned.
        shadowOf(recognizer).triggerOnResults(results);
        JSONObject answer = answer(webView);
        assertEquals(0, answer.getIntValue("code"));
        assertEquals("开发票", answer.getString("data"));

        // an error before stop is its answer
        call(webView, "/speech/recognize/start", null);
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        call(webView, "/speech/recognize/stop", null);
        // An error raised while recognizing becomes the code of the answer to stop.
        assertEquals(SpeechRecognizer.ERROR_NO_MATCH, answer(webView).getIntValue("code"));
    }

    @Test
    public void oneKeyLoginAnswersThroughTheStandIn() {
        MyWebView webView = page();
        // the page hears the service's own code and message
        call(webView, "/login/oneKey/start", null);
        assertEquals(1, answer(webView).getIntValue("code"));
        // The start request answers with the login service's own code and message, and with no
        // data.
        assertEquals("一键登录不可用", answer(webView).getString("message"));
        assertNull(answer(webView).get("data"));
        // The complete request is still answered after the page has moved to about:blank.
        webView.loadUrl("about:blank");
        call(webView, "/login/oneKey/complete", "{\"code\":1,\"message\":\"取消\"}");
        assertEquals(1, answer(webView).getIntValue("code"));
        assertEquals("取消", answer(webView).getString("message"));
    }

    @Test
    public void weixinWithoutTheApp() {
        MyWebView webView = page();
        call(webView, "/wechat/launchMiniProgram", "{\"minAppUserName\":\"gh_1\",\"minAppPath\":\"pages/index\"}");
        assertEquals(app().getString(R.string.weixin_not_installed), toast());
        // Reset between the two calls so the second assertion sees only the toast from getInvoice.
        org.robolectric.shadows.ShadowToast.reset();
        call(webView, "/wechat/getInvoice", null);
        assertEquals(app().getString(R.string.weixin_not_installed), toast());

        // The expected input joins the four values in ascending string order, not in the order of
        // createSign's arguments, and the hex digest is compared in lower case.
        assertEquals(EncryptUtils.encryptSHA1ToString("1700000000INVOICEYOUR_WEIXIN_APP_IDnonce").toLowerCase(),
                WechatUtil.createSign("YOUR_WEIXIN_APP_ID", "nonce", "1700000000", "INVOICE"));

        // WeChat's answers reach the listener on WeixinHandler; an intent without one just closes
        List<BaseResp> received = new ArrayList<>();
        // ARouter returns the WeixinHandler service instance by its class.
        WeixinHandler handler = ARouter.getInstance().navigation(WeixinHandler.class);
        handler.setHandlerListener(received::add);
        ChooseCardFromWXCardPackage.Resp resp = new ChooseCardFromWXCardPackage.Resp();
        handler.onResp(resp);
        // The listener receives the very response object that was passed in.
        assertSame(resp, received.get(0));
        // An intent that carries no weixin response leaves WXEntryActivity with nothing to handle,
        // and it finishes at once.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get().isFinishing());
    }
}
