/*
 * Passes the page's minAppUserName and minAppPath, as given and possibly null, to the Weixin
 * service to open a mini program. The call is skipped without a result when the service is
 * missing.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.api.third.IWeixinService;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class LaunchMiniProgramHandler extends BaseHandler {
  @Override
  public void handle(String key, String funcName, JSONObject params, MyWebView webView) {
    IWeixinService wxService = ARouter.getInstance().navigation(IWeixinService.class);
    if (wxService != null) {
      String minAppUserName = params.getString("minAppUserName");
      String minAppPath = params.getString("minAppPath");
      wxService.launchMiniProgram(webView.getContext(), minAppUserName, minAppPath);
    }
  }
}
