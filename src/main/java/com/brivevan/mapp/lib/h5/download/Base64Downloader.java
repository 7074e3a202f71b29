/*
 * Saves a data URL or a bare base64 string as a file in the shared download directory, and reports
 * the file synchronously on the calling thread.
 */
package com.brivevan.mapp.lib.h5.download;

import android.text.TextUtils;
import android.util.Base64;

import com.brivevan.mapp.lib.base.util.FileUtils;
import com.brivevan.mapp.lib.h5.view.MyWebView;

import java.io.File;

public class Base64Downloader extends BaseDownloader {

    @Override
    public boolean match(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("data");
    }

    @Override
    public void download(String url, String name, MyWebView webView, DownloadCallback downloadCallback) {
        String base64 = url;
        // For "data:text/plain;base64,AAAA", everything after the first comma, "AAAA", is decoded;
        // a string that starts with "data" but has no colon is decoded whole.
        if (url.startsWith("data:")) {
            base64 = url.substring(url.indexOf(",") + 1);
        }

        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        File file = FileUtils.save(getDownloadDirectory(), name, bytes);

        if (null != downloadCallback) {
            downloadCallback.onFinish(file);
        }
    }

}
