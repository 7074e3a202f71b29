/*
 * Contract for one download strategy: match tests whether a URL fits, and download saves it.
 */
package com.brivevan.mapp.lib.h5.download;

import com.brivevan.mapp.lib.h5.view.MyWebView;

public interface IDownloader {

    boolean match(String url);

    void download(String url, String name, MyWebView webView, DownloadCallback downloadCallback);

}
