/*
 * Default reactions to web view events: downloads, URL overrides, load errors and file choosing,
 * plus empty hooks that subclasses can override. A download first requests storage permissions,
 * then works out a file name and hands the URL to the downloader that DownloadManager picks for
 * it. A URL whose scheme is on the configured list is opened by another app instead of the web
 * view.
 */
package com.brivevan.mapp.lib.h5.listener;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brivevan.mapp.lib.base.util.Logger;
import com.brivevan.mapp.lib.base.util.PermissionUtils;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.config.ConfigManager;
import com.brivevan.mapp.lib.h5.download.DownloadManager;
import com.brivevan.mapp.lib.h5.download.IDownloader;
import com.brivevan.mapp.lib.h5.view.MyWebView;
import com.brivevan.mapp.lib.h5.view.OpenFileChooser;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewActionListener {
    protected Context context;

    public WebViewActionListener(Context context) {
        this.context = context;
    }

    public void onDownloadStart(String url, String contentDisposition, String mimeType,
                                long contentLength, MyWebView webView) {
        PermissionUtils.request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, () -> {
            try {
                String fileName = null;
                if (!TextUtils.isEmpty(contentDisposition)) {
                    // filename=x, filename="x" or filename*=UTF-8''x; without one the MIME type
                    // names the file
                    Matcher matcher = Pattern.compile("filename\\*?=(?:[\\w-]+'[^']*')?\"?([^\";]+)", Pattern.CASE_INSENSITIVE).matcher(contentDisposition);
                    if (matcher.find()) {
                        // Percent escapes are decoded, so filename*=UTF-8''a%20b.txt yields a
                        // b.txt.
                        fileName = EncodeUtils.urlDecode(matcher.group(1).trim());
                    }
                }
                if (fileName == null) {
                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    // The fallback name is the current time in milliseconds plus the MIME type's
                    // extension, e.g. application/pdf gives <millis>.pdf. An unknown type gives no
                    // extension.
                    fileName = System.currentTimeMillis() + (extension == null ? "" : "." + extension);
                }
                IDownloader downloader = DownloadManager.getInstance().getDownloader(url);
                // A URL with no matching downloader is skipped silently. Any exception from
                // parsing or downloading shows the download-failure toast.
                if (downloader != null) {
                    downloader.download(url, fileName, webView, null);
                }
            } catch (Exception e) {
                ToastUtils.showLong(R.string.download_fail);
            }
        });
    }

    public boolean onShouldOverrideUrlLoading(MyWebView webView, Uri uri) {
        // The scheme is compared with its colon attached, e.g. mailto:a gives "mailto:", so the
        // configured list must hold entries in that form.
        String scheme = String.format("%s:", uri.getScheme());
        if (ConfigManager.getInstance().getOpenSchemes().contains(scheme)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is needed because the context need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.e(e);
                ToastUtils.showLong(R.string.open_app_not_found);
            }
            // This returns true even when no app can open the link, so the web view never loads it
            // itself.
            return true;
        }
        return false;
    }

    public void onProgressChanged(MyWebView webView, int newProgress) {

    }

    public void onReceivedTitle(MyWebView webView, String title) {

    }

    public void onPageStarted(MyWebView webView) {

    }

    public void onPageFinished(MyWebView webView) {

    }

    public void onReceivedError(MyWebView webView, int errorCode) {
        // Only host lookup failures swap in the error page. Other error codes leave the page as it
        // is.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            webView.loadErrorPage();
        }
    }

    /**
     * OpenFileChooser receives exactly one non-null callback: the single-Uri form here, the array
     * form in openFileChooser5.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        new OpenFileChooser(context, valueCallback, null);
    }

    public void openFileChooser5(ValueCallback<Uri[]> valueCallback) {
        new OpenFileChooser(context, null, valueCallback);
    }

    public void onDestroy() {

    }
}
