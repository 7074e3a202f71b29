/*
 * Stand-in for the carrier one-key sign-in service, a sign-in service that is not rebuilt here:
 * start always answers that one-key sign-in is not available (code 1, no token), and complete
 * answers with the code and message it was given.
 */
package com.brivevan.mapp.lib.third.service;

import android.content.Context;

import com.brivevan.mapp.lib.api.ResultCallback;
import com.brivevan.mapp.lib.api.third.IOneKeyLoginService;

public class OneKeyLoginServiceImpl implements IOneKeyLoginService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void start(Context context, ResultCallback callback) {
        callback.onResult(1, "一键登录不可用", null);
    }

    @Override
    public void complete(Context context, int code, String message, ResultCallback callback) {
        callback.onResult(code, message, null);
    }
}
