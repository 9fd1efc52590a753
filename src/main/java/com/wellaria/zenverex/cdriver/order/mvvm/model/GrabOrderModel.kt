/*
 * Binds a GrabOrderOutput to BaseModel with the given application, adding no requests or state of
 * its own.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.model

import android.app.Application
import com.wellaria.driver.common.base.BaseModel
import com.wellaria.zenverex.cdriver.order.mvvm.contract.GrabOrderContract.GrabOrderOutput

class GrabOrderModel(application: Application?, output: GrabOrderOutput) :
    BaseModel<GrabOrderOutput>(application, output) {


}
