/*
 * Compares two ints in reverse: 1 when first is smaller, -1 when larger, 0 when equal.
 */
package com.wellaria.driver.common.utils

object CompareUtil {
    @JvmStatic
    fun compare(first: Int, second: Int): Int {
        return if (first < second) {
            1
        } else if (first > second) {
            -1
        } else {
            0
        }
    }
}
