/*
 * Registers the share group's one provider route: /share/weixin resolves to ShareServiceImpl,
 * which ARouter$$Providers$$app also lists under the share service interface.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brivevan.mapp.lib.third.service.ShareServiceImpl;

import java.util.Map;

public class ARouter$$Group$$share implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/share/weixin", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/share/weixin", "share", null, -1, -2147483648));
  }
}
