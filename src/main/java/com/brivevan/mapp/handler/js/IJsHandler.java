/*
 * Contract for native actions that web pages call, looked up by path in JsHandlerManager.
 */
package com.brivevan.mapp.handler.js;

import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public interface IJsHandler {

    void handle(String callbackId, String handlerName, JSONObject param, MyWebView webView);

}
