/*
 * Broadcasts an Intent whose action is the page's event name, so receivers elsewhere in the app
 * can react, then confirms to the page with code 0. An empty or missing event returns early with
 * no broadcast and no callback.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class NotifyHandler extends BaseHandler {
  @Override
  public void handle(String key, String funcName, JSONObject params, MyWebView webView) {
    String eventName = params.getString("event");
    if (TextUtils.isEmpty(eventName)) {
      return;
    }
    final Context context = webView.getContext();
    context.sendBroadcast(new Intent(eventName));
    JsResult result = new JsResult();
    result.setCode(0);
    result.setMessage(context.getString(R.string.js_handler_message_success));
    callback(key, result, webView);
  }
}
