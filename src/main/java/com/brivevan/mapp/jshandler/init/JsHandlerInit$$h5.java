/*
 * Registers each web-callable path in JsHandlerManager, together with the class that serves it.
 * Each class is loaded and instantiated during registration, so a bad class name is only logged
 * and its path stays without a handler. Lookups made before addHandler runs find none of these
 * entries. Registration order matters only when a path repeats.
 */
package com.brivevan.mapp.jshandler.init;

import com.brivevan.mapp.handler.js.JsHandlerConstants;
import com.brivevan.mapp.handler.js.JsHandlerManager;

public final class JsHandlerInit$$h5 {

    public static void addHandler() {
        // Paths are the handler names that calls arrive with. Each path maps to one stored
        // instance, so every page that uses /app/info reaches the same AppInfoHandler object.
        JsHandlerManager.getInstance().addHandler("/app/info", "com.brivevan.mapp.lib.h5.jshandler.AppInfoHandler");
        JsHandlerManager.getInstance().addHandler("/navigation/back", "com.brivevan.mapp.lib.h5.jshandler.BackHandler");
        JsHandlerManager.getInstance().addHandler("/navigation/back/main", "com.brivevan.mapp.lib.h5.jshandler.BackToMainHandler");
        JsHandlerManager.getInstance().addHandler("/bottom/navigation/item/select", "com.brivevan.mapp.lib.h5.jshandler.BottomNavigationItemSelectHandler");
        JsHandlerManager.getInstance().addHandler("/file/download", "com.brivevan.mapp.lib.h5.jshandler.DownloadHandler");
        JsHandlerManager.getInstance().addHandler("/wechat/getInvoice", "com.brivevan.mapp.lib.h5.jshandler.GetWechatInvoiceHandler");
        JsHandlerManager.getInstance().addHandler("/launch/app", "com.brivevan.mapp.lib.h5.jshandler.LaunchAppHandler");
        JsHandlerManager.getInstance().addHandler("/wechat/launchMiniProgram", "com.brivevan.mapp.lib.h5.jshandler.LaunchMiniProgramHandler");
        JsHandlerManager.getInstance().addHandler("/navigation/title", "com.brivevan.mapp.lib.h5.jshandler.NavigationTitleHandler");
        JsHandlerManager.getInstance().addHandler("/navigation/visible", "com.brivevan.mapp.lib.h5.jshandler.NavigationVisibleHandler");
        JsHandlerManager.getInstance().addHandler("/network/post", "com.brivevan.mapp.lib.h5.jshandler.NetworkPostHandler");
        JsHandlerManager.getInstance().addHandler("/notify", "com.brivevan.mapp.lib.h5.jshandler.NotifyHandler");
        JsHandlerManager.getInstance().addHandler("/login/oneKey/complete", "com.brivevan.mapp.lib.h5.jshandler.OneKeyLoginCompleteHandler");
        JsHandlerManager.getInstance().addHandler("/login/oneKey/start", "com.brivevan.mapp.lib.h5.jshandler.OneKeyLoginStartHandler");
        JsHandlerManager.getInstance().addHandler("/photograph", "com.brivevan.mapp.lib.h5.jshandler.PhotographHandler");
        // ROUTE_HANDLER comes from JsHandlerConstants. The custom /h5/webview entry at the end
        // maps to the same class but gets its own instance, and any repeated path would replace
        // its earlier entry.
        JsHandlerManager.getInstance().addHandler("/route", JsHandlerConstants.ROUTE_HANDLER);
        JsHandlerManager.getInstance().addHandler("/scan", "com.brivevan.mapp.lib.h5.jshandler.ScanHandler");
        JsHandlerManager.getInstance().addHandler("/share", "com.brivevan.mapp.lib.h5.jshandler.ShareHandler");
        // Init, start and stop are three separate classes, each with its own instance in the
        // manager.
        JsHandlerManager.getInstance().addHandler("/speech/recognize/init", "com.brivevan.mapp.lib.h5.jshandler.SpeechRecognizeInitHandler");
        JsHandlerManager.getInstance().addHandler("/speech/recognize/start", "com.brivevan.mapp.lib.h5.jshandler.SpeechRecognizeStartHandler");
        JsHandlerManager.getInstance().addHandler("/speech/recognize/stop", "com.brivevan.mapp.lib.h5.jshandler.SpeechRecognizeStopHandler");
        JsHandlerManager.getInstance().addHandler("/stat/info", "com.brivevan.mapp.lib.h5.jshandler.StatInfoHandler");
        JsHandlerManager.getInstance().addHandler("/status/bar", "com.brivevan.mapp.lib.h5.jshandler.StatusBarHandler");
        JsHandlerManager.getInstance().addHandler("/system/info", "com.brivevan.mapp.lib.h5.jshandler.SystemInfoHandler");
        JsHandlerManager.getInstance().addHandler("/upgrade/check", "com.brivevan.mapp.lib.h5.jshandler.UpgradeHandler");

        // custom
        JsHandlerManager.getInstance().addHandler("/h5/webview", JsHandlerConstants.ROUTE_HANDLER);
    }

}
