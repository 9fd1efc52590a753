package com.wellaria.zenverex.cdriver.order;

/**
 * Binding property ids, as the data binding compiler would generate them for this module (no
 * annotation processing runs here). 0 stands for every property.
 */
public class BR {
    public static final int _all = 0;

    public static final int first = 1;

    public static final int second = 2;
}
