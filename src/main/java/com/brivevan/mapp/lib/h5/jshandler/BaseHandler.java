/*
 * Common base for the JS bridge handlers, whose callback hands a JsResult back to the page by
 * running JsBridge.callback with the request key.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import com.blankj.utilcode.util.ThreadUtils;
import com.brivevan.mapp.handler.js.IJsHandler;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public abstract class BaseHandler implements IJsHandler {
  protected void callback(final String key, final JsResult result, final MyWebView webView) {
    // The key is quoted and the result's toString is spliced in as a script literal. loadUrl is
    // posted to the UI thread, so handlers may call this from any thread.
    final String script = String.format("javascript:JsBridge.callback('%s',%s);", key, result.toString());
    ThreadUtils.runOnUiThread(() -> webView.loadUrl(script));
  }
}
