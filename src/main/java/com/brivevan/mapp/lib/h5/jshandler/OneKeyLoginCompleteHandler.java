/*
 * Hands the page's code and message to the one-key login service's complete step and relays the
 * service's reply code and message to the page; the reply's data is dropped. A missing code reads
 * as 0. Without the service, nothing happens and no callback is sent.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.api.third.IOneKeyLoginService;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class OneKeyLoginCompleteHandler extends BaseHandler {
  @Override
  public void handle(String key, String funcName, JSONObject params, MyWebView webView) {
    IOneKeyLoginService oneKeyLoginService = ARouter.getInstance().navigation(IOneKeyLoginService.class);
    if (oneKeyLoginService != null) {
      final Context context = webView.getContext();
      oneKeyLoginService.complete(context, params.getIntValue("code"), params.getString("message"), (code, message, data) -> {
        JsResult result = new JsResult();
        result.setCode(code);
        result.setMessage(message);
        callback(key, result, webView);
      });
    }
  }
}
