/*
 * Empty serializable response type; JSON mapped onto it stores no fields.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import java.io.Serializable

class BeginCheckResponse : Serializable {

}
