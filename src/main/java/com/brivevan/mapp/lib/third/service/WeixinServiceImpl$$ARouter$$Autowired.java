/*
 * Fills in the dependencies of a WeixinServiceImpl. inject looks up SerializationService and
 * WeixinHandler through ARouter and stores the handler in the target's package-visible field.
 */
package com.brivevan.mapp.lib.third.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brivevan.mapp.lib.third.handler.WeixinHandler;

public class WeixinServiceImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target that is not a WeixinServiceImpl makes this cast throw ClassCastException.
    WeixinServiceImpl substitute = (WeixinServiceImpl)target;
    substitute.weixinHandler = ARouter.getInstance().navigation(WeixinHandler.class);
  }
}
