/*
 * Holds one request's endpoint path and parameter object, which NetworkClient reads to build a
 * GET, form POST or JSON POST call.
 */
package com.brivevan.mapp.lib.network;

/**
 * 网络接口请求
 */
public class ApiRequest<T> {

    /**
     * 接口请求地址
     */
    private String endpoint;

    /**
     * 接口请求参数
     */
    private Object param;

    public String getEndpoint() {
        return endpoint;
    }

    public Object getParam() {
        return param;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setParam(Object param) {
        this.param = param;
    }
}
