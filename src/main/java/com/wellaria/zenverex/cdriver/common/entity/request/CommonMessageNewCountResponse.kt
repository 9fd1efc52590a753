/*
 * Empty serializable response type that declares no fields to receive body data.
 */
package com.wellaria.zenverex.cdriver.common.entity.request

import java.io.Serializable

class CommonMessageNewCountResponse : Serializable
