/*
 * Declares no fields, so it carries no data beyond its type and can be serialized.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import java.io.Serializable

class OrderCompletedResponse : Serializable
