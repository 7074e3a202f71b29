/*
 * Writes an input stream or byte array to a new file and returns that file, or null on failure. On
 * Android 10 and above the data is inserted through MediaStore into the Downloads collection under
 * a relative path. Below that it is copied straight into a filesystem path. Both copies use a 4 KB
 * buffer, and on error they remove the partly written target. The caller keeps the input stream,
 * which is never closed here.
 */
package com.brivevan.mapp.lib.base.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 保存文件
     * @param saveDir 保存目录
     * @param fileName 文件名
     * @param inputStream 需要保存的文件inputStream流
     * @return 文件非空成功 null失败
     */
    public static File save(String saveDir, String fileName, InputStream inputStream) {
        // 获取系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 安卓10及以上通过MediaStore保存到下载目录
            return saveByMediaStore(saveDir, fileName, inputStream);
        } else {
            // Below Android 10, saveDir is treated as a filesystem directory path.
            return saveByFile(saveDir, fileName, inputStream);
        }
    }

    /**
     * 保存文件
     * @param saveDir 保存目录
     * @param fileName 文件名
     * @param bytes 需要保存的文件流
     * @return 文件非空成功 null失败
     */
    public static File save(String saveDir, String fileName, byte[] bytes) {
        // 获取系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 安卓10及以上通过MediaStore保存到下载目录
            return saveByMediaStore(saveDir, fileName, new ByteArrayInputStream(bytes));
        } else {
            // The array is wrapped rather than copied, so its bytes should not change until save
            // returns.
            return saveByFile(saveDir, fileName, new ByteArrayInputStream(bytes));
        }
    }

    /**
     * 普通方式保存文件 (版本适配10以下)
     * @param saveDir 保存目录
     * @param fileName 文件名
     * @param inputStream 需要保存的文件inputStream流
     * @return 文件非空成功 null失败
     */
    public static File saveByFile(String saveDir, String fileName, InputStream inputStream) {
        // For example, saveDir "/sdcard/a" and fileName "b.txt" give "/sdcard/a/b.txt".
        String filePath = saveDir + File.separator + fileName;
        File file = new File(filePath);
        // Missing parent directories and the file are created. An existing file is reused, and
        // FileOutputStream truncates it before writing.
        if (!com.blankj.utilcode.util.FileUtils.createOrExistsFile(file)) {
            return null;
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 4];
            int len;
            // read returns -1 at end of stream, and only the first len bytes of each chunk are
            // written, so a short last chunk adds no stray bytes.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            return file;
        } catch (IOException e) {
            Logger.e(e);
            // A failed copy deletes the file, including one that existed before this call.
            file.delete();
        } finally {
            // Close errors are only logged; they do not change the returned result.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.e(e);
                }
            }
        }
        // Reached only after an IOException during the copy.
        return null;
    }

    /**
     * 媒体方式保存文件 (版本适配10以上)
     * @param saveDir 下载目录下的相对路径
     * @param displayName 文件名
     * @param inputStream 需要保存的文件inputStream流
     * @return 文件非空成功 null失败
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static File saveByMediaStore(String saveDir, String displayName, InputStream inputStream) {
        ContentResolver resolver = Utils.getApp().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        // saveDir is used as a MediaStore relative path, not as an absolute directory as in
        // saveByFile.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, saveDir);
        Uri insert = resolver.insert(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL), values);
        // The provider refused the row, so nothing has been written yet.
        if (insert == null) {
            return null;
        }
        OutputStream outputStream = null;
        try {
            outputStream = resolver.openOutputStream(insert);
            byte[] buffer = new byte[1024 * 4];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();

            values.clear();
            resolver.update(insert, values, null, null);

            // The caller gets a File resolved from the new content URI, not the URI itself.
            return UriUtils.uri2File(insert);
        } catch (Exception e) {
            Logger.e(e);
            // Any exception, not only IOException, deletes the inserted row, so no partial entry
            // is left in Downloads.
            resolver.delete(insert, null, null);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.e(e);
                }
            }
        }
        return null;
    }
}
