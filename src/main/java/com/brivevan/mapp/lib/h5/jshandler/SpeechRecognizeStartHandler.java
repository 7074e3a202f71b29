/*
 * Starts speech recognition through the service found via ARouter and sends each reply's code and
 * message to the page under the request key; data is not passed on. Release is arranged by the
 * init handler, and no callback is sent if the service is missing.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.api.third.ISpeechRecognizerService;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class SpeechRecognizeStartHandler extends BaseHandler {
  @Override
  public void handle(final String key, String funcName, JSONObject params, MyWebView webView) {
    ISpeechRecognizerService speechRecognizerService = ARouter.getInstance().navigation(ISpeechRecognizerService.class);
    if (speechRecognizerService != null) {
      speechRecognizerService.start(webView.getContext(), (code, message, data) -> {
        JsResult result = new JsResult();
        result.setCode(code);
        result.setMessage(message);
        callback(key, result, webView);
      });
    }
  }
}
