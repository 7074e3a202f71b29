/*
 * ARouter provider contract with two steps: start, and complete, which is given a code and
 * message; both report back through a ResultCallback.
 */
package com.brivevan.mapp.lib.api.third;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.brivevan.mapp.lib.api.ResultCallback;

public interface IOneKeyLoginService extends IProvider {

    void start(Context context, ResultCallback callback);

    void complete(Context context, int code, String message, ResultCallback callback);
}
