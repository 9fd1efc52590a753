package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for AMap's HeatmapTileProvider (AMap map SDK; its served jar loads Arm-only native
 * code): the weighted points of a heat map with its radius, transparency and gradient.
 */
public class HeatmapTileProvider implements TileProvider {
    public final List<WeightedLatLng> data;
    public final int radius;
    public final double transparency;
    public final Gradient gradient;

    private HeatmapTileProvider(Builder builder) {
        data = builder.data;
        radius = builder.radius;
        transparency = builder.transparency;
        gradient = builder.gradient;
    }

    public static class Builder {
        private List<WeightedLatLng> data = new ArrayList<>();
        private int radius = 12;
        private double transparency = 0.6;
        private Gradient gradient;

        public Builder weightedData(Collection<WeightedLatLng> data) {
            this.data = data == null ? new ArrayList<WeightedLatLng>() : new ArrayList<>(data);
            return this;
        }

        public Builder radius(int radius) { this.radius = radius; return this; }
        public Builder transparency(double transparency) { this.transparency = transparency; return this; }
        public Builder gradient(Gradient gradient) { this.gradient = gradient; return this; }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(this);
        }
    }
}
