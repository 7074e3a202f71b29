/*
 * Constants shared by the H5 module: a deep-link scheme and host, the MMKV key under which
 * ConfigManager caches its config, URL parameter modes and a default share route.
 */
package com.brivevan.mapp.lib.h5.constant;

public class H5Constants {

    public static final String SCHEME = "foresee";

    public static final String HOST = "native";

    public static final String KEY_CONFIG = "CONFIG";

    /**
     * URL参数规范
     */
    public static final int PARAM_MODE_VAR = 0;
    public static final int PARAM_MODE_URL = 1;

    /**
     * 微信分享通道
     */
    public static final String SHARE_DEFAULT_CHANNEL = "/share/weixin";

}
