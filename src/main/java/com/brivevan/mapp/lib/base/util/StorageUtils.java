/*
 * Resolves directories for saved media and files, choosing by API level and by whether external
 * storage is mounted. The DCIM directory is app-specific and always returned as an absolute path.
 * From API level Q onward, the Downloads and Pictures methods return a relative path built from
 * the public directory name and the app name, and nothing is created on disk. Below Q they return
 * an absolute path under public external storage, creating the folder if it is missing.
 */
package com.brivevan.mapp.lib.base.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

public class StorageUtils {

    /**
     * 获取SD卡DCIM目录
     */
    public static String getDCIMDirectory() {
        // App-specific external directory, or the app's own files when external storage is
        // unavailable. The mkdirs result is not checked.
        Context context = Utils.getApp().getApplicationContext();
        // The context comes from the application held by utilcode's Utils, so callers pass none.
        File file = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (file == null) {
            file = new File(context.getFilesDir(), Environment.DIRECTORY_DCIM);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取SD卡DOWNLOADS目录
     */
    public static String getFileDirectory() {
        // The result joins the Downloads directory name, a separator and the app name; it is not
        // an absolute file path and no directory is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Environment.DIRECTORY_DOWNLOADS + File.separator + AppUtils.getAppName();
        } else {
            if (isSDCardEnableByEnvironment()) {
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                file = new File(file, AppUtils.getAppName());
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file.getAbsolutePath();
            } else {
                // Without mounted external storage the result is the system data directory itself,
                // with no app folder added.
                return Environment.getDataDirectory().getAbsolutePath();
            }
        }
    }

    /**
     * 获取SD卡PICTURES目录
     */
    public static String getPictureDirectory() {
        // Mirrors getFileDirectory with Pictures in place of Downloads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Environment.DIRECTORY_PICTURES + File.separator + AppUtils.getAppName();
        } else {
            if (isSDCardEnableByEnvironment()) {
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                file = new File(file, AppUtils.getAppName());
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file.getAbsolutePath();
            } else {
                return Environment.getDataDirectory().getAbsolutePath();
            }
        }
    }

    /**
     * True only in the MEDIA_MOUNTED state; a read-only mount or any other state counts as
     * unavailable.
     */
    public static boolean isSDCardEnableByEnvironment() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
