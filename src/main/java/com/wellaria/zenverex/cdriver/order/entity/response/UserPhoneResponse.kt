/*
 * Serializable pair of an optional phone string and a boolean flag.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import java.io.Serializable

data class UserPhoneResponse(
        var userPhone: String? = null,
        var isShowLoading: Boolean = false
) : Serializable
