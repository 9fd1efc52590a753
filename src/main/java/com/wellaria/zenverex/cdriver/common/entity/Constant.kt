/*
 * Groups compile-time constants; Jump holds the outward jump scheme string.
 */
package com.wellaria.zenverex.cdriver.common.entity

/**
 * 常量
 */
object Constant {
    object Jump {
        const val SCHEME_OUT = "hllcdriver"
    }
}
