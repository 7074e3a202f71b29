/*
 * Routes bridge URLs from the page to registered JS handlers. A URL with the H5 scheme and host
 * names the handler in its path, the callback id in key, and the parameter transport in mode. In
 * var mode the parameters are read from JsBridge.param[key] in the page; in url mode they come
 * from the URL-encoded param value. A HandlerException only logs and shows a toast.
 */
package com.brivevan.mapp.lib.h5.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brivevan.mapp.handler.js.IJsHandler;
import com.brivevan.mapp.handler.js.JsHandlerManager;
import com.brivevan.mapp.lib.base.exception.HandlerException;
import com.brivevan.mapp.lib.base.util.Logger;
import com.brivevan.mapp.lib.base.util.UrlUtils;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.constant.H5Constants;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class JsHandlerUtils {
    private static void handle(Context context, String callbackId, String handlerName,
                               JSONObject param, MyWebView webView) {
        IJsHandler handler = JsHandlerManager.getInstance().getHandler(handlerName);
        // Unknown handler names are dropped with no reply to the page.
        if (handler != null) {
            try {
                handler.handle(callbackId, handlerName, param, webView);
            } catch (HandlerException e) {
                Logger.e(e);
                ToastUtils.showLong(R.string.js_handler_message_fail);
            }
        }
    }

    public static boolean handle(Context context, MyWebView webView, Uri uri) {
        if (!H5Constants.SCHEME.equals(uri.getScheme())) {
            return false;
        }

        String scheme = uri.getScheme();
        String authority = uri.getHost();
        // The path keeps its leading slash, e.g. /statInfo, and is used as the handler name as is.
        String handlerName = uri.getPath();
        if (H5Constants.SCHEME.equals(scheme) && H5Constants.HOST.equals(authority) && handlerName != null) {
            // only the app's own pages (under the base URL or in its domains) reach the handlers
            if (!UrlUtils.isUrlValid(webView.getUrl())) {
                // Returning true still consumes the URL, so a bridge call from a page that fails
                // the check is swallowed rather than loaded.
                return true;
            }
            String key = uri.getQueryParameter("key");
            int mode;
            try {
                // A missing or non-numeric mode makes parseInt throw, and the URL is consumed with
                // no reply.
                mode = Integer.parseInt(uri.getQueryParameter("mode"));
            } catch (NumberFormatException e) {
                return true;
            }
            if (mode == H5Constants.PARAM_MODE_VAR) {
                // The key is quoted before indexing, so key abc reads JsBridge.param["abc"]. The
                // result then arrives asynchronously as JSON text and is parsed as an object.
                webView.evaluateJavascript(String.format("JsBridge.param[%s]", JSON.toJSONString(key)), param -> {
                    JSONObject json = null;
                    if (!TextUtils.isEmpty(param)) {
                        json = JSON.parseObject(param);
                    }
                    JsHandlerUtils.handle(context, key, handlerName, json, webView);
                });
            } else if (mode == H5Constants.PARAM_MODE_URL) {
                String param = uri.getQueryParameter("param");
                JSONObject json = null;
                if (!TextUtils.isEmpty(param)) {
                    json = JSON.parseObject(EncodeUtils.urlDecode(param));
                }
                JsHandlerUtils.handle(context, key, handlerName, json, webView);
            }
            return true;
        }
        return false;
    }
}
