/*
 * Implementations receive a launched mini program's answer object through onCallback.
 */
package com.brivevan.mapp.lib.third.callback;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * ARouter provider named by a mini program's answer (CallbackReq.path).
 */
public interface IWeixinMiniProgramCallback extends IProvider {
    void onCallback(WXLaunchMiniProgram.Resp resp);
}
