/*
 * Holds a float scale with row and column counts.
 */
package com.wellaria.zenverex.cdriver.order.entity;

public class ScaleInfo {

    public float scale;
    public int rows;
    public int cols;

}
