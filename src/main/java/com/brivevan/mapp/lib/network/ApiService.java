package com.brivevan.mapp.lib.network;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 网络接口定义
 */
public interface ApiService {

    /**
     * Get请求
     *
     * @param endpoint 接口请求地址
     * @param param    请求参数
     * @return 请求响应
     */
    @GET("{endpoint}")
    Call<ApiResponse> get(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> param);

    /**
     * Post表单请求
     *
     * @param endpoint 接口请求地址
     * @param param    请求参数
     * @return 请求响应
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<ApiResponse> post(@Path(value = "endpoint", encoded = true) String endpoint, @FieldMap Map<String, Object> param);

    /**
     * Post请求
     *
     * @param endpoint 接口请求地址
     * @param param    请求参数
     * @return 请求响应
     */
    @POST("{endpoint}")
    Call<ApiResponse> post(@Path(value = "endpoint", encoded = true) String endpoint, @Body RequestBody param);

    /**
     * 下载文件
     *
     * @param url 文件URL
     * @return 请求对象
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

}
