/*
 * Answers the page's request for system details with a SystemInfo holding the OS name from
 * resources, the SDK version name, the model and the ROM name, always with code 0 and the success
 * message.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RomUtils;
import com.brivevan.mapp.lib.base.model.SystemInfo;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class SystemInfoHandler extends BaseHandler {
    @Override
    public void handle(String callbackId, String handlerName, JSONObject param, MyWebView webView) {
        Context context = webView.getContext();
        SystemInfo info = new SystemInfo();
        info.setOsName(context.getString(R.string.system_info_os_name));
        info.setOsVersion(DeviceUtils.getSDKVersionName());
        info.setModel(DeviceUtils.getModel());
        // These four fields are filled the same way StatInfoHandler fills them, so both handlers
        // describe the device alike.
        info.setBrand(RomUtils.getRomInfo().getName());
        JsResult result = new JsResult();
        result.setCode(0);
        result.setMessage(context.getString(R.string.js_handler_message_success));
        result.setData(info);
        callback(callbackId, result, webView);
    }
}
