package com.wellaria.driver.common.foundation.action

import android.content.Context
import android.os.Bundle

/**
 * A screen as a context, with the extras it was opened with.
 */
interface ContextProvider {
    val context: Context

    val extras: Bundle?
}
