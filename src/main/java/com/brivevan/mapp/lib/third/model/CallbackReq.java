/*
 * Holds one path: the route of a mini program answer's callback provider.
 */
package com.brivevan.mapp.lib.third.model;

public class CallbackReq {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
