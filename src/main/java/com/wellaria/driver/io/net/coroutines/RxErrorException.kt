/*
 * Exception type for Rx error paths, open so subclasses can specialise it.
 */
package com.wellaria.driver.io.net.coroutines

open class RxErrorException(msg: String) : Exception(msg)
