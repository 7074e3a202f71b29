/*
 * Catch-all scan handler that accepts any content and returns the raw scanned text as data, with
 * code 0 and the success message.
 */
package com.brivevan.mapp.lib.h5.scanhandler;

import android.content.Context;

import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class DefaultScanHandler extends BaseScanHandler {
    @Override
    public boolean match(String content) {
        // Always true, so this handler takes any scan it is offered.
        return true;
    }

    @Override
    public void handle(String result, String callbackId, MyWebView webView) {
        Context context = webView.getContext();
        JsResult response = new JsResult();
        response.setCode(0);
        response.setMessage(context.getString(R.string.js_handler_message_success));
        response.setData(result);
        callback(callbackId, response, webView);
    }
}
