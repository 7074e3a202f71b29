/*
 * A generic envelope of an int code, a message and a typed data payload. The empty constructor
 * leaves code 0 and message and data null; the other constructor sets code and message only, so
 * data stays null.
 */
package com.brivevan.mapp.lib.network;

/**
 * 接口响应: the server's {code, message, data}, or a result NetworkClient builds itself.
 */
public class ApiResponse<T> {
    private int code;
    private String message;
    private T data;

    public ApiResponse() {
    }

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
