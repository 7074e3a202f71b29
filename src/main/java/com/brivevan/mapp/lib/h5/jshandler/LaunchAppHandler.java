/*
 * Opens the url the page passes as a VIEW intent so another app can handle it, and sends nothing
 * back to the page.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.brivevan.mapp.lib.base.util.Logger;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class LaunchAppHandler extends BaseHandler {
  @Override
  public void handle(String key, String funcName, JSONObject params, MyWebView webView) {
    try {
      String url = params.getString("url");
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // NEW_TASK lets startActivity work even when the web view's context is not an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      webView.getContext().startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Logger.e(e);
      ToastUtils.showLong(R.string.open_app_not_found);
    } catch (Exception e) {
      Logger.e(e);
      ToastUtils.showLong(R.string.open_app_fail);
    }
  }
}
