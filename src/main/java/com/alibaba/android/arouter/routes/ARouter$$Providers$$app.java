/*
 * Maps each provider's type name to its route, so ARouter.navigation(SomeInterface.class) finds
 * the implementation by that class's name. Each entry's path and group must equal those in the
 * group files, because ARouter completes the route through its group before building the provider.
 * ARouter keeps one built instance per provider class, shared by lookups by type and by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.brivevan.mapp.biz.portal.service.FlavorServiceImpl;
import com.brivevan.mapp.biz.portal.service.NavigationServiceImpl;
import com.brivevan.mapp.biz.portal.service.UpgradeServiceImpl;
import com.brivevan.mapp.lib.third.handler.WeixinHandler;
import com.brivevan.mapp.lib.third.service.OneKeyLoginServiceImpl;
import com.brivevan.mapp.lib.third.service.ShareServiceImpl;
import com.brivevan.mapp.lib.third.service.SpeechRecognizerServiceImpl;
import com.brivevan.mapp.lib.third.service.WeixinServiceImpl;

import java.util.Map;

/**
 * The app's providers by the type that callers ask for, as arouter-compiler writes them.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keys are fully qualified class names; a key that differs from the requested class's
    // getName() leaves navigation by type with nothing to return.
    providers.put("com.brivevan.mapp.lib.api.portal.IFlavorService", RouteMeta.build(RouteType.PROVIDER, FlavorServiceImpl.class, "/portal/flavor", "portal", null, -1, -2147483648));
    providers.put("com.brivevan.mapp.lib.api.portal.INavigationService", RouteMeta.build(RouteType.PROVIDER, NavigationServiceImpl.class, "/portal/navigation", "portal", null, -1, -2147483648));
    providers.put("com.brivevan.mapp.lib.api.portal.IUpgradeService", RouteMeta.build(RouteType.PROVIDER, UpgradeServiceImpl.class, "/portal/upgrade", "portal", null, -1, -2147483648));
    providers.put("com.brivevan.mapp.lib.api.third.IShareService", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/share/weixin", "share", null, -1, -2147483648));
    providers.put("com.brivevan.mapp.lib.api.third.IWeixinService", RouteMeta.build(RouteType.PROVIDER, WeixinServiceImpl.class, "/third/weixin", "third", null, -1, -2147483648));
    providers.put("com.brivevan.mapp.lib.api.third.ISpeechRecognizerService", RouteMeta.build(RouteType.PROVIDER, SpeechRecognizerServiceImpl.class, "/third/speech", "third", null, -1, -2147483648));
    providers.put("com.brivevan.mapp.lib.api.third.IOneKeyLoginService", RouteMeta.build(RouteType.PROVIDER, OneKeyLoginServiceImpl.class, "/third/oneKeyLogin", "third", null, -1, -2147483648));
    // The only entry keyed by an implementation class, since WXEntryActivity asks for
    // WeixinHandler.class directly.
    providers.put("com.brivevan.mapp.lib.third.handler.WeixinHandler", RouteMeta.build(RouteType.PROVIDER, WeixinHandler.class, "/third/weixinHandler", "third", null, -1, -2147483648));
  }
}
