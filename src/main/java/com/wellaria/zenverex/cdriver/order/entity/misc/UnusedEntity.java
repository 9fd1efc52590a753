/*
 * Declares a public class with no fields, methods or annotations.
 */
package com.wellaria.zenverex.cdriver.order.entity.misc;

public class UnusedEntity {
}
