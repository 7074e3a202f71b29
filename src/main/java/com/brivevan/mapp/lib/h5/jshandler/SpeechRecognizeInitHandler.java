/*
 * Initialises the speech recognizer service for the page and relays its init code and message back
 * under the request key. It also ties the service's release to the web view's destroy event.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.api.third.ISpeechRecognizerService;
import com.brivevan.mapp.lib.h5.listener.WebViewActionListener;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class SpeechRecognizeInitHandler extends BaseHandler {
  @Override
  public void handle(final String key, String funcName, JSONObject params, MyWebView webView) {
    final ISpeechRecognizerService speechRecognizerService = ARouter.getInstance().navigation(ISpeechRecognizerService.class);
    if (speechRecognizerService != null) {
      Context context = webView.getContext();
      // The listener is registered before init is called, so the recognizer is released on destroy
      // even if init never answers.
      webView.setActionListener(new WebViewActionListener(context) {
        @Override
        public void onDestroy() {
          speechRecognizerService.release();
        }
      });
      speechRecognizerService.init(context, (code, message, data) -> {
        JsResult result = new JsResult();
        result.setCode(code);
        result.setMessage(message);
        callback(key, result, webView);
      });
    }
  }
}
