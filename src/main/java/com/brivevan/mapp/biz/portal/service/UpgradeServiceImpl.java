/*
 * Forwards upgrade checks to the single UpgradeManager instance, passing on the caller's context,
 * which decides whether toasts appear; init does nothing.
 */
package com.brivevan.mapp.biz.portal.service;

import android.content.Context;

import com.brivevan.mapp.biz.portal.upgrade.UpgradeManager;
import com.brivevan.mapp.lib.api.portal.IUpgradeService;

public class UpgradeServiceImpl implements IUpgradeService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void check(Context context) {
        UpgradeManager.getInstance().check(context);
    }

}
