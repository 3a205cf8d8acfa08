/*
 * Immutable run settings, made only through Builder.
 */
package com.garsavan.basic.startup.model

import com.garsavan.basic.startup.StartupListener

/**
 * Settings of one StartupManager run. awaitTimeout bounds how long await() holds the caller.
 */
class StartupConfig private constructor(
    val loggerLevel: LoggerLevel,
    val awaitTimeout: Long,
    val openStatistics: Boolean,
    val listener: StartupListener?
) {
    class Builder {
        private var loggerLevel = LoggerLevel.NONE
        /**
         * await() waits at most this many milliseconds in total across all its waiting tasks.
         */
        private var awaitTimeout = 10000L
        private var openStatistics = true
        private var listener: StartupListener? = null

        fun setLoggerLevel(level: LoggerLevel) = apply { loggerLevel = level }

        /**
         * Zero or less makes await() log a timeout and return at the first waiting task it finds
         * claimed.
         */
        fun setAwaitTimeout(timeoutMilliSeconds: Long) = apply { awaitTimeout = timeoutMilliSeconds }

        fun setOpenStatistics(open: Boolean) = apply { openStatistics = open }

        fun setListener(listener: StartupListener?) = apply { this.listener = listener }

        fun build(): StartupConfig = StartupConfig(loggerLevel, awaitTimeout, openStatistics, listener)
    }
}
