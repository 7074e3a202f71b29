/*
 * Shares a ShareObject to WeChat; the object is checked first, and a refused object only shows a
 * toast.
 */
package com.brivevan.mapp.lib.third.service;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.brivevan.mapp.lib.api.model.ShareObject;
import com.brivevan.mapp.lib.api.third.IShareService;
import com.brivevan.mapp.lib.third.R;
import com.brivevan.mapp.lib.third.util.YMShareUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The /share/weixin channel: shares to WeChat through the share SDK.
 */
public class ShareServiceImpl implements IShareService {

    /**
     * ARouter calls init once, when it first builds this provider, so the share SDK is set up
     * before the first share.
     */
    @Override
    public void init(Context context) {
        YMShareUtil.initShareSDK(context);
    }

    @Override
    public void share(Context context, ShareObject shareObject) {
        if (!YMShareUtil.checkShareObject(shareObject)) {
            ToastUtils.showLong(R.string.share_content_not_support);
            return;
        }
        // The context must be an Activity, or this cast throws ClassCastException.
        YMShareUtil.toShare(shareObject, (Activity) context, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                ToastUtils.showLong(R.string.weixin_not_installed);
            }
        }, SHARE_MEDIA.WEIXIN);
    }
}
