package com.brivevan.mapp.lib.api.third;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.brivevan.mapp.lib.api.ResultCallback;

/**
 * Expected order is init first, then start and stop for each recognition, and release when
 * finished.
 */
public interface ISpeechRecognizerService extends IProvider {
    /** 初始化
     * @param context
     * @param resultCallback
     */
    void init(Context context, ResultCallback resultCallback);

    /** 开始识别
     * @param context
     * @param resultCallback
     */
    void start(Context context, ResultCallback resultCallback);

    /** 停止识别
     * @param context
     * @param resultCallback
     */
    void stop(Context context, ResultCallback resultCallback);

    /**  释放
     *
     */
    void release();
}
