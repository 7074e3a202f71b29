/*
 * Stops speech recognition for the page. It looks up the recognizer service through ARouter and
 * passes the service's code, message and data back unchanged to the page's JavaScript callback.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.api.third.ISpeechRecognizerService;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class SpeechRecognizeStopHandler extends BaseHandler {
    @Override
    public void handle(String callbackId, String handlerName, JSONObject param, MyWebView webView) {
        ISpeechRecognizerService service = ARouter.getInstance().navigation(ISpeechRecognizerService.class);
        // With no service registered, nothing is sent back and the page's callback never fires.
        if (service != null) {
            service.stop(webView.getContext(), (code, message, data) -> {
                JsResult result = new JsResult();
                result.setCode(code);
                result.setMessage(message);
                result.setData(data);
                callback(callbackId, result, webView);
            });
        }
    }
}
