/*
 * Stand-in for the umeng share SDK (share-core, not served): the platforms' keys and the
 * FileProvider that shared files go through.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static String weixinAppId;
    public static String weixinAppSecret;
    public static String fileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setFileProvider(String authority) {
        fileProvider = authority;
    }
}
