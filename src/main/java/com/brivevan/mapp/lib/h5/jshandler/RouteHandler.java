/*
 * Treats funcName as an ARouter path and opens it, passing every page parameter as Bundle extras;
 * nothing is returned to the page.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.base.util.BundleUtils;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class RouteHandler extends BaseHandler {
  @Override
  public void handle(String key, String funcName, JSONObject params, MyWebView webView) {
    ARouter.getInstance().build(funcName)
        .with(BundleUtils.fromJSONObject(params))
        .navigation();
  }
}
