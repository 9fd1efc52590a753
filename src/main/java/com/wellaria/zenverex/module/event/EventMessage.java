package com.wellaria.zenverex.module.event;

import java.util.Map;

/** A HashMapEvent under the name its poster uses. */
public class EventMessage extends HashMapEvent {
    public EventMessage(String type) {
        super(type);
    }

    public EventMessage(String type, Map<String, Object> params) {
        super(type, params);
    }
}
