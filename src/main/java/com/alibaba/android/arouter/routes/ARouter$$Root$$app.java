/*
 * Maps each group name to the class holding that group's routes; ARouter loads a group only when
 * one of its paths is first used, and a group missing here leaves all its paths unfound.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, as arouter-compiler writes them.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("h5", ARouter$$Group$$h5.class);
    routes.put("portal", ARouter$$Group$$portal.class);
    routes.put("scan", ARouter$$Group$$scan.class);
    routes.put("share", ARouter$$Group$$share.class);
    routes.put("third", ARouter$$Group$$third.class);
  }
}
