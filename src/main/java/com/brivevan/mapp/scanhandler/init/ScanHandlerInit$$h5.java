/*
 * Registers the h5 module's default scan handler with ScanHandlerManager by class name, passing 0
 * with it.
 */
package com.brivevan.mapp.scanhandler.init;

import com.brivevan.mapp.handler.scan.ScanHandlerManager;

/**
 * Registers the scan handlers, found by ScanHandlerConstants.PACKAGE and METHOD.
 */
public final class ScanHandlerInit$$h5 {

    public static void addHandler() {
        ScanHandlerManager.getInstance().addHandler("com.brivevan.mapp.lib.h5.scanhandler.DefaultScanHandler", 0);
    }

}
