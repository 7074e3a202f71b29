/*
 * ARouter provider contract for launchMiniProgram by user name and path, and for getInvoice, which
 * returns its result asynchronously through a ResultCallback.
 */
package com.brivevan.mapp.lib.api.third;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.brivevan.mapp.lib.api.ResultCallback;

public interface IWeixinService extends IProvider {
    void launchMiniProgram(Context context, String userName, String path);

    /**
     * 解析发票
     * @param context
     * @param resultCallback
     */
    void getInvoice(Context context, ResultCallback resultCallback);
}
