/*
 * Shares content from the page in one of two ways. With a filePath, the file goes to the system
 * chooser; it is downloaded first when a downloader accepts the path, and used directly as a local
 * path otherwise. Without a filePath, the ShareObject goes to a share service looked up as an
 * ARouter path from the channel parameter, falling back to a default channel. No result is ever
 * sent back to the page.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brivevan.mapp.lib.api.model.ShareObject;
import com.brivevan.mapp.lib.api.third.IShareService;
import com.brivevan.mapp.lib.base.util.Logger;
import com.brivevan.mapp.lib.base.util.PermissionUtils;
import com.brivevan.mapp.lib.base.view.LoadingDialog;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.constant.H5Constants;
import com.brivevan.mapp.lib.h5.download.DownloadManager;
import com.brivevan.mapp.lib.h5.download.IDownloader;
import com.brivevan.mapp.lib.h5.view.MyWebView;

import java.io.File;

public class ShareHandler extends BaseHandler {
  @Override
  public void handle(String key, String funcName, JSONObject params, MyWebView webView) {
    ToastUtils.cancel();

    // All page params are mapped onto ShareObject, so the file path and title come from the page's
    // own keys.
    ShareObject shareObject = params.toJavaObject(ShareObject.class);

    final String filePath = shareObject.getFilePath();
    if (!TextUtils.isEmpty(filePath)) {
      final Context context = webView.getContext();
      IDownloader downloader = DownloadManager.getInstance().getDownloader(filePath);
      if (downloader != null) {
        PermissionUtils.request(new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, () -> {
          // The loading dialog stays up until the download callback fires and is dismissed whether
          // or not a file came back. A failed download shows nothing further.
          final LoadingDialog dialog = new LoadingDialog(context);
          dialog.show();
          // The share title doubles as the saved file name.
          String fileName = shareObject.getTitle();
          downloader.download(filePath, fileName, webView, file -> {
            dialog.dismiss();
            if (file != null) {
              ToastUtils.cancel();
              shareNative(context, file);
            }
          });
        });
      } else {
        // When no downloader takes the path, it is treated as a local file path, and shareNative
        // shows a toast if that file does not exist.
        File file = FileUtils.getFileByPath(filePath);
        shareNative(context, file);
      }
    } else {
      String channel = params.getString("channel");
      if (TextUtils.isEmpty(channel)) {
        channel = H5Constants.SHARE_DEFAULT_CHANNEL;
      }
      // The channel string is an ARouter path; if nothing there yields an IShareService, the
      // unsupported-channel toast is shown.
      IShareService shareService = (IShareService) ARouter.getInstance().build(channel).navigation();
      if (shareService != null) {
        shareService.share(webView.getContext(), shareObject);
      } else {
        ToastUtils.showLong(R.string.share_channel_not_support);
      }
    }
  }

  /**
   * Sends an existing file through the system share chooser as a stream of any type. A missing
   * file shows a toast, and any failure while building or starting the intent shows the exception
   * message.
   */
  private void shareNative(Context context, File file) {
    if (file != null && file.exists()) {
      try {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        Uri fileUri;
        // A content Uri from the app's .fileprovider authority is used only when both the target
        // SDK and the running system are N or later, where file Uris may not leave the app. Older
        // setups fall back to a file Uri.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          fileUri = FileProvider.getUriForFile(
              context,
              context.getApplicationContext().getPackageName() + ".fileprovider",
              file);
        } else {
          fileUri = Uri.fromFile(file);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, "分享"));
      } catch (Exception e) {
        Logger.e(e);
        ToastUtils.showLong(e.getMessage());
      }
    } else {
      ToastUtils.showLong(R.string.file_not_exist);
    }
  }
}
