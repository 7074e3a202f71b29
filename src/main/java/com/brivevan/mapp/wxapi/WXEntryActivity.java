/*
 * Receives each intent WeChat sends, whether it starts this activity or reaches a running one, and
 * passes it to the WeChat API with the shared WeixinHandler as the event handler.
 */
package com.brivevan.mapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brivevan.mapp.lib.third.handler.WeixinHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The activity that WeChat calls back: it hands the answer to WeixinHandler and closes.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID")
                .handleIntent(intent, ARouter.getInstance().navigation(WeixinHandler.class));
        // Finishes right after handing over, so no screen of this activity stays behind the
        // answer.
        finish();
    }
}
