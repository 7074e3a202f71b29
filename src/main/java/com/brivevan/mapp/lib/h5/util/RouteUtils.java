/*
 * Opens a URL in the app's web view screen by routing to /h5/webview with the resolved URL, the
 * navigation flag and the title. A null or empty URL does nothing.
 */
package com.brivevan.mapp.lib.h5.util;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brivevan.mapp.lib.base.util.UrlUtils;

public class RouteUtils {
    public static void route(String url, boolean navigation, String title) {
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/h5/webview")
                    .withString("url", UrlUtils.getUrl(url))
                    .withBoolean("navigation", navigation)
                    .withString("title", title)
                    .navigation();
        }
    }
}
