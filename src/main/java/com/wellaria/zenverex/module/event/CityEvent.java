package com.wellaria.zenverex.module.event;

/** The host's city event, which the pick pages receive as HashMapEvent_City. */
public class CityEvent extends HashMapEvent_City {
    public CityEvent(String type) {
        super(type, null);
    }
}
