package com.brivevan.mapp.lib.network;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {

    /**
     * 将对象转换为指定类型
     *
     * @param data      待转换的对象
     * @param dataClass 数据泛型类
     * @param typeClass 数据子泛型类
     * @return 指定类型的对象
     */
    public static <T, S> T convertData(T data, Class<T> dataClass, Class<S> typeClass) {
        // Without a data type (a raw Callback, as /network/post uses) the data stays as parsed.
        if (data == null || dataClass == null) {
            return data;
        }
        if (data instanceof JSONObject) {
            return ((JSONObject) data).toJavaObject(dataClass);
        }
        if (data instanceof JSONArray) {
            return (T) convertToTypeList((JSONArray) data, typeClass);
        }
        if (data instanceof LinkedTreeMap) {
            Gson gson = new Gson();
            return gson.fromJson(gson.toJsonTree(data), dataClass);
        }
        if (data instanceof ArrayList) {
            return (T) convertToTypeList((ArrayList) data, typeClass);
        }
        // a plain string, number or boolean
        return TypeUtils.castToJavaBean(data, dataClass);
    }

    /**
     * 将对象列表转换为指定类型
     *
     * @param list      对象列表
     * @param typeClass 子类型
     * @return 指定类型的列表
     */
    public static <S> List<S> convertToTypeList(List<?> list, Class<S> typeClass) {
        // A null list gives an empty list, never null.
        if (list == null) {
            return new ArrayList<>();
        }
        List<S> result = new ArrayList<>();
        Gson gson = new Gson();
        // Elements that are neither JSONObject nor LinkedTreeMap are dropped, so a list of strings
        // or numbers comes back empty.
        for (Object object : list) {
            S value;
            if (object instanceof JSONObject) {
                value = ((JSONObject) object).toJavaObject(typeClass);
            } else if (object instanceof LinkedTreeMap) {
                value = gson.fromJson(gson.toJsonTree(object), typeClass);
            } else {
                continue;
            }
            result.add(value);
        }
        return result;
    }
}
