/*
 * Takes a photo with the system camera after camera and storage permissions are granted, and
 * returns it to the page as Base64 text with code 0. RxActivityResult starts the capture intent
 * and delivers the result to the subscriber, which reads the thumbnail bitmap from the result
 * extras.
 */
package com.brivevan.mapp.lib.h5.jshandler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ImageUtils;
import com.brivevan.mapp.lib.base.util.PermissionUtils;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.model.JsResult;
import com.brivevan.mapp.lib.h5.view.MyWebView;

import rx_activity_result2.RxActivityResult;

public class PhotographHandler extends BaseHandler {
  @Override
  public void handle(final String key, String funcName, JSONObject params, final MyWebView webView) {
    PermissionUtils.request(new String[]{
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }, () -> {
      final Context context = webView.getContext();
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      // The cast requires the web view's context to be an Activity, since the capture result is
      // routed back to it.
      RxActivityResult.on((Activity) context)
          .startIntent(intent)
          .subscribe(activityResult -> {
            try {
              // A cancelled capture leaves the result data null, so this line throws and the catch
              // replies with code 1 and the fail message.
              Bitmap bm = (Bitmap) activityResult.data().getExtras().get("data");
              byte[] data = ImageUtils.bitmap2Bytes(bm);
              // Base64.DEFAULT inserts line breaks every 76 characters, and they stay inside the
              // string sent to the page.
              String base64 = Base64.encodeToString(data, Base64.DEFAULT);
              JsResult result = new JsResult();
              result.setCode(0);
              result.setMessage(context.getString(R.string.js_handler_message_success));
              result.setData(base64);
              callback(key, result, webView);
            } catch (Exception e) {
              JsResult result = new JsResult();
              result.setCode(1);
              result.setMessage(context.getString(R.string.js_handler_message_fail));
              callback(key, result, webView);
            }
          });
    });
  }
}
