/*
 * Contract for scan-result handlers; ScanHandlerManager picks, in priority order, the first whose
 * match accepts the URL.
 */
package com.brivevan.mapp.handler.scan;

import com.brivevan.mapp.lib.h5.view.MyWebView;

public interface IScanHandler {

    int getPriority();

    void setPriority(int priority);

    boolean match(String url);

    void handle(String url, String callbackId, MyWebView webView);

}
