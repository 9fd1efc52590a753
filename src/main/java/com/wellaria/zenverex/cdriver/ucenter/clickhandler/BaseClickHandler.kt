/*
 * Gates clicks on the AccountManager status: 0 or 4 call onBlocked and 1 calls onRestricted, both
 * returning false without using data; any other status returns whatever the subclass's handle
 * returns.
 */
package com.wellaria.zenverex.cdriver.ucenter.clickhandler

import com.wellaria.zenverex.cdriver.common.manager.AccountManager

abstract class BaseClickHandler<DATA> {

    open fun handleClick(data: DATA? = null, onBlocked: (() -> Unit)? = null, onRestricted: (() -> Unit)? = null): Boolean {
        when (AccountManager.getAccountStatus()) {
            0,
            4 -> {
                onBlocked?.invoke()
                return false
            }
            1 -> {
                onRestricted?.invoke()
                return false
            }
            else -> return handle(data)
        }
    }
    /**
     * Reached only after the status check passes, unless a subclass calls it directly.
     */
    protected abstract fun handle(data: DATA?): Boolean
}
