/*
 * Asks the Weixin service found through ARouter to fetch an invoice, and relays the service's
 * code, message and data unchanged to the page under the request key. If the service is not
 * registered, the request is dropped without a reply.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.api.third.IWeixinService;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class GetWechatInvoiceHandler extends BaseHandler {
  @Override
  public void handle(String key, String funcName, JSONObject params, MyWebView webView) {
    IWeixinService weixinService = ARouter.getInstance().navigation(IWeixinService.class);
    if (weixinService != null) {
      weixinService.getInvoice(webView.getContext(), (code, message, data) -> {
        JsResult result = new JsResult();
        result.setCode(code);
        result.setMessage(message);
        result.setData(data);
        callback(key, result, webView);
      });
    }
  }
}
