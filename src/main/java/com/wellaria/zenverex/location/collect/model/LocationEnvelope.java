/*
 * Pairs a LocationWrapper with a fixed rank and total. The location is null until setLocation is
 * called, and setLocation returns this envelope so the call can be chained.
 */
package com.wellaria.zenverex.location.collect.model;

public class LocationEnvelope {

    private final int rank;
    private final int total;

    private LocationWrapper location;

    public LocationEnvelope(int rank, int total) {
        this.rank = rank;
        this.total = total;
    }

    public int getRank() {
        return rank;
    }

    public int getTotal() {
        return total;
    }

    public LocationWrapper getLocation() {
        return location;
    }

    public LocationEnvelope setLocation(LocationWrapper location) {
        this.location = location;
        return this;
    }
}
