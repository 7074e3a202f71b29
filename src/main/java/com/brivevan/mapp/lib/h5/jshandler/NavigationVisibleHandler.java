/*
 * Shows or hides the bar of a hosting NavigationActivity. A missing visible parameter reads as
 * false with getBooleanValue, which hides the bar; other hosts ignore the request.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.base.activity.NavigationActivity;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class NavigationVisibleHandler extends BaseHandler {
  @Override
  public void handle(String key, String funcName, JSONObject params, MyWebView webView) {
    boolean visible = params.getBooleanValue("visible");
    final Context context = webView.getContext();
    if (context instanceof NavigationActivity) {
      ((NavigationActivity) context).setNavigationVisible(visible);
    }
  }
}
