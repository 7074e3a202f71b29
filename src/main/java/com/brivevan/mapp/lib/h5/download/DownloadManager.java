/*
 * Picks a downloader for a URL by its prefix from one shared list of HTTP, blob and data-URL
 * strategies.
 */
package com.brivevan.mapp.lib.h5.download;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    private static DownloadManager instance;

    private List<IDownloader> downloaders = new ArrayList<>();

    public static synchronized DownloadManager getInstance() {
        if (null == instance) {
            instance = new DownloadManager();
            instance.downloaders.add(new HttpDownloader());
            instance.downloaders.add(new BlobDownloader());
            instance.downloaders.add(new Base64Downloader());
        }
        return instance;
    }

    /**
     * The first match wins. "https" also matches the http prefix, and a URL that is empty or has
     * none of the three prefixes returns null.
     */
    public IDownloader getDownloader(String url) {
        for (IDownloader downloader : this.downloaders) {
            if (downloader.match(url)) {
                return downloader;
            }
        }
        return null;
    }

}
