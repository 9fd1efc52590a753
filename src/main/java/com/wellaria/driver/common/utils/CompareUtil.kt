package com.wellaria.driver.common.utils

/**
 * Order is reversed so larger values sort first: compare(5, 3) returns -1.
 */
object CompareUtil {
    @JvmStatic
    fun compare(l1: Int, l2: Int): Int {
        return if (l1 < l2) {
            1
        } else if (l1 > l2) {
            -1
        } else {
            0
        }
    }
}
