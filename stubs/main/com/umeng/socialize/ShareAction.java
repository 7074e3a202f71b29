/*
 * Stand-in for the umeng share SDK (share-core, not served): hands the content to the chosen
 * platform's app with an ACTION_SEND intent, and tells the listener that the share started, or
 * the error when no app takes it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareAction {

    private final Activity activity;
    private BaseMediaObject media;
    private File file;
    private String subject;
    private String text;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        if (media instanceof UMImage) {
            file = ((UMImage) media).getFile();
        }
        return this;
    }

    public ShareAction withFile(File file) {
        this.file = file;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        // Content goes out as a plain ACTION_SEND intent to the platform's package, where the
        // umeng SDK passes it to the platform's own SDK. The listener only ever hears onStart or
        // onError here, never a result or a cancel.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(platform.getPackageName());
        intent.setType(file != null ? "*/*" : "text/plain");
        String content = media != null ? media.toText() : text;
        if (content != null && !content.isEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        try {
            if (file != null) {
                Uri uri = FileProvider.getUriForFile(activity, PlatformConfig.fileProvider, file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onStart(platform);
        }
    }
}
