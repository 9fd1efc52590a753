package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's MapStatusUpdate (Baidu map SDK, not served): a change of the map status,
 * worked out against the current status and the view size.
 */
public class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current, int width, int height);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
