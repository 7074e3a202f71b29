/*
 * Gives every downloader the directory from StorageUtils.getFileDirectory as its save target.
 */
package com.brivevan.mapp.lib.h5.download;

import com.brivevan.mapp.lib.base.util.StorageUtils;

public abstract class BaseDownloader implements IDownloader {

    protected String getDownloadDirectory() {
        return StorageUtils.getFileDirectory();
    }

}
