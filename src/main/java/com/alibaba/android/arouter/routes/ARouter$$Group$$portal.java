/*
 * Registers the portal group's three provider routes, each path naming the service class that
 * ARouter builds when that path is asked for. The same classes and paths appear by interface name
 * in ARouter$$Providers$$app, so a changed path must change in both places.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brivevan.mapp.biz.portal.service.FlavorServiceImpl;
import com.brivevan.mapp.biz.portal.service.NavigationServiceImpl;
import com.brivevan.mapp.biz.portal.service.UpgradeServiceImpl;

import java.util.Map;

public class ARouter$$Group$$portal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument equals the path's first segment, which is how ARouter finds the group a
    // path belongs to.
    atlas.put("/portal/flavor", RouteMeta.build(RouteType.PROVIDER, FlavorServiceImpl.class, "/portal/flavor", "portal", null, -1, -2147483648));
    atlas.put("/portal/navigation", RouteMeta.build(RouteType.PROVIDER, NavigationServiceImpl.class, "/portal/navigation", "portal", null, -1, -2147483648));
    atlas.put("/portal/upgrade", RouteMeta.build(RouteType.PROVIDER, UpgradeServiceImpl.class, "/portal/upgrade", "portal", null, -1, -2147483648));
  }
}
