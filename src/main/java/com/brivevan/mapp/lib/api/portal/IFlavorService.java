/*
 * ARouter provider contract reporting the flavor name and two flags, isPre and isPro.
 */
package com.brivevan.mapp.lib.api.portal;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFlavorService extends IProvider {
    boolean isPre();

    boolean isPro();

    String getFlavor();
}
