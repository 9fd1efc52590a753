/*
 * Plain holder pairing a label with a count and a total.
 */
package com.wellaria.zenverex.cdriver.order.entity;

public class LabelInfo2 {

    public String label;
    public int count;
    public int total;

}
