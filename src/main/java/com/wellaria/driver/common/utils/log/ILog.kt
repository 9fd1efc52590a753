package com.wellaria.driver.common.utils.log

/**
 * Each method takes a nullable tag and message.
 */
interface ILog {

    fun verbose(tag: String?, msg: String?)
    fun debug(tag: String?, msg: String?)
    fun info(tag: String?, msg: String?)
    fun warn(tag: String?, msg: String?)
    fun error(tag: String?, msg: String?)
}
