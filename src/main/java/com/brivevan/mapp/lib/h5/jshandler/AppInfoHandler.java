/*
 * Answers a page's request for app details. It builds an AppInfo from the app id resource, the
 * device id and the app version, then sends it back through the shared callback with code 0 and
 * the success message. The version code is appended to the version name only when a flavor service
 * is found and reports isPre.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.brivevan.mapp.lib.api.portal.IFlavorService;
import com.brivevan.mapp.lib.base.model.AppInfo;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class AppInfoHandler extends BaseHandler {
  @Override
  public void handle(String key, String funcName, JSONObject params, MyWebView webView) {
    Context context = webView.getContext();
    IFlavorService flavorService = ARouter.getInstance().navigation(IFlavorService.class);
    String versionName = AppUtils.getAppVersionName();
    int versionCode = AppUtils.getAppVersionCode();
    AppInfo appInfo = new AppInfo();
    appInfo.setAppId(context.getString(R.string.app_id));
    appInfo.setDeviceId(DeviceUtils.getUniqueDeviceId());
    // With versionName 2.1.0 and versionCode 15, a pre flavor shows 2.1.0（15） with full-width
    // brackets. When no flavor service is registered, the plain name is used.
    if (flavorService != null && flavorService.isPre()) {
      appInfo.setVersionName(String.format("%s（%d）", versionName, versionCode));
    } else {
      appInfo.setVersionName(versionName);
    }
    appInfo.setVersionCode(versionCode);

    JsResult result = new JsResult();
    result.setCode(0);
    result.setMessage(context.getString(R.string.js_handler_message_success));
    result.setData(appInfo);
    callback(key, result, webView);
  }
}
