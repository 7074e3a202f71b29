/*
 * Downloads a file the page names by url and type once storage permissions are granted, then
 * reports the saved file's absolute path, or a failure, back to the page under the request key. A
 * downloader is chosen per url from the DownloadManager singleton, and one shared callback builds
 * the JsResult for every outcome.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.brivevan.mapp.lib.base.util.PermissionUtils;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.download.DownloadCallback;
import com.brivevan.mapp.lib.h5.download.DownloadManager;
import com.brivevan.mapp.lib.h5.download.IDownloader;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class DownloadHandler extends BaseHandler {
  @Override
  public void handle(String key, String funcName, JSONObject params, MyWebView webView) {
    final String url = params.getString("url");
    final String ext = params.getString("type");
    // A missing url or type only shows a toast and returns, so the page gets no callback in that
    // case.
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(ext)) {
      ToastUtils.showLong(R.string.download_fail);
      return;
    }

    // The download work runs only inside the lambda passed as the granted action.
    PermissionUtils.request(new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }, () -> {
      final Context context = webView.getContext();
      String filename = params.getString("fileName");
      if (TextUtils.isEmpty(filename)) {
        // Without a fileName, the name is the current time in milliseconds plus the type, e.g.
        // 1700000000000.pdf for type pdf.
        filename = String.format("%s.%s", System.currentTimeMillis(), ext);
      }
      IDownloader downloader = DownloadManager.getInstance().getDownloader(url);
      // A null file means failure and gives code 1 with the fail message and no data. Otherwise
      // the reply is code 0 with the absolute path as data.
      DownloadCallback downloadCallback = file -> {
        if (file != null) {
          JsResult result = new JsResult();
          result.setCode(0);
          result.setMessage(context.getString(R.string.download_success));
          result.setData(file.getAbsolutePath());
          callback(key, result, webView);
        } else {
          JsResult result = new JsResult();
          result.setCode(1);
          result.setMessage(context.getString(R.string.download_fail));
          callback(key, result, webView);
        }
      };
      if (downloader != null) {
        downloader.download(url, filename, webView, downloadCallback);
      } else {
        // no downloader takes the url: the page hears the same as for a failed download
        downloadCallback.onFinish(null);
      }
    });
  }
}
