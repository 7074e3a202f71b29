package com.brivevan.mapp.lib.api.third;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.brivevan.mapp.lib.api.ResultCallback;

public interface IOneKeyLoginService extends IProvider {

    void start(Context context, ResultCallback callback);

    /**
     * Unlike start, the callback here is the last parameter, named extras.
     */
    void complete(Context context, int result, String message, ResultCallback extras);
}
