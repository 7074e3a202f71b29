/*
 * Registers the third group's four provider routes, each path under /third matching the group
 * string. Every class here reappears in ARouter$$Providers$$app, and WeixinHandler is listed there
 * under its own class name rather than an interface, which is how WXEntryActivity's lookup by
 * class reaches the same instance.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brivevan.mapp.lib.third.handler.WeixinHandler;
import com.brivevan.mapp.lib.third.service.OneKeyLoginServiceImpl;
import com.brivevan.mapp.lib.third.service.SpeechRecognizerServiceImpl;
import com.brivevan.mapp.lib.third.service.WeixinServiceImpl;

import java.util.Map;

public class ARouter$$Group$$third implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/third/oneKeyLogin", RouteMeta.build(RouteType.PROVIDER, OneKeyLoginServiceImpl.class, "/third/oneKeyLogin", "third", null, -1, -2147483648));
    atlas.put("/third/speech", RouteMeta.build(RouteType.PROVIDER, SpeechRecognizerServiceImpl.class, "/third/speech", "third", null, -1, -2147483648));
    atlas.put("/third/weixin", RouteMeta.build(RouteType.PROVIDER, WeixinServiceImpl.class, "/third/weixin", "third", null, -1, -2147483648));
    atlas.put("/third/weixinHandler", RouteMeta.build(RouteType.PROVIDER, WeixinHandler.class, "/third/weixinHandler", "third", null, -1, -2147483648));
  }
}
