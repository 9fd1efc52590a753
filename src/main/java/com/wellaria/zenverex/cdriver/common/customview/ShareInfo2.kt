package com.wellaria.zenverex.cdriver.common.customview

import com.google.gson.annotations.SerializedName

/**
 * Gson maps shareTitle, shareSubTitle and link, so the Kotlin property names can change freely.
 * Each may be null: a subclass that Gson fills (RecruitInfo) starts from nulls.
 */
open class ShareInfo2(
    @SerializedName("shareTitle")
    val title: String?,
    @SerializedName("shareSubTitle")
    val text: String?,
    @SerializedName("link")
    val shareLink: String?
)
