/*
 * Builds an explicit Intent for an ARouter path by looking up its destination class, without
 * navigating there.
 */
package com.brivevan.mapp.lib.base.util;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class IntentUtils {

    public static Intent getIntent(Context context, String router) {
        Postcard postcard = ARouter.getInstance().build(router);
        // completion fills in the postcard's destination class from ARouter's route table.
        LogisticsCenter.completion(postcard);
        return new Intent(context, postcard.getDestination());
    }
}
