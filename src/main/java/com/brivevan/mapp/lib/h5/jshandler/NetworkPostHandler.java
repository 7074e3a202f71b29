/*
 * Forwards a POST from the page through the shared NetworkClient and relays the response's code,
 * message and data to the page under the request key.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;
import com.brivevan.mapp.lib.network.ApiRequest;
import com.brivevan.mapp.lib.network.ApiResponse;
import com.brivevan.mapp.lib.network.Callback;
import com.brivevan.mapp.lib.network.NetworkClient;

public class NetworkPostHandler extends BaseHandler {
  @Override
  public void handle(final String key, String funcName, JSONObject params, final MyWebView webView) {
    ApiRequest request = new ApiRequest<>();
    request.setEndpoint(params.getString("endpoint"));
    // The whole params object, including the endpoint key itself, is sent as the request
    // parameters.
    request.setParam(params);
    NetworkClient.getInstance().post(request, new Callback() {
      @Override
      public void onResponse(final ApiResponse response) {
        JsResult result = new JsResult();
        result.setCode(response.getCode());
        result.setMessage(response.getMessage());
        result.setData(response.getData());
        // BaseHandler.callback moves loadUrl onto the UI thread, whatever thread the response
        // arrives on.
        NetworkPostHandler.this.callback(key, result, webView);
      }
    });
  }
}
