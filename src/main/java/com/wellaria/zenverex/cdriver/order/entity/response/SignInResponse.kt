/*
 * Empty Serializable body for a sign-in reply; it reads no JSON fields.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import java.io.Serializable

class SignInResponse : Serializable {

}
