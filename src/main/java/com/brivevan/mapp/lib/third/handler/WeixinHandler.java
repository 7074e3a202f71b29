/*
 * Keeps at most one listener: setting a new one replaces the old, and answers that arrive while
 * none is set are dropped. Requests that WeChat sends to the app are ignored.
 */
package com.brivevan.mapp.lib.third.handler;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's answers (WXEntryActivity hands them on) and passes each to the listener that
 * the last request set.
 */
public class WeixinHandler implements IProvider, IWXAPIEventHandler {

    /**
     * Stays set after an answer, so a later answer with no new listener set still reaches the same
     * one.
     */
    private HandlerListener handlerListener;

    @Override
    public void init(Context context) {
    }

    public void setHandlerListener(HandlerListener handlerListener) {
        this.handlerListener = handlerListener;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (handlerListener != null) {
            handlerListener.onResp(resp);
        }
    }

    public interface HandlerListener {
        void onResp(BaseResp resp);
    }
}
