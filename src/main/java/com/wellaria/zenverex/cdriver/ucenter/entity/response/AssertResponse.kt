/*
 * Serializable holder for a driver's wallet, bond and deposit amounts and bond status; every field
 * is nullable and defaults to zero.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.response

import java.io.Serializable

data class AssertResponse(
    /**
     * 钱包余额
     */
    val walletAmount: Double? = 0.0,
    /**
     * 保证金状态
     */
    val bondStatus: Int? = 0,
    /**
     * 保障金
     */
    val bondAmount: Double? = 0.0,
    /**
     * 押金
     */
    val depositAmount: Double? = 0.0
) : Serializable
