package com.baidu.location;

/**
 * Stand-in for Baidu's location Poi (Baidu location SDK, not served).
 */
public class Poi {
    private final String id;
    private final String name;

    public Poi(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public String getName() { return name; }
}
