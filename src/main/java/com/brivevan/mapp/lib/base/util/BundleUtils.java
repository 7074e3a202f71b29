/*
 * Converts a fastjson object into a Bundle with one entry per non-null value.
 */
package com.brivevan.mapp.lib.base.util;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

public class BundleUtils {

    /**
     * Each value goes under its key with its own type; other values go in as their text.
     */
    public static Bundle fromJSONObject(JSONObject json) {
        Bundle bundle = new Bundle();
        // A null object gives an empty Bundle, never null.
        if (json == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double || value instanceof BigDecimal) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value != null) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}
