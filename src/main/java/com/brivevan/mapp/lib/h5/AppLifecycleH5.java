package com.brivevan.mapp.lib.h5;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.brivevan.mapp.lib.base.exception.HandlerException;
import com.brivevan.mapp.lib.base.util.ClassUtils;
import com.brivevan.mapp.lib.h5.config.ConfigManager;
import com.brivevan.mapp.lifecycle.BaseAppLifecycleObserver;

import java.util.List;

public class AppLifecycleH5 extends BaseAppLifecycleObserver {

    public void initJsHandler(Context context) {
        try {
            List<String> handlerClassNameList = ClassUtils.getFileNameByPackageName(context, "com.brivevan.mapp.jshandler.init");
            for (String handlerClassName : handlerClassNameList) {
                Class<?> handlerClass = Class.forName(handlerClassName);
                handlerClass.getMethod("addHandler").invoke(null);
            }
        } catch (Exception e) {
            throw new HandlerException("JsHandler init exception! [" + e.getMessage() + "]");
        }
    }

    @Override
    public void onCreate() {
        Context context = Utils.getApp().getApplicationContext();

        // 添加JsHandler
        initJsHandler(context);

        // 加载配置
        ConfigManager.getInstance().load(context);
    }

}
