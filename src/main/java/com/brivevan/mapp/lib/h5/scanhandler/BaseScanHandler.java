/*
 * Base for scan handlers. It holds a settable priority and sends results to the page by calling
 * JsBridge.callback on the UI thread.
 */
package com.brivevan.mapp.lib.h5.scanhandler;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ThreadUtils;
import com.brivevan.mapp.handler.scan.IScanHandler;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public abstract class BaseScanHandler implements IScanHandler {
    protected int priority;

    protected void callback(String callbackId, JsResult result, MyWebView webView) {
        // callbackId goes through toJSONString so it arrives as a quoted, escaped JS string. The
        // result's toString() is inserted as is.
        String javascript = String.format("javascript:JsBridge.callback(%s,%s);",
                JSON.toJSONString(callbackId), result.toString());
        ThreadUtils.runOnUiThread(() -> webView.loadUrl(javascript));
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }
}
