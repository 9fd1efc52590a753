package com.wellaria.zenverex.module.event;

import java.util.Map;

/** A HashMapEvent under the name its poster uses. */
public class CityChangedEvent extends HashMapEvent {
    public CityChangedEvent(String type) {
        super(type);
    }

    public CityChangedEvent(String type, Map<String, Object> params) {
        super(type, params);
    }
}
