package com.wellaria.zenverex.cdriver.home.entity

import androidx.annotation.DrawableRes

/**
 * @param D type of the item's route
 */
data class DrawerItem<D>(
    val itemId: Int,
    val item: Int,
    @DrawableRes val iconRes: Int,
    val route: D
)
