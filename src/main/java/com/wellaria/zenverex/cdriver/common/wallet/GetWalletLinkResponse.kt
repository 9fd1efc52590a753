package com.wellaria.zenverex.cdriver.common.wallet

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 获取钱包h5链接
 */
data class GetWalletLinkResponse(
    @SerializedName("h5Url") val h5Url: String,
    @SerializedName("walletToken") val walletToken: String
) : Serializable
