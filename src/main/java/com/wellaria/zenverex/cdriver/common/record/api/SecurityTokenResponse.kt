/*
 * Gson maps the snake_case JSON keys onto these nullable properties, each defaulting to null. The
 * class is Serializable and, as a data class, gets equals, hashCode and copy.
 */
package com.wellaria.zenverex.cdriver.common.record.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SecurityTokenResponse (
    @SerializedName("access_key_id") var accessKeyId: String? = null,
    @SerializedName("access_key_secret") var accessKeySecret: String? = null,
    @SerializedName("expiration") var expiration: String? = null,
    @SerializedName("security_token") var securityToken: String? = null,
    @SerializedName("object_prefix") var objectPrefix: String? = null,
) : Serializable
