package com.wellaria.driver.common.foundation.action

import android.os.Bundle

/**
 * Something that carries a bundle of arguments (a fragment's arguments).
 */
interface Translatable {
    fun getBundle(): Bundle?
}
