package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's heat map Gradient (Baidu map SDK, not served).
 */
public class Gradient {
    final int[] colors;
    final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
