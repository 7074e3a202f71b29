/*
 * Package, class and method names that locate the scan handler registration code.
 */
package com.brivevan.mapp.handler.scan;

public class ScanHandlerConstants {

    public static final String PACKAGE = "com.brivevan.mapp.scanhandler.init";
    public static final String CLASS = "ScanHandlerInit";
    public static final String METHOD = "addHandler";

}
