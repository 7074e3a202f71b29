package com.brivevan.mapp.handler.js;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps request paths from H5 to handler instances. Each registration creates its own instance.
 */
public class JsHandlerManager {

    private static JsHandlerManager instance;

    private Map<String, IJsHandler> handlerMap = new HashMap<>();

    public static synchronized JsHandlerManager getInstance() {
        if (instance == null) {
            instance = new JsHandlerManager();
        }
        return instance;
    }

    /**
     * A second registration of the same handlerName replaces the first. A class that fails to load
     * or cast is only logged, so that path has no handler.
     */
    public void addHandler(String handlerName, String className) {
        try {
            Class clazz = Class.forName(className);
            IJsHandler handler = (IJsHandler) clazz.newInstance();
            handlerMap.put(handlerName, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an unregistered or failed path.
     */
    public IJsHandler getHandler(String handlerName) {
        return handlerMap.get(handlerName);
    }

}
