/*
 * Reads the login token the page keeps in localStorage, and opens the login page through the H5
 * web view route.
 */
package com.brivevan.mapp.lib.h5.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.util.RouteUtils;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class LoginManager {
    private static LoginManager instance;

    public interface CheckLoginCallback {
        void callback(String token);
    }

    /**
     * The instance is created lazily without synchronization.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void checkLogin(MyWebView webView, final CheckLoginCallback callback) {
        // With no web view, the callback is never called.
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("localStorage.getItem('token')", param -> {
            // evaluateJavascript hands back JSON text. A missing item comes back as "null" and
            // maps to null. A stored token comes back quoted, so "\"abc\"" parses to abc.
            if ("null".equals(param) || "undefined".equals(param)) {
                param = null;
            } else if (param != null) {
                // the value comes back as JSON: a string is quoted and escaped
                param = JSON.parseObject(param, String.class);
            }
            if (callback != null) {
                callback.callback(param);
            }
        });
    }

    public void goLoginPage(Context context) {
        RouteUtils.route(context.getString(R.string.login_page_url),
                true, context.getString(R.string.login_page_title));
    }
}
