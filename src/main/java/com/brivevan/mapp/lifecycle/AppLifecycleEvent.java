/*
 * The two app-wide events that lifecycle observers react to.
 */
package com.brivevan.mapp.lifecycle;

/**
 * Events that AppLifecycle.dispatch hands to every registered observer.
 */
public enum AppLifecycleEvent {
    CREATE,
    AGREE_PRIVACY_POLICY
}
