package com.wellaria.driver.common.foundation.action

import android.view.View

/**
 * Receives the clicks of the views it is set on; does nothing unless overridden.
 */
interface ClickBinder : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
