/*
 * At application start, finds the JS and scan handler classes by listing their packages, runs each
 * class's static registration method by reflection, then sorts the scan handlers. It then sets up
 * the shared network client with the base URL and loads the configuration, which needs that client
 * to be set up first.
 */
package com.brivevan.mapp.lib.h5;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.brivevan.mapp.handler.js.JsHandlerConstants;
import com.brivevan.mapp.handler.scan.ScanHandlerConstants;
import com.brivevan.mapp.handler.scan.ScanHandlerManager;
import com.brivevan.mapp.lib.base.exception.HandlerException;
import com.brivevan.mapp.lib.base.util.BaseUrl;
import com.brivevan.mapp.lib.base.util.ClassUtils;
import com.brivevan.mapp.lib.h5.config.ConfigManager;
import com.brivevan.mapp.lib.network.NetworkClient;
import com.brivevan.mapp.lifecycle.BaseAppLifecycleObserver;

import java.util.List;

public class AppLifecycleH5 extends BaseAppLifecycleObserver {

    public void initJsHandler(Context context) {
        try {
            // Every class found in the package must have a public static no-argument method named
            // by JsHandlerConstants.METHOD, because getMethod finds only public methods and
            // invoke(null) fails on an instance method. The first failure stops the loop.
            List<String> handlerClassNameList = ClassUtils.getFileNameByPackageName(context, JsHandlerConstants.PACKAGE);
            for (String handlerClassName : handlerClassNameList) {
                Class<?> handlerClass = Class.forName(handlerClassName);
                handlerClass.getMethod(JsHandlerConstants.METHOD).invoke(null);
            }
        } catch (Exception e) {
            // Only the message of the original exception is carried into HandlerException.
            throw new HandlerException("JsHandler init exception! [" + e.getMessage() + "]");
        }
    }

    public void initScanHandler(Context context) {
        try {
            for (String handlerClassName : ClassUtils.getFileNameByPackageName(context, ScanHandlerConstants.PACKAGE)) {
                Class.forName(handlerClassName).getMethod(ScanHandlerConstants.METHOD).invoke(null);
            }
        } catch (Exception e) {
            throw new HandlerException("ScanHandler init exception! [" + e.getMessage() + "]");
        }
        // Sorting runs once, after every scan handler has registered, and is skipped when
        // registration throws.
        ScanHandlerManager.getInstance().sort();
    }

    /**
     * Order matters: handlers register first, and NetworkClient must be set up with the base URL
     * before ConfigManager.load, which sends its remote request through that client.
     */
    @Override
    public void onCreate() {
        Context context = Utils.getApp().getApplicationContext();

        // 添加JsHandler
        initJsHandler(context);

        // 添加ScanHandler
        initScanHandler(context);

        // 网络客户端
        NetworkClient.getInstance().init(BaseUrl.getInstance().getBaseUrl());

        // 加载配置
        ConfigManager.getInstance().load(context);
    }

}
