/*
 * Reports a fixed build flavor: getFlavor always returns "pro", isPro is always true, isPre is
 * always false, and init does nothing.
 */
package com.brivevan.mapp.biz.portal.service;

import android.content.Context;

import com.brivevan.mapp.lib.api.portal.IFlavorService;

public class FlavorServiceImpl implements IFlavorService {

    @Override
    public void init(Context context) {

    }

    @Override
    public String getFlavor() {
        return "pro";
    }

    @Override
    public boolean isPre() {
        return false;
    }

    @Override
    public boolean isPro() {
        return true;
    }

}
