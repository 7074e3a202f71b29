/*
 * Stand-in for the umeng share SDK (share-core, not served): told when a share started, or why it
 * could not.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Has only onStart and onError, where umeng's listener also has onResult and onCancel.
 */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable throwable);
}
