/*
 * Lists the class names in the app's installed APK that start with a given prefix.
 */
package com.brivevan.mapp.lib.base.util;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

public class ClassUtils {

    /**
     * The names of the app's classes in a package (and below it), read from the app's dex files.
     * It runs before ARouter.init, so it cannot use ARouter's own ClassUtils, which logs through
     * ARouter's logger.
     */
    public static List<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        List<String> classNames = new ArrayList<>();
        // Opens the dex of the base APK named by sourceDir; a failure to open it throws
        // IOException to the caller.
        DexFile dexFile = new DexFile(context.getApplicationInfo().sourceDir);
        try {
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String className = entries.nextElement();
                // A plain text prefix test, so the prefix "a.b" also matches a class "a.bc.X" from
                // a sibling package.
                if (className.startsWith(packageName)) {
                    classNames.add(className);
                }
            }
        } finally {
            // Closed even when enumeration throws, so the file is not left open.
            dexFile.close();
        }
        return classNames;
    }
}
