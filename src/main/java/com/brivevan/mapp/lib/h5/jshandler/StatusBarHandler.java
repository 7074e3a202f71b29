/*
 * Reports the status bar height to the page as {"height": n} with code 0 and the success message,
 * and ignores the page's parameters.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class StatusBarHandler extends BaseHandler {
    @Override
    public void handle(String callbackId, String handlerName, JSONObject param, MyWebView webView) {
        Context context = webView.getContext();
        JSONObject data = new JSONObject();
        // The value is whatever BarUtils returns, in pixels, not density-independent units.
        data.put("height", BarUtils.getStatusBarHeight());
        JsResult result = new JsResult();
        result.setCode(0);
        result.setMessage(context.getString(R.string.js_handler_message_success));
        result.setData(data);
        callback(callbackId, result, webView);
    }
}
