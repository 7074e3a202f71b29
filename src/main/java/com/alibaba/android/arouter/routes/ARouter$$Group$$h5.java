/*
 * Registers the h5 group's only route: /h5/webview opens WebViewActivity. The map names its extras
 * navigation, title and url with ARouter's type codes, which ARouter uses when it injects them
 * into the activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brivevan.mapp.lib.h5.activity.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$h5 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/h5/webview", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/h5/webview", "h5", new HashMap<String, Integer>(){{put("navigation", 0); put("title", 8); put("url", 8); }}, -1, -2147483648));
  }
}
