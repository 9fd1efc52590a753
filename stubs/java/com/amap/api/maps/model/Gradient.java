package com.amap.api.maps.model;

/**
 * Stand-in for AMap's heat map Gradient (AMap map SDK; its served jar loads Arm-only native code).
 */
public class Gradient {
    final int[] colors;
    final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
