/*
 * Reports an outcome as a numeric code, message text and untyped payload.
 */
package com.brivevan.mapp.lib.api;

public interface ResultCallback {
    void onResult(int code, String message, Object data);
}
