/*
 * Receives the saved file once a download ends; HttpDownloader passes null on failure.
 */
package com.brivevan.mapp.lib.h5.download;

import java.io.File;

public interface DownloadCallback {

    void onFinish(File file);

}
