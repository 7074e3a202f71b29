/*
 * The base for startup observers: onCreate is required, and onAgreePrivacyPolicy is optional and
 * empty by default.
 */
package com.brivevan.mapp.lifecycle;

/**
 * Created reflectively by AppLifecycleManager, so each observer needs a public no-argument
 * constructor.
 */
public abstract class BaseAppLifecycleObserver {
    /**
     * Set by AppLifecycleManager from the registration, not by subclasses.
     */
    protected int priority;

    public abstract void onCreate();

    public void onAgreePrivacyPolicy() {
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
