/*
 * A process-wide singleton that builds observers from class names, orders them and hands events to
 * them. Callers add all observers, call sort once, then dispatch; an observer added after sort
 * stays at the end until sort runs again.
 */
package com.brivevan.mapp.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the app lifecycle observers in priority order and hands each event to all of them.
 */
public class AppLifecycleManager {

    private static AppLifecycleManager instance;

    /**
     * Kept in the order of registration until sort is called.
     */
    private List<BaseAppLifecycleObserver> observers = new ArrayList<>();

    public static synchronized AppLifecycleManager getInstance() {
        if (instance == null) {
            instance = new AppLifecycleManager();
        }
        return instance;
    }

    /**
     * Load failures are only logged and the observer is skipped, as in ScanHandlerManager.
     */
    public void addObserver(String observerName, int priority) {
        try {
            Class clazz = Class.forName(observerName);
            // Needs a public no-argument constructor; a class that is not a
            // BaseAppLifecycleObserver fails the cast and is skipped.
            BaseAppLifecycleObserver observer = (BaseAppLifecycleObserver) clazz.newInstance();
            observer.setPriority(priority);
            observers.add(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Descending priority: the observer with the highest priority runs first.
     */
    public void sort() {
        Collections.sort(observers, new Comparator<BaseAppLifecycleObserver>() {
            @Override
            public int compare(BaseAppLifecycleObserver o1, BaseAppLifecycleObserver o2) {
                // Example: priorities 100, 300 and 200 sort to 300, 200, 100.
                return o2.getPriority() - o1.getPriority();
            }
        });
    }

    public void dispatch(AppLifecycleEvent event) {
        for (BaseAppLifecycleObserver observer : observers) {
            // Each observer handles the event fully before the next one starts.
            switch (event) {
                case CREATE:
                    observer.onCreate();
                    break;
                case AGREE_PRIVACY_POLICY:
                    observer.onAgreePrivacyPolicy();
                    break;
            }
        }
    }

}
