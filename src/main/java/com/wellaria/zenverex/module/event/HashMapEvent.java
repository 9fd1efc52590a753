package com.wellaria.zenverex.module.event;

import java.util.HashMap;
import java.util.Map;

/**
 * An event posted on the default EventBus between the map pages and their hosts: a name (read as
 * type or eventName) and its parameters.
 */
public class HashMapEvent {
    public final String type;
    public final String eventName;
    public final HashMap<String, Object> params;

    public HashMapEvent(String type) {
        this(type, null);
    }

    public HashMapEvent(String type, Map<String, Object> params) {
        this.type = type;
        this.eventName = type;
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public HashMap<String, Object> getData() {
        return params;
    }
}
