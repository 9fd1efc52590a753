/*
 * Two named int constants: FIRST is 1 and SECOND is 2.
 */
package com.wellaria.zenverex.cdriver.order;

public class OrderConstants {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
}
