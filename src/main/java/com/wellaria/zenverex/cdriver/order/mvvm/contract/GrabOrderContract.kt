/*
 * Declares GrabOrderOutput, a callback interface that adds nothing to Marker2.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.contract

import com.wellaria.driver.common.base.Marker2

interface GrabOrderContract {

    interface GrabOrderOutput : Marker2
}
