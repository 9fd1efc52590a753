/*
 * Declares a response type with no fields, so deserializing into it keeps no data.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

class BillSubmitResponse {
}
