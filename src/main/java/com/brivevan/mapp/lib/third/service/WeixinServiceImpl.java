/*
 * Sends requests to the WeChat app through its open SDK, either to open a mini program or to let
 * the user choose invoice cards from the card package. Each public method builds an IWXAPI,
 * returns early with a toast when WeChat is missing, registers a listener on the injected
 * WeixinHandler and only then sends its request. That listener is what later turns WeChat's reply
 * into a result for the caller. init must run first, because the ARouter injection it triggers is
 * the only thing that sets the handler.
 */
package com.brivevan.mapp.lib.third.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brivevan.mapp.lib.api.ResultCallback;
import com.brivevan.mapp.lib.api.third.IWeixinService;
import com.brivevan.mapp.lib.third.R;
import com.brivevan.mapp.lib.third.callback.IWeixinMiniProgramCallback;
import com.brivevan.mapp.lib.third.handler.WeixinHandler;
import com.brivevan.mapp.lib.third.model.CallbackReq;
import com.brivevan.mapp.lib.third.util.WechatUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinServiceImpl implements IWeixinService {
    /**
     * Stays null until init runs. Either request method called earlier would throw
     * NullPointerException at setHandlerListener once its early checks pass.
     */
    WeixinHandler weixinHandler;

    @Override
    public void init(Context context) {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void launchMiniProgram(Context cxt, String userName, String path) {
        final IWXAPI api = WXAPIFactory.createWXAPI(cxt, "YOUR_WEIXIN_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong(R.string.weixin_not_installed);
            return;
        }
        // With no mini-program user name, nothing is registered or sent; the user only sees a
        // toast.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showLong(R.string.launch_mini_program_fail);
            return;
        }
        weixinHandler.setHandlerListener(resp -> {
            // The cast assumes the handler passes only the launch reply to this listener; any
            // other BaseResp subtype would throw.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            // extMsg is URL-decoded and parsed as JSON into a CallbackReq, whose path names an
            // ARouter route.
            CallbackReq callbackReq = JSON.parseObject(
                    EncodeUtils.urlDecode(launchMiniProgramResp.extMsg),
                    CallbackReq.class);
            // With no parsed object or an empty path, the reply is dropped and no callback runs.
            if (callbackReq == null || TextUtils.isEmpty(callbackReq.getPath())) {
                return;
            }
            // The route is resolved to an object cast to IWeixinMiniProgramCallback; a null result
            // is skipped below.
            IWeixinMiniProgramCallback callback = (IWeixinMiniProgramCallback) ARouter.getInstance()
                    .build(callbackReq.getPath())
                    .navigation();
            if (callback != null) {
                callback.onCallback(launchMiniProgramResp);
            }
        });

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // Always opens the release version of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    @Override
    public void getInvoice(Context context, ResultCallback callback) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong(R.string.weixin_not_installed);
            return;
        }
        weixinHandler.setHandlerListener(resp -> {
            // Results go to the caller as a code and a message: 0 with an empty message and
            // cardItemList on success, or 1 with errStr and a null list on any other error code.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ChooseCardFromWXCardPackage.Resp cardResp = (ChooseCardFromWXCardPackage.Resp) resp;
                callback.onResult(0, "", cardResp.cardItemList);
            } else {
                callback.onResult(1, resp.errStr, null);
            }
        });

        // Whole seconds since the epoch, so 1700000000123 ms becomes "1700000000". The same string
        // is used as both nonce and timestamp.
        String nonceStr = String.valueOf(System.currentTimeMillis() / 1000);
        String cardType = "INVOICE";
        ChooseCardFromWXCardPackage.Req reqCard = new ChooseCardFromWXCardPackage.Req();
        reqCard.appId = "YOUR_WEIXIN_APP_ID";
        reqCard.cardType = cardType;
        reqCard.nonceStr = nonceStr;
        reqCard.timeStamp = nonceStr;
        reqCard.signType = "SHA1";
        reqCard.locationId = "";
        reqCard.cardId = "";
        // "1" lets the user pick more than one card.
        reqCard.canMultiSelect = "1";
        // The signature is computed from the same app id, nonce, timestamp and card type set
        // above, so a change to any of those fields must also be made here.
        reqCard.cardSign = WechatUtil.createSign("YOUR_WEIXIN_APP_ID", nonceStr, nonceStr, cardType);

        api.sendReq(reqCard);
    }

}
