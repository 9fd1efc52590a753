/*
 * Empty Serializable body for this reply; no JSON fields are read into it.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import java.io.Serializable

class SlideJoinGrabOrderResponse : Serializable {

}
