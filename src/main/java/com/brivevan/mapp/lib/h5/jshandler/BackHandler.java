/*
 * Moves the web view one page back in its history, or finishes the host when there is none; the
 * cast assumes the host is an Activity.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class BackHandler extends BaseHandler {
  @Override
  public void handle(final String key, final String funcName, JSONObject params, MyWebView webView) {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      ((Activity) webView.getContext()).finish();
    }
  }
}
