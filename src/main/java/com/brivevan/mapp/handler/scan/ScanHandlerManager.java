/*
 * Holds scan handlers, built by reflection from class names, and returns the first whose match
 * accepts a URL. getHandler walks the list in its stored order, so priority takes effect only once
 * sort runs after registration.
 */
package com.brivevan.mapp.handler.scan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScanHandlerManager {

    private static ScanHandlerManager instance;

    private List<IScanHandler> handlers = new ArrayList<>();

    public static synchronized ScanHandlerManager getInstance() {
        if (instance == null) {
            instance = new ScanHandlerManager();
        }
        return instance;
    }

    /**
     * A class that fails to load, construct or cast is logged and skipped; the priority is set
     * from the caller's argument.
     */
    public void addHandler(String handlerName, int priority) {
        try {
            Class clazz = Class.forName(handlerName);
            IScanHandler handler = (IScanHandler) clazz.newInstance();
            handler.setPriority(priority);
            handlers.add(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sort() {
        Collections.sort(handlers, new Comparator<IScanHandler>() {
            @Override
            public int compare(IScanHandler o1, IScanHandler o2) {
                // Descending order: priority 10 comes before 3, and the stable sort keeps equal
                // priorities in insertion order.
                return o2.getPriority() - o1.getPriority();
            }
        });
    }

    public IScanHandler getHandler(String url) {
        for (IScanHandler handler : handlers) {
            if (handler.match(url)) {
                return handler;
            }
        }
        return null;
    }

}
