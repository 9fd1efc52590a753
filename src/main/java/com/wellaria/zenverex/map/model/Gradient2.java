/*
 * Holds the colour and position arrays of a heat-map gradient exactly as passed, so the caller's
 * later changes to them show through.
 */
package com.wellaria.zenverex.map.model;

/**
 * 热力图渐变效果的参数
 */
public class Gradient2 {

    public final int[] colors;
    public final float[] positions;

    public Gradient2(int[] the_colors, float[] the_positions) {
        colors = the_colors;
        positions = the_positions;
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getPositions() {
        return positions;
    }
}
