/*
 * Keeps the points and settings but is never drawn; removing it only drops it from the map it was
 * added to.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for Baidu's HeatMap (Baidu map SDK, not served): weighted points, radius, opacity and
 * gradient; removing it takes it off its map.
 */
public class HeatMap {
    public final List<WeightedLatLng> data;
    public final int radius;
    public final double opacity;
    public final Gradient gradient;
    BaiduMap map;

    private HeatMap(Builder builder) {
        data = builder.data;
        radius = builder.radius;
        opacity = builder.opacity;
        gradient = builder.gradient;
    }

    public void removeHeatMap() {
        if (map != null) {
            map.heatMaps.remove(this);
        }
    }

    public static class Builder {
        private List<WeightedLatLng> data = new ArrayList<>();
        private int radius = 12;
        private double opacity = 0.6;
        private Gradient gradient;

        public Builder weightedData(Collection<WeightedLatLng> data) {
            this.data = data == null ? new ArrayList<WeightedLatLng>() : new ArrayList<>(data);
            return this;
        }

        public Builder radius(int radius) { this.radius = radius; return this; }
        public Builder opacity(double opacity) { this.opacity = opacity; return this; }
        public Builder gradient(Gradient gradient) { this.gradient = gradient; return this; }

        public HeatMap build() {
            return new HeatMap(this);
        }
    }
}
