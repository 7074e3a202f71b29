package com.brivevan.mapp.lib.api.portal;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IUpgradeService extends IProvider {
    /**
     * Takes a Context, even though the parameter is named extras.
     */
    void check(Context extras);
}
