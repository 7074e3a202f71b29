/*
 * Passes each request on untouched and returns its response as is, so adding it to a client
 * changes no request.
 */
package com.brivevan.mapp.lib.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The place to rewrite request URLs. Every request keeps the URL that Retrofit built from the base
 * URL given to NetworkClient.init.
 */
public class UrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
