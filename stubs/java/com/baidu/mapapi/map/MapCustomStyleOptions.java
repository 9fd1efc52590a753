package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's MapCustomStyleOptions (Baidu map SDK, not served).
 */
public class MapCustomStyleOptions {
    public String customStyleId;
    public String localCustomStylePath;

    public MapCustomStyleOptions customStyleId(String id) { customStyleId = id; return this; }
    public MapCustomStyleOptions localCustomStylePath(String path) { localCustomStylePath = path; return this; }
}
