/*
 * Switches the app's bottom navigation to the tab given by the page's index parameter, through the
 * navigation service found via ARouter. A missing index reads as 0 with getIntValue, and no result
 * is sent back.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.api.portal.INavigationService;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class BottomNavigationItemSelectHandler extends BaseHandler {
  @Override
  public void handle(String key, String funcName, JSONObject params, MyWebView webView) {
    INavigationService navigationService = ARouter.getInstance().navigation(INavigationService.class);
    if (navigationService != null) {
      navigationService.selectBottomNavigationItem(webView.getContext(), params.getIntValue("index"));
    }
  }
}
