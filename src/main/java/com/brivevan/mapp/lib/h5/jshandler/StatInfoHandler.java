/*
 * Gathers app and device details into a StatInfo and returns them to the page's callback with code
 * 0 and the success message. The IFlavorService found through ARouter only changes how the version
 * name is written. Every other field comes straight from the utility libraries and string
 * resources.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RomUtils;
import com.brivevan.mapp.lib.api.portal.IFlavorService;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.model.StatInfo;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class StatInfoHandler extends BaseHandler {
    @Override
    public void handle(String callbackId, String handlerName, JSONObject param, MyWebView webView) {
        Context context = webView.getContext();
        IFlavorService flavorService = ARouter.getInstance().navigation(IFlavorService.class);
        String versionName = AppUtils.getAppVersionName();
        int versionCode = AppUtils.getAppVersionCode();
        StatInfo info = new StatInfo();
        // When isPre() is true, the version code is appended in full-width parentheses, so name
        // 1.2.0 with code 37 becomes 1.2.0（37）. A missing service counts as not pre.
        if (flavorService != null && flavorService.isPre()) {
            info.setVersionName(String.format("%s（%d）", versionName, versionCode));
        } else {
            info.setVersionName(versionName);
        }
        info.setVersionCode(versionCode);
        info.setAppId(context.getString(R.string.app_id));
        info.setDeviceId(DeviceUtils.getUniqueDeviceId());
        info.setOsName(context.getString(R.string.system_info_os_name));
        info.setOsVersion(DeviceUtils.getSDKVersionName());
        info.setModel(DeviceUtils.getModel());
        info.setBrand(RomUtils.getRomInfo().getName());
        JsResult result = new JsResult();
        result.setCode(0);
        result.setMessage(context.getString(R.string.js_handler_message_success));
        result.setData(info);
        callback(callbackId, result, webView);
    }
}
