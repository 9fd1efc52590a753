/*
 * Holds a start and an end int, with no check on their order.
 */
package com.wellaria.zenverex.cdriver.order.entity;

public class RangeInfo {

    public int rangeStart;
    public int rangeEnd;

}
