/*
 * Holds one record of string and number fields, filled by chained setters that each write a single
 * field and return the same instance, so a record can be built in one expression such as new
 * NaviLineItem().id(1).status(0).
 */
package com.wellaria.zenverex.mb.navi.model;

public class NaviLineItem {
    /**
     * The id setter and getter drop the leading underscore of the field name; every field defaults
     * to zero or null until it is set.
     */
    public int _id;
    public String path_id;
    public String order_uuid;
    public String content;
    public long g_time;
    public int status;

    /**
     * Returns this rather than a copy, so every link of a chain changes the same object.
     */
    public NaviLineItem id(int _id) {
        this._id = _id;
        return this;
    }

    public NaviLineItem path_id(String path_id) {
        this.path_id = path_id;
        return this;
    }

    public NaviLineItem order_uuid(String order_uuid) {
        this.order_uuid = order_uuid;
        return this;
    }

    public NaviLineItem content(String content) {
        this.content = content;
        return this;
    }

    public NaviLineItem status(int status) {
        this.status = status;
        return this;
    }

    public NaviLineItem g_time(long g_time) {
        this.g_time = g_time;
        return this;
    }

    public int getId() {
        return _id;
    }

    public String getPath_id() {
        return path_id;
    }

    public String getOrder_uuid() {
        return order_uuid;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public long getG_time() {
        return g_time;
    }
}
