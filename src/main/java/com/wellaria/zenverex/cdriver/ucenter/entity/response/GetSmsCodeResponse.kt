/*
 * An empty serializable type that declares no fields, so parsing fills nothing.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.response

import java.io.Serializable

class GetSmsCodeResponse : Serializable {
}
