/*
 * Asks the upgrade service found through ARouter to run its check with the web view's context.
 * Nothing is sent back, so the page's callbackId is never answered.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.api.portal.IUpgradeService;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class UpgradeHandler extends BaseHandler {
    @Override
    public void handle(String callbackId, String handlerName, JSONObject param, MyWebView webView) {
        IUpgradeService service = ARouter.getInstance().navigation(IUpgradeService.class);
        if (service != null) {
            service.check(webView.getContext());
        }
    }
}
