/*
 * Holds one stored row as LocationInfoDao reads it: the row id in text form and the raw content
 * string.
 */
package com.wellaria.zenverex.location.collect.model;

public class LocationRecord {

    private String id = "";
    private final String content;

    public LocationRecord(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
