/*
 * Adds nothing to ApiResponse but its JSON form: fastjson writes the inherited code, message and
 * data through their getters.
 */
package com.brivevan.mapp.lib.h5.model;

import com.alibaba.fastjson.JSON;
import com.brivevan.mapp.lib.network.ApiResponse;

/**
 * The answer to a page's call, {code, message, data} as the server's answers; toString is the JSON
 * that JsBridge.callback receives.
 */
public class JsResult extends ApiResponse<Object> {

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
