package com.alibaba.pictures.dolores.log

/**
 * Logger that DLog hands every Dolores log line to.
 */
interface IDoloresLog {
    fun verbose(tag: String?, msg: String?)

    fun debug(tag: String?, msg: String?)

    fun info(tag: String?, msg: String?)

    fun warn(tag: String?, msg: String?)

    fun error(tag: String?, msg: String?)
}
