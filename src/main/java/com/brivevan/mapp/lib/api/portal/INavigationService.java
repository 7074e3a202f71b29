/*
 * ARouter provider contract for selecting a bottom navigation item by position, and for
 * backToMain.
 */
package com.brivevan.mapp.lib.api.portal;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface INavigationService extends IProvider {
    void selectBottomNavigationItem(Context context, int position);

    void backToMain();
}
