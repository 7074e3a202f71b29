package com.brivevan.mapp.biz.portal.service;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brivevan.mapp.biz.portal.R;
import com.brivevan.mapp.biz.portal.activity.MainActivity2;
import com.brivevan.mapp.lib.api.portal.INavigationService;

/**
 * Navigation helpers that return to MainActivity2 and switch its bottom navigation tab.
 */
public class NavigationServiceImpl implements INavigationService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void backToMain() {
        // Finishes the activities above MainActivity2. The false argument is passed through
        // unchanged.
        ActivityUtils.finishToActivity(MainActivity2.class, false);
    }

    @Override
    public void selectBottomNavigationItem(Context context, int index) {
        // Only MainActivity2 holds the bottom navigation view, so the tab can be switched only
        // there.
        if (context instanceof MainActivity2) {
            BottomNavigationView bottomNavigationView = ((MainActivity2) context).findViewById(R.id.main_bottom_navigation);
            bottomNavigationView.setSelectedItemId(index);
        } else {
            backToMain();
            // Retries against the new top activity when it is MainActivity2. Without MainActivity2
            // in the stack, backToMain has finished every activity and there is no tab to switch.
            Activity top = ActivityUtils.getTopActivity();
            if (top instanceof MainActivity2) {
                selectBottomNavigationItem(top, index);
            }
        }
    }

}
