/*
 * Serializable pair of two int fields with getters and chained setters; setCollection writes c and
 * setTime writes t.
 */
package com.wellaria.zenverex.mb.navi.model;

import java.io.Serializable;

public class PointReportResult implements Serializable {

    // short field names are the serialized keys
    public int c;
    public int t;

    public int getCollection() {
        return c;
    }

    public int getTime() {
        return t;
    }


    /**
     * Returns this so both values can be set in one chain, such as new
     * PointReportResult().setCollection(1).setTime(2).
     */
    public PointReportResult setCollection(int c) {
        this.c = c;
        return this ;
    }

    public PointReportResult setTime(int t) {
        this.t = t;
        return this ;
    }
}
