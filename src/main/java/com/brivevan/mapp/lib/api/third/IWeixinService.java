package com.brivevan.mapp.lib.api.third;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.brivevan.mapp.lib.api.ResultCallback;

public interface IWeixinService extends IProvider {
    /**
     * Meaning of extras01 and extras02 is defined by each implementation.
     */
    void launchMiniProgram(Context context, String extras01,String extras02);

    /**
     * 解析发票
     * @param context
     * @param resultCallback
     */
    void getInvoice(Context context, ResultCallback resultCallback);
}
