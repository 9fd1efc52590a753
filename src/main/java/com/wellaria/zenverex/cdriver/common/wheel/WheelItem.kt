package com.wellaria.zenverex.cdriver.common.wheel

/**
 * An entry of a wheel picker: the text the wheel shows for it.
 */
interface WheelItem {
    val showText: String
}
