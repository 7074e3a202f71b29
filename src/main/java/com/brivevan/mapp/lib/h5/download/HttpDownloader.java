/*
 * Downloads http and https URLs through NetworkClient.downloadFile and tells the user the outcome
 * with a toast. It then reports the file, or null on failure, to the callback on the UI thread.
 */
package com.brivevan.mapp.lib.h5.download;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.view.MyWebView;
import com.brivevan.mapp.lib.network.ApiResponse;
import com.brivevan.mapp.lib.network.Callback;
import com.brivevan.mapp.lib.network.NetworkClient;
import com.brivevan.mapp.lib.network.NetworkConstant;

import java.io.File;

public class HttpDownloader extends BaseDownloader {

    @Override
    public boolean match(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    /**
     * Posting to the UI thread lets callbacks touch views whatever thread the network callback
     * arrives on; a null callback is skipped.
     */
    private void downloadFinish(DownloadCallback downloadCallback, File file) {
        if (null != downloadCallback) {
            ThreadUtils.runOnUiThread(() -> {
                downloadCallback.onFinish(file);
            });
        }
    }

    @Override
    public void download(String url, String name, MyWebView webView, DownloadCallback downloadCallback) {
        NetworkClient.getInstance().downloadFile(url, name, new Callback<File>() {
            @Override
            public void onResponse(ApiResponse<File> response) {
                // On success the file is passed to the system media scanner so other apps can list
                // it, and its path is shown.
                if (response.getCode() == NetworkConstant.CODE_SUCCESS) {
                    File file = response.getData();
                    FileUtils.notifySystemToScan(file);
                    ToastUtils.showLong(String.format("文件已保存到:%s", file.getPath()));
                    downloadFinish(downloadCallback, file);
                } else {
                    // On failure the toast adds the response message, and the callback still runs
                    // with a null file, so callers must check for null.
                    ToastUtils.showLong(StringUtils.getString(R.string.download_fail) + ":" + response.getMessage());
                    downloadFinish(downloadCallback, null);
                }
            }
        });
    }

}
