/*
 * Unchecked exception carrying only a message; AppLifecycle throws it when registration fails.
 */
package com.brivevan.mapp.lib.base.exception;

public class HandlerException extends RuntimeException {

    public HandlerException(String detailMessage) {
        super(detailMessage);
    }

}
