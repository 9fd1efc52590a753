/*
 * Wraps one Gson-decoded flag saying whether contact is allowed once an order has finished.
 */
package com.wellaria.zenverex.cdriver.order.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FinishOrderCallInfo(
        @SerializedName("finishedOrderAllowContact")
        val finishedOrderAllowContact: Boolean) : Serializable {

}
