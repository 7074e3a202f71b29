/*
 * Shows a bottom-sheet dialog that lets a web page's file input take a photo, pick an image or
 * pick any file. The chosen URI goes back to the WebView through whichever callback it was given,
 * the single-Uri one or the Uri-array one. The dialog shows itself at the end of construction and
 * ignores back and outside taps, so its four buttons are the only exits. Each option first closes
 * the dialog, asks for permissions, then launches an activity through RxActivityResult. Answering
 * a request clears its callback field, so later results or resets leave it alone.
 */
package com.brivevan.mapp.lib.h5.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.brivevan.mapp.lib.base.util.PermissionUtils;
import com.brivevan.mapp.lib.base.util.StorageUtils;
import com.brivevan.mapp.lib.h5.R;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

public class OpenFileChooser extends Dialog {

    /**
     * Single-Uri callback; set to null once answered.
     */
    private ValueCallback<Uri> valueCallback;

    /**
     * Array callback; when nothing was chosen it gets an empty array, not null.
     */
    private ValueCallback<Uri[]> valueCallback5;

    /**
     * RESULT_OK with a URI answers the first non-null callback and stops, and the array callback
     * path also grants the app's own package read permission on that URI. A cancel, or an OK
     * without data, falls through to resetValueCallback with whatever URI the result carried.
     */
    private void onSelectResult(Context context, Result result) {
        Uri uri = null;
        if (result.resultCode() == Activity.RESULT_OK) {
            uri = result.data() == null ? null : result.data().getData();
            if (valueCallback != null && uri != null) {
                valueCallback.onReceiveValue(uri);
                valueCallback = null;
                return;
            } else if (valueCallback5 != null && uri != null) {
                context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                valueCallback5.onReceiveValue(new Uri[]{uri});
                valueCallback5 = null;
                return;
            }
        } else {
            if (result.data() != null) {
                uri = result.data().getData();
            }
        }
        resetValueCallback(uri);

    }

    /**
     * 重置文件选择回调函数
     *
     * @param uri URI
     */
    private void resetValueCallback(Uri uri) {
        // Android 5以下
        if (valueCallback != null) {
            valueCallback.onReceiveValue(uri);
            valueCallback = null;
        }
        // Android 5及以上
        if (valueCallback5 != null) {
            // Null becomes an empty array, so a cancelled pick sends new Uri[0], which the WebView
            // treats as no file chosen.
            valueCallback5.onReceiveValue(uri == null ? new Uri[0] : new Uri[]{uri});
            valueCallback5 = null;
        }
    }

    /**
     * An option's permission callback: granted runs it, denied answers the pending request with
     * no file, so the WebView's chooser ends instead of waiting.
     */
    private PermissionUtils.Callback orResetWhenDenied(PermissionUtils.Callback granted) {
        return new PermissionUtils.Callback() {
            @Override
            public void onGranted() {
                granted.onGranted();
            }

            @Override
            public void onDenied() {
                resetValueCallback(null);
            }
        };
    }

    /**
     * 构造器
     *
     * @param context        上下文
     * @param valueCallback  Android 5以下回调函数
     * @param valueCallback5 Android 5及以上回调函数
     */
    public OpenFileChooser(@NonNull Context context, ValueCallback<Uri> valueCallback, ValueCallback<Uri[]> valueCallback5) {
        // this(context) already builds and shows the dialog; the callbacks are assigned right
        // after, still before any button click can run on the main thread.
        this(context);
        this.valueCallback = valueCallback;
        this.valueCallback5 = valueCallback5;
    }

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public OpenFileChooser(@NonNull Context context) {
        // The one-argument form shows a chooser with no callbacks, so its buttons run their
        // intents but deliver results nowhere.
        super(context, R.style.OpenFileChooser);
        @SuppressLint("InflateParams") View view = this.getLayoutInflater().inflate(R.layout.open_file_chooser, null);
        view.findViewById(R.id.open_file_chooser_button_close).setOnClickListener(v -> {
            // Answers the pending request with nothing before closing, so the page's chooser is
            // released.
            resetValueCallback(null);
            this.cancel();
        });
        view.findViewById(R.id.open_file_chooser_button_capture).setOnClickListener(v -> {
            this.cancel();
            PermissionUtils.request(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, orResetWhenDenied(() -> {
                Date date = new Date(System.currentTimeMillis());
                // The seconds field is written with three digits, so 5 seconds appears as 005; two
                // captures within the same second get the same name.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG_'yyyyMMddHHmmsss'.jpg'");
                String name = simpleDateFormat.format(date);
                File file = FileUtils.getFileByPath(StorageUtils.getDCIMDirectory() + File.separator + name);
                // The authority is the package name plus .fileprovider and must match a
                // FileProvider declared in the manifest whose paths cover the DCIM directory, or
                // getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(context, String.format("%s.fileprovider", AppUtils.getAppPackageName()), file);
                Intent cameraIntent = IntentUtils.getCaptureIntent(uri);
                // context must be an Activity here, as in the other options, or the cast throws
                // ClassCastException.
                RxActivityResult.on((Activity) context)
                        .startIntent(cameraIntent)
                        .subscribe(result -> {
                            // On RESULT_OK the URI built before launching is delivered, not
                            // anything from the result intent; only a non-OK result reads the
                            // returned data before resetting.
                            Uri currentUri = null;
                            // 拍照成功
                            if (result.resultCode() == Activity.RESULT_OK) {
                                // Android 5以下
                                if (valueCallback != null && uri != null) {
                                    valueCallback.onReceiveValue(uri);
                                    valueCallback = null;
                                    return;
                                }
                                // Android 5及以上
                                if (valueCallback5 != null && uri != null) {
                                    valueCallback5.onReceiveValue(new Uri[]{uri});
                                    valueCallback5 = null;
                                    return;
                                }
                            } else {
                                if (result.data() != null) {
                                    currentUri = result.data().getData();
                                }
                            }
                            this.resetValueCallback(currentUri);
                        });
            }));
        });
        view.findViewById(R.id.open_file_chooser_button_gallery).setOnClickListener(v -> {
            this.cancel();
            PermissionUtils.request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, orResetWhenDenied(() -> {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                RxActivityResult.on((Activity) context)
                        .startIntent(intent)
                        .subscribe(result -> this.onSelectResult(context, result));
            }));
        });
        view.findViewById(R.id.open_file_chooser_button_file).setOnClickListener(v -> {
            this.cancel();
            PermissionUtils.request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, orResetWhenDenied(() -> {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                RxActivityResult.on((Activity) context)
                        .startIntent(intent)
                        .subscribe(result -> this.onSelectResult(context, result));
            }));
        });
        this.setContentView(view);
        // Together with the line below, this leaves the four buttons as the only way to close the
        // dialog, and each of them answers or resets the pending callback.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.alpha = 1F;
        // Full-width panel sized to its content; a dimAmount of 0.25 darkens the page behind by a
        // quarter.
        layoutParams.dimAmount = 0.25F;
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.OpenFileChooser_Animation);
        this.show();
    }

}
