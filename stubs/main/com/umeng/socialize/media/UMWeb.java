/*
 * Stand-in for the umeng share SDK (share-core, not served): a link.
 */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        this.url = url;
    }
}
