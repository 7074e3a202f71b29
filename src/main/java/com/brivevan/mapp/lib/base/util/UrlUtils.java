/*
 * Reads query parameters into JSON, resolves slash-leading paths against the shared base URL, and
 * checks whether a URL lies under the base URL or on a host within BuildConfig.DOMAINS.
 */
package com.brivevan.mapp.lib.base.util;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.base.BuildConfig;

import java.util.Set;

public class UrlUtils {

    /**
     * Each value is stored as a string; a name repeated in the query keeps only its first value,
     * since getQueryParameter returns the first.
     */
    public static JSONObject getParametersFromUri(Uri uri) {
        JSONObject parameters = new JSONObject();
        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            String value = uri.getQueryParameter(name);
            parameters.put(name, value);
        }
        return parameters;
    }

    /**
     * Only a leading "/" triggers prefixing, so "/a" becomes the base followed by "/a"; any other
     * string, including a relative path without the slash, is returned unchanged.
     */
    public static String getUrl(String url) {
        if (url.startsWith("/")) {
            return BaseUrl.getInstance().getBaseUrl() + url;
        }
        return url;
    }

    /**
     * Empty or null input is rejected first. A URL not under the base URL is then accepted only if
     * it has a host that matches a listed domain.
     */
    public static boolean isUrlValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (isUnderBaseUrl(url, BaseUrl.getInstance().getBaseUrl())) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String domain : BuildConfig.DOMAINS) {
            if (isHostInDomain(host, domain)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isUnderBaseUrl(String url, String baseUrl) {
        if (TextUtils.isEmpty(baseUrl) || !url.startsWith(baseUrl)) {
            return false;
        }
        // After a prefix match, the next character must end a segment: with base "B/api", both
        // "B/api/x" and "B/api?q" pass but "B/api2" does not. A base ending in "/" already ends on
        // a boundary.
        if (url.length() == baseUrl.length() || baseUrl.endsWith("/")) {
            return true;
        }
        char next = url.charAt(baseUrl.length());
        return next == '/' || next == '?' || next == '#';
    }

    private static boolean isHostInDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        // A leading dot matches any subdomain and the bare domain. Without it, the host must equal
        // the domain or end with "." plus the domain, so "b.c" accepts "a.b.c" but not "ab.c".
        if (domain.startsWith(".")) {
            return host.endsWith(domain) || host.equals(domain.substring(1));
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
