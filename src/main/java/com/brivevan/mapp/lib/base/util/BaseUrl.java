/*
 * A lazily created singleton whose only job is to return the base URL fixed in this module's
 * BuildConfig at build time.
 */
package com.brivevan.mapp.lib.base.util;

import com.brivevan.mapp.lib.base.BuildConfig;

public class BaseUrl {

    private static BaseUrl instance;

    public static synchronized BaseUrl getInstance() {
        if (instance == null) {
            instance = new BaseUrl();
        }
        return instance;
    }

    public String getBaseUrl() {
        return BuildConfig.BASE_URL;
    }
}
