/*
 * Thin static wrapper over LogUtils. init sets a global tag, turns off borders and turns on file
 * logging. Its stack offset of 1 makes the reported call site skip this wrapper's frame.
 */
package com.brivevan.mapp.lib.base.util;

import com.blankj.utilcode.util.LogUtils;

public class Logger {
    public static final String TAG = "IFT::";

    public static void init() {
        LogUtils.getConfig().setGlobalTag(TAG);
        // Without this offset, every log line would point at these wrapper methods instead of the
        // caller.
        LogUtils.getConfig().setStackOffset(1);
        LogUtils.getConfig().setBorderSwitch(false);
        LogUtils.getConfig().setLog2FileSwitch(true);
    }

    public static void d(Object... info) {
        LogUtils.d(info);
    }

    public static void v(Object... info) {
        LogUtils.v(info);
    }

    public static void e(Object... info) {
        LogUtils.e(info);
    }

    public static void w(Object... info) {
        LogUtils.w(info);
    }

    public static void i(Object... info) {
        LogUtils.i(info);
    }
}
