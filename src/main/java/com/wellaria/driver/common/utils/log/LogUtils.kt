/*
 * Keeps three loggers: one for the console and two that wrap the ILog instances given to init,
 * each built lazily on first use. Every Log passes a call to its wrapped ILog by level number.
 * Unless that ILog is a ConsoleLogImpl, it also echoes the call to the console logger. init must
 * run before offline or online is first read, or their lazy builders hit unset lateinit fields and
 * throw UninitializedPropertyAccessException. The console logger needs no setup.
 */
package com.wellaria.driver.common.utils.log

object LogUtils {

    /**
     * Adapts an ILog. The short helpers fix the tag to "log", and all five overrides go through
     * the private level dispatcher.
     */
    class Log(
        private val log: ILog
    ) : ILog {
        fun d(msg: String?) {
            debug("log", msg)
        }

        fun i(msg: String?) {
            info("log", msg)
        }

        fun e(msg: String?) {
            error("log", msg)
        }

        // A tagged line at info level, as callers write log(tag, msg).
        fun log(tag: String?, msg: String?) {
            // This calls this class's info override, not the wrapped log's, so the line still
            // echoes to the console.
            info(tag, msg)
        }


        override fun verbose(tag: String?, msg: String?) {
            log(0, tag, msg)
        }

        override fun debug(tag: String?, msg: String?) {
            log(1, tag, msg)
        }

        override fun info(tag: String?, msg: String?) {
            log(2, tag, msg)
        }

        override fun warn(tag: String?, msg: String?) {
            log(3, tag, msg)
        }

        override fun error(tag: String?, msg: String?) {
            log(4, tag, msg)
        }

        // level: 0 verbose, 1 debug, 2 info, 3 warn, 其他 error
        private fun log(level: Int, tag: String?, msg: String?) {
            // Example: offline().warn("A", "m") has level 3, so it calls offlineLog.warn and then
            // console.warn. The console logger wraps a ConsoleLogImpl, so it echoes no further.
            when (level) {
                0 -> {
                    log.verbose(tag, msg)
                    //如果不是控制台日志也打印到控制台
                    if (log !is ConsoleLogImpl) {
                        console.verbose(tag, msg)
                    }
                }

                1 -> {
                    log.debug(tag, msg)
                    //如果不是控制台日志也打印到控制台
                    if (log !is ConsoleLogImpl) {
                        console.debug(tag, msg)
                    }
                }

                2 -> {
                    log.info(tag, msg)
                    //如果不是控制台日志也打印到控制台
                    if (log !is ConsoleLogImpl) {
                        console.info(tag, msg)
                    }
                }

                3 -> {
                    log.warn(tag, msg)
                    //如果不是控制台日志也打印到控制台
                    if (log !is ConsoleLogImpl) {
                        console.warn(tag, msg)
                    }
                }

                else -> {
                    // Any level outside 0 to 3 ends up here as an error.
                    log.error(tag, msg)
                    //如果不是控制台日志也打印到控制台
                    if (log !is ConsoleLogImpl) {
                        console.error(tag, msg)
                    }
                }
            }
        }
    }

    private lateinit var offlineLog: ILog
    private lateinit var onlineLog: ILog

    /**
     * Its wrapped log is a ConsoleLogImpl, so it never echoes to itself.
     */
    private val console: Log by lazy {
        Log(ConsoleLogImpl())
    }

    /**
     * Reads offlineLog only on first access. A later init call does not change this logger.
     */
    private val offline: Log by lazy {
        Log(offlineLog)
    }

    private val online: Log by lazy {
        Log(onlineLog)
    }

    @JvmStatic
    fun init(offlineLog: ILog, onlineLog: ILog) {
        this.offlineLog = offlineLog
        this.onlineLog = onlineLog
    }

    @JvmStatic
    fun console(): Log {
        return console
    }

    @JvmStatic
    fun offline(): Log {
        return offline
    }

    @JvmStatic
    fun online(): Log {
        return online
    }

    // The names the callers use for the three loggers and for a console debug line.
    @JvmStatic
    fun consoleLogger(): Log = console

    @JvmStatic
    fun offlineLogger(): Log = offline

    @JvmStatic
    fun onlineLogger(): Log = online

    @JvmStatic
    fun debug(tag: String?, msg: String?) = console.debug(tag, msg)

    /**
     * A call with one positional argument goes to the overload below. The default tag applies only
     * when msg is passed by name.
     */
    @JvmStatic
    fun d(tag: String? = "log", msg: String?) {
        console.debug(tag, msg)
    }

    @JvmStatic
    fun d(msg: String?) {
        d("log", msg)
    }
}
