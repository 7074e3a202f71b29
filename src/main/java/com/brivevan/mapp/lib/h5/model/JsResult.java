package com.brivevan.mapp.lib.h5.model;

import com.alibaba.fastjson.JSON;

/**
 * The answer to a page's call; toString is the JSON that JsBridge.callback receives.
 */
public class JsResult {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
