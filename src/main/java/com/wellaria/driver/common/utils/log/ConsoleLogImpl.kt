/*
 * Implements ILog by giving each of the five levels a number from 0 (verbose) to 4 (error) and
 * passing it, with the tag and message, to one private write method.
 */
package com.wellaria.driver.common.utils.log

class ConsoleLogImpl : ILog {

    override fun verbose(tag: String?, msg: String?) {
        write(0, tag, msg)
    }

    override fun debug(tag: String?, msg: String?) {
        write(1, tag, msg)
    }

    override fun info(tag: String?, msg: String?) {
        write(2, tag, msg)
    }

    override fun warn(tag: String?, msg: String?) {
        write(3, tag, msg)
    }

    override fun error(tag: String?, msg: String?) {
        write(4, tag, msg)
    }

    // 空实现，不输出任何日志
    private fun write(level: Int, tag: String?, msg: String?) {
    }
}
