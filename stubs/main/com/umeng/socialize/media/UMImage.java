/*
 * Stand-in for the umeng share SDK (share-core, not served): an image from a URL, a file or a
 * drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage extends BaseMediaObject {

    private File file;
    private int resourceId;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }

    public File getFile() {
        return file;
    }
}
