/*
 * Package, class and method names that locate the JS handler registration code, plus the route
 * handler's class name.
 */
package com.brivevan.mapp.handler.js;

public class JsHandlerConstants {

    public static final String PACKAGE = "com.brivevan.mapp.jshandler.init";
    public static final String CLASS = "JsHandlerInit";
    public static final String METHOD = "addHandler";

    public static final String ROUTE_HANDLER = "com.brivevan.mapp.lib.h5.jshandler.RouteHandler";

}
