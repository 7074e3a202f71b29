/*
 * Base for network result handlers; its constructor reads the subclass's generic argument so that
 * NetworkClient can convert response data to that type.
 */
package com.brivevan.mapp.lib.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络结果回调
 */
public abstract class Callback<T> {

    /**
     * 网络结果回调方法
     *
     * @param apiResponse 接口响应
     */
    public abstract void onResponse(ApiResponse<T> apiResponse);

    /**
     * 数据类型
     */
    protected Class<T> dataType;

    /**
     * 子类型
     */
    protected Class<T> subType;

    /**
     * 构造器
     */
    public Callback() {
        // Walks the generic superclass: Callback<User> sets dataType to User, while
        // Callback<List<User>> sets dataType to List, steps into List<User> and sets subType to
        // User. A raw anonymous Callback has no parameterized superclass, so both stay null.
        Type type = getClass().getGenericSuperclass();
        while (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            // 空类型
            if (types.length <= 0) {
                continue;
            }
            Type t = types[0];
            if (t instanceof Class) {
                if (dataType == null) {
                    dataType = (Class) t;
                } else {
                    subType = (Class) t;
                }
                break;
            }
            if (t instanceof ParameterizedType) {
                // noinspection unchecked
                dataType = (Class) ((ParameterizedType) t).getRawType();
            }
            type = types[0];
        }
    }
}
