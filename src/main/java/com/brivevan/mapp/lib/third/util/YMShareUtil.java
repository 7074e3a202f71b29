/*
 * Helpers around the Umeng share SDK. They check that a ShareObject holds something to share, set
 * up Umeng with the WeChat platform and a FileProvider, and build and send a ShareAction. toShare
 * picks one kind of content by priority: a mini program first; then, when there is no URL, a file,
 * an image or plain text; otherwise a web link. The chosen action then gets the target platform
 * and listener.
 */
package com.brivevan.mapp.lib.third.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brivevan.mapp.lib.api.model.ShareObject;
import com.brivevan.mapp.lib.third.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class YMShareUtil {
    /**
     * 检查分享内容
     */
    public static boolean checkShareObject(ShareObject shareObject) {
        // True when the object is non-null and at least one of URL, file path, image path or text
        // is non-empty. An object holding only text gives true; one holding only a mini-program
        // user name and path gives false.
        return shareObject != null && ((!TextUtils.isEmpty(shareObject.getMinAppUserName())
                && !TextUtils.isEmpty(shareObject.getMinAppPath())
                && !TextUtils.isEmpty(shareObject.getUrl()))
                || !TextUtils.isEmpty(shareObject.getUrl())
                || !TextUtils.isEmpty(shareObject.getFilePath())
                || !TextUtils.isEmpty(shareObject.getImagePath())
                || !TextUtils.isEmpty(shareObject.getText()));
    }

    public static void initShareSDK(Context context) {
        // Umeng is pre-initialised, told that the policy was granted, and then fully initialised,
        // in that order. The same key and channel are used in both init calls.
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "iCS_APP");
        UMConfigure.submitPolicyGrantResult(context, true);
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "iCS_APP", UMConfigure.DEVICE_TYPE_PHONE, "");

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // 配置 FileProvider
        PlatformConfig.setFileProvider(context.getApplicationContext().getPackageName() + ".fileprovider");
    }

    /**
     * shareObject is dereferenced without a null check, so it must not be null.
     */
    public static void toShare(ShareObject shareObject, Activity activity, UMShareListener shareListener, SHARE_MEDIA shareMedia) {
        ShareAction shareAction;
        // A mini-program share needs all three values: user name, page path and URL.
        if (!TextUtils.isEmpty(shareObject.getMinAppUserName()) && !TextUtils.isEmpty(shareObject.getMinAppPath()) && !TextUtils.isEmpty(shareObject.getUrl())) {
            //分享小程序
            UMMin umMin = new UMMin(shareObject.getUrl());
            umMin.setThumb(new UMImage(activity, R.drawable.thumb));
            // 标题
            umMin.setTitle(shareObject.getTitle());
            // 描述
            umMin.setDescription(shareObject.getDescription());
            // 小程序页面路径
            umMin.setPath(shareObject.getMinAppPath());
            // 小程序原始id,在微信平台查询
            umMin.setUserName(shareObject.getMinAppUserName());
            Config.setMini();
            shareAction = new ShareAction(activity).withMedia(umMin);
        } else if (TextUtils.isEmpty(shareObject.getUrl())) {
            if (!TextUtils.isEmpty(shareObject.getFilePath())) {
                File file = new File(shareObject.getFilePath());
                // A missing file ends with a toast; no share is started and the listener is never
                // called.
                if (!file.exists()) {
                    ToastUtils.showLong(R.string.share_file_not_exist);
                    return;
                }
                // 分享文件
                shareAction = new ShareAction(activity)
                        .withFile(file)
                        .withSubject(shareObject.getTitle())
                        .withText(shareObject.getDescription());
            } else if (!TextUtils.isEmpty(shareObject.getImagePath())) {
                UMImage image = null;
                String path = shareObject.getImagePath();
                // "http" also matches "https" and means a remote image, and a leading "/" means an
                // absolute local file. Any other form, such as a relative path, leaves image null.
                if (path.startsWith("http")) {
                    image = new UMImage(activity, path);
                } else if (path.startsWith("/")) {
                    File file = FileUtils.getFileByPath(path);
                    image = new UMImage(activity, file);
                }
                if (image == null) {
                    ToastUtils.showLong(R.string.share_content_not_support);
                    return;
                }
                // 分享图片
                image.setThumb(new UMImage(activity, R.drawable.thumb));
                shareAction = new ShareAction(activity).withMedia(image);
            } else if (!TextUtils.isEmpty(shareObject.getText())) {
                // 分享纯文本
                shareAction = new ShareAction(activity).withText(shareObject.getText());
            } else {
                ToastUtils.showLong(R.string.share_content_not_support);
                return;
            }
        } else {
            // 仅分享链接
            UMWeb web = new UMWeb(shareObject.getUrl());
            web.setTitle(shareObject.getTitle());
            web.setThumb(new UMImage(activity, R.drawable.thumb));
            web.setDescription(shareObject.getDescription());
            shareAction = new ShareAction(activity).withMedia(web);
        }
        // Every branch that does not return has set shareAction, so it is non-null here.
        shareAction.setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }
}
