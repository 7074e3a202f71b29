/*
 * ARouter provider contract that passes a ShareObject and a Context to the registered share
 * implementation.
 */
package com.brivevan.mapp.lib.api.third;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.brivevan.mapp.lib.api.model.ShareObject;

public interface IShareService extends IProvider {
    /**
     * 分享
     * @param context
     * @param shareObject
     */
    void share(Context context, ShareObject shareObject);
}
