/*
 * Serializable freight monitoring record; fields are nullable and default to empty strings or
 * false.
 */
package com.wellaria.driver.common.entity

import java.io.Serializable

class DoOrderMonitorEntity(
    val freightNo: String? = "",
    val freightStatus: String? = "",
    var exceptionTag: Boolean? = false,
    val extraData: String? = ""
) : Serializable
