package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's MyLocationData (Baidu map SDK, not served): where the blue dot is.
 */
public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float direction;
    public final float accuracy;

    private MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        direction = b.direction;
        accuracy = b.accuracy;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float direction;
        private float accuracy;

        public Builder latitude(double latitude) { this.latitude = latitude; return this; }
        public Builder longitude(double longitude) { this.longitude = longitude; return this; }
        public Builder direction(float direction) { this.direction = direction; return this; }
        public Builder accuracy(float accuracy) { this.accuracy = accuracy; return this; }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
