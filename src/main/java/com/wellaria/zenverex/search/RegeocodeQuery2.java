package com.wellaria.zenverex.search;

import com.wellaria.zenverex.map.common.model.LatLng;

/**
 * A reverse geocode request: the point, and the radius in metres within which POIs are wanted.
 */
public class RegeocodeQuery2 {
    private final LatLng point;
    private float radius = 1000f;
    private boolean valid = true;

    public RegeocodeQuery2(LatLng point) {
        this.point = point;
    }

    public LatLng getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }

    public RegeocodeQuery2 radius(float radius) {
        this.radius = radius;
        return this;
    }

    public RegeocodeQuery2 valid(boolean valid) {
        this.valid = valid;
        return this;
    }
}
