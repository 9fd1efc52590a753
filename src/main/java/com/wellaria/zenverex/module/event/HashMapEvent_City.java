package com.wellaria.zenverex.module.event;

import java.util.Map;

/** A city event ("selectedCity": the user chose a city), its name also read as event. */
public class HashMapEvent_City extends HashMapEvent {
    public final String event;

    public HashMapEvent_City(String type, Map<String, Object> params) {
        super(type, params);
        this.event = type;
    }
}
