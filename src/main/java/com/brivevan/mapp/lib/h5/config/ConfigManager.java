/*
 * Holds the app's JSON configuration in one shared object. load applies the copy cached in MMKV at
 * once, then requests a fresh copy and, on success, replaces the in-memory config and rewrites the
 * cache. Readers may call get or the array accessors at any time, and before any load they see an
 * empty object.
 */
package com.brivevan.mapp.lib.h5.config;

import static com.brivevan.mapp.lib.h5.constant.H5Constants.KEY_CONFIG;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.network.ApiRequest;
import com.brivevan.mapp.lib.network.ApiResponse;
import com.brivevan.mapp.lib.network.Callback;
import com.brivevan.mapp.lib.network.NetworkClient;
import com.brivevan.mapp.lib.network.NetworkConstant;
import com.tencent.mmkv.MMKV;

public class ConfigManager {

    private static ConfigManager instance = null;

    /**
     * Starts empty so the accessors work before load; it is replaced as a whole, never merged.
     */
    private JSONObject config = new JSONObject();

    public static ConfigManager getInstance() {
        if (null == instance) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public Object get(String key) {
        return this.config.get(key);
    }

    public JSONArray getDomains() {
        JSONArray array = this.config.getJSONArray("domains");
        // A missing key gives a fresh empty array that is not stored, so callers can iterate
        // without a null check.
        return null == array ? new JSONArray() : array;
    }

    public JSONArray getOpenSchemes() {
        JSONArray array = this.config.getJSONArray("openSchemes");
        return null == array ? new JSONArray() : array;
    }

    public JSONArray getOpenUrls() {
        JSONArray array = this.config.getJSONArray("openUrls");
        return null == array ? new JSONArray() : array;
    }

    public void load(Context context) {
        MMKV mmkv = MMKV.defaultMMKV();
        // 本地配置
        String json = mmkv.decodeString(KEY_CONFIG);
        if (!TextUtils.isEmpty(json)) {
            this.config = JSON.parseObject(json);
        }
        // 远程配置
        JSONObject params = new JSONObject();
        // The current time makes each request's query string different.
        params.put("t", String.valueOf(System.currentTimeMillis()));
        ApiRequest<JSONObject> request = new ApiRequest<>();
        request.setEndpoint(context.getString(R.string.cf_url));
        request.setParam(params);
        NetworkClient.getInstance().get(request, new Callback<JSONObject>() {
            @Override
            public void onResponse(ApiResponse<JSONObject> response) {
                // Any non-success code keeps the cached or empty config. On success the new config
                // is stored as a JSON string under KEY_CONFIG for the next start.
                if (response.getCode() == NetworkConstant.CODE_SUCCESS) {
                    config = response.getData();
                    mmkv.encode(KEY_CONFIG, JSON.toJSONString(config));
                }
            }
        });
    }

}
