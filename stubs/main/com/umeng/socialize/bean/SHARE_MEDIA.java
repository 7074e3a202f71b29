/*
 * Stand-in for the umeng share SDK (share-core, not served): the platforms, each with the package
 * of the app that receives the share.
 */
package com.umeng.socialize.bean;

/**
 * Only WEIXIN here, where umeng lists many platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
