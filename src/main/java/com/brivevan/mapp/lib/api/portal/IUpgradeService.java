/*
 * ARouter provider contract exposing one upgrade check that takes a Context.
 */
package com.brivevan.mapp.lib.api.portal;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IUpgradeService extends IProvider {
    void check(Context context);
}
