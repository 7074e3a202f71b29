/*
 * Codes and messages that NetworkClient puts into the ApiResponse objects it builds itself:
 * success, request failure and a failed file save.
 */
package com.brivevan.mapp.lib.network;

public class NetworkConstant {

    /**
     * 成功状态码
     */
    public static int CODE_SUCCESS = 0;

    /**
     * 失败状态码
     */
    public static int CODE_FAIL = 1;

    /**
     * 成功消息内容
     */
    public static String MSG_SUCCESS = "请求成功";

    /**
     * 失败消息内容
     */
    public static String MSG_FAIL = "请求错误";

    /**
     * 文件保存失败错误消息内容
     */
    public static String MSG_SAVE_FILE_FAIL = "保存文件失败";
}
