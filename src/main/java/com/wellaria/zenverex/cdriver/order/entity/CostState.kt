/*
 * Pairs the latest supplementary-price amount with whether its update succeeded.
 */
package com.wellaria.zenverex.cdriver.order.entity

data class CostState constructor(
        val newCost: Int = 0,//最新补价费
        val isSuccess: Boolean = false
)
