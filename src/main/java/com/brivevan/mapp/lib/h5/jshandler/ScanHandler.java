/*
 * Opens the in-app scanner at /scan/start after camera permission is granted. It hands the scanned
 * text, the request key and the web view to whichever scan handler ScanHandlerManager picks for
 * that text.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.brivevan.mapp.handler.scan.ScanHandlerManager;
import com.brivevan.mapp.lib.base.util.IntentUtils;
import com.brivevan.mapp.lib.base.util.PermissionUtils;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.view.MyWebView;

import rx_activity_result2.RxActivityResult;

public class ScanHandler extends BaseHandler {
  /**
   * Extra name under which the scanner activity returns the scanned text.
   */
  private static final String KEY_RESULT = "SCAN_RESULT";

  @Override
  public void handle(String key, String funcName, JSONObject params, MyWebView webView) {
    PermissionUtils.request(new String[]{
        Manifest.permission.CAMERA
    }, () -> {
      final Context context = webView.getContext();
      Intent intent = IntentUtils.getIntent(context, "/scan/start");
      RxActivityResult.on((Activity) context)
          .startIntent(intent)
          .subscribe(activityResult -> {
            if (activityResult.resultCode() == Activity.RESULT_OK) {
              String result = activityResult.data().getStringExtra(KEY_RESULT);
              // The chosen scan handler, not this class, decides what reply, if any, reaches the
              // page.
              ScanHandlerManager.getInstance().getHandler(result).handle(result, key, webView);
            } else {
              // A cancelled or failed scan only shows a toast; the page gets no callback.
              ToastUtils.showLong(context.getString(R.string.js_handler_message_fail));
            }
          });
    });
  }
}
