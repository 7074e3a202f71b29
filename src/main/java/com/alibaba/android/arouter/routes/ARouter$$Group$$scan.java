/*
 * Registers the scan group's one route: /scan/start opens the scanner activity, so callers can
 * start it by path without depending on the scanner's class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.Map;

/**
 * The scanner is zxing-android-embedded's CaptureActivity: it answers with the SCAN_RESULT extra.
 */
public class ARouter$$Group$$scan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/scan/start", RouteMeta.build(RouteType.ACTIVITY, CaptureActivity.class, "/scan/start", "scan", null, -1, -2147483648));
  }
}
