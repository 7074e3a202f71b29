/*
 * Wraps one shared Retrofit client that sends GET, form POST and JSON POST requests and file
 * downloads, and reports each outcome to a Callback as an ApiResponse. getInstance returns the
 * single static instance. init must run with the base URL before any request, since the Retrofit
 * and ApiService fields are only created there. Successful bodies have their data converted to the
 * type the Callback subclass declares. Failures become ApiResponse objects built here from
 * NetworkConstant values or the HTTP status.
 */
package com.brivevan.mapp.lib.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.brivevan.mapp.lib.base.util.FileUtils;
import com.brivevan.mapp.lib.base.util.Logger;
import com.brivevan.mapp.lib.base.util.StorageUtils;
import com.brivevan.mapp.lib.network.converter.FastjsonConverterFactory;
import com.brivevan.mapp.lib.network.interceptor.UrlInterceptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络客户端
 */
public class NetworkClient {

    /**
     * 实例对象
     */
    private static NetworkClient instance;

    /**
     * JSON类型映射
     */
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    /**
     * Retrofit对象
     */
    private Retrofit retrofit;

    /**
     * 接口定义
     */
    private ApiService apiService;

    /**
     * 初始化网络客户端
     *
     * @param baseUrl 接口根地址
     */
    public void init(String baseUrl) {
        // Bodies are logged only in debug builds; in release the interceptor stays in the chain at
        // Level.NONE. It is added before UrlInterceptor, so it logs each request as it was before
        // UrlInterceptor runs.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(AppUtils.isAppDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new UrlInterceptor())
                .build();
        // Retrofit requires baseUrl to end with a slash. Converters are tried in order: the
        // scalars factory handles only String and primitive types, so ApiResponse bodies fall
        // through to the Fastjson factory.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(FastjsonConverterFactory.create())
                .client(client)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 获取网络客户端对象
     *
     * @return 客户端对象
     */
    public static synchronized NetworkClient getInstance() {
        // Created lazily under the class lock; the instance stays uninitialized until init is
        // called.
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /**
     * 获取客户端对象
     *
     * @return 客户端对象
     */
    public Retrofit getClient() {
        return retrofit;
    }

    /**
     * Get请求
     *
     * @param apiRequest 接口请求
     * @param callback   结果回调
     */
    public void get(ApiRequest apiRequest, Callback callback) {
        // JSON.toJSON turns the param bean or map into a JSONObject used as the query map; a param
        // that serializes to anything else, such as a list giving a JSONArray, fails this cast
        // with ClassCastException.
        JSONObject param = (JSONObject) JSON.toJSON(apiRequest.getParam());
        Call<ApiResponse> call = apiService.get(apiRequest.getEndpoint(), param);
        this.enqueue(call, callback);
    }

    /**
     * Post表单请求
     *
     * @param apiRequest 接口请求
     * @param callback   结果回调
     */
    public void post(ApiRequest apiRequest, Callback callback) {
        // Same conversion as get, but each entry is sent as a URL-encoded form field; the endpoint
        // is marked encoded, so a value like user/list keeps its slash as a path separator.
        JSONObject param = (JSONObject) JSON.toJSON(apiRequest.getParam());
        Call<ApiResponse> call = apiService.post(apiRequest.getEndpoint(), param);
        this.enqueue(call, callback);
    }

    /**
     * Post JSON请求
     *
     * @param apiRequest 接口请求
     * @param callback   结果回调
     */
    public void postJson(ApiRequest apiRequest, Callback callback) {
        // The whole param is serialized as one JSON string sent with the application/json type; a
        // null param becomes the literal body null.
        RequestBody body = RequestBody.create(MEDIA_TYPE, JSON.toJSONString(apiRequest.getParam()));
        Call<ApiResponse> call = apiService.post(apiRequest.getEndpoint(), body);
        this.enqueue(call, callback);
    }

    /**
     * 请求入队
     *
     * @param call     请求对象
     * @param callback 结果回调
     */
    private void enqueue(Call<ApiResponse> call, Callback callback) {
        // Retrofit delivers these callbacks on the Android main thread, so Callback.onResponse may
        // touch views.
        call.enqueue(new retrofit2.Callback<ApiResponse>() {

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Transport failures such as no network or a timeout report CODE_FAIL with the
                // generic message; the Throwable only goes to the log.
                Logger.e(NetworkConstant.MSG_FAIL, t);
                // 回调结果
                callback.onResponse(new ApiResponse(NetworkConstant.CODE_FAIL, NetworkConstant.MSG_FAIL));
            }

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    // 请求成功
                    if (response.isSuccessful()) {
                        // Data is converted using the callback's dataType and subType: for a
                        // Callback<List<User>> a parsed JSON array becomes a List<User>, while a
                        // raw Callback leaves the data as parsed.
                        ApiResponse apiResponse = response.body();
                        // 处理返回数据的类型
                        apiResponse.setData(ConvertUtils.convertData(apiResponse.getData(), callback.dataType, callback.subType));
                        // 回调结果
                        callback.onResponse(apiResponse);
                    } else {
                        // 错误内容只能读取一次
                        String errorMessage = response.errorBody().string();
                        // On a non-2xx reply the code passed on is the HTTP status, such as 500,
                        // and the message is the raw error body text; an IOException while reading
                        // it reports CODE_FAIL instead.
                        Logger.e(NetworkConstant.MSG_FAIL, errorMessage);
                        // 回调结果
                        callback.onResponse(new ApiResponse(response.code(), errorMessage));
                    }
                } catch (IOException exception) {
                    Logger.e(NetworkConstant.MSG_FAIL, exception);
                    // 回调结果
                    callback.onResponse(new ApiResponse(NetworkConstant.CODE_FAIL, NetworkConstant.MSG_FAIL));
                }
            }
        });
    }

    /**
     * 下载文件
     *
     * @param url      文件URL
     * @param fileName 保存的文件名
     * @param callback 结果回调
     */
    public void downloadFile(String url, String fileName, Callback callback) {
        // An absolute url replaces the base URL. Since downloadFile lacks @Streaming, Retrofit
        // reads the whole file into memory before onResponse runs.
        Call<ResponseBody> call = apiService.downloadFile(url);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // 请求成功
                    if (response.isSuccessful()) {
                        String savePath = StorageUtils.getFileDirectory();
                        InputStream inputStream = response.body().byteStream();
                        // Writes the stream under the app file directory with the caller's file
                        // name; a null result marks a failed save and is reported with
                        // MSG_SAVE_FILE_FAIL instead of a file.
                        File file = FileUtils.save(savePath, fileName, inputStream);
                        if (file != null) {
                            ApiResponse<File> apiResponse = new ApiResponse<>(NetworkConstant.CODE_SUCCESS, NetworkConstant.MSG_SUCCESS);
                            apiResponse.setData(file);
                            // 回调结果
                            callback.onResponse(apiResponse);
                        } else {
                            ApiResponse<File> apiResponse = new ApiResponse<>(NetworkConstant.CODE_FAIL, NetworkConstant.MSG_SAVE_FILE_FAIL);
                            callback.onResponse(apiResponse);
                        }
                    } else {
                        // 错误内容只能读取一次
                        String errorMessage = response.errorBody().string();
                        Logger.e(NetworkConstant.MSG_FAIL, errorMessage);
                        // 回调结果
                        callback.onResponse(new ApiResponse(response.code(), errorMessage));
                    }
                } catch (IOException exception) {
                    Logger.e(NetworkConstant.MSG_FAIL, exception);
                    // 回调结果
                    callback.onResponse(new ApiResponse(NetworkConstant.CODE_FAIL, NetworkConstant.MSG_FAIL));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.e(NetworkConstant.MSG_FAIL, t);
                // 回调结果
                callback.onResponse(new ApiResponse(NetworkConstant.CODE_FAIL, NetworkConstant.MSG_FAIL));
            }
        });
    }
}
