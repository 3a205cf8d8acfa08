/*
 * Logging helpers that prefix each tag with "Dolores:" and pass the message to the logger held by
 * the DoloresBusiness instance. When that logger is null, the call does nothing.
 */
package com.alibaba.pictures.dolores.log

import com.alibaba.pictures.dolores.DoloresBusiness
import mtopsdk.mtop.domain.MtopResponse

fun logD(tag: String?, msg: String?) {
  DoloresBusiness.instance().logger?.debug("Dolores:$tag", msg)
}

fun logE(tag: String?, msg: String?) {
  DoloresBusiness.instance().logger?.error("Dolores:$tag", msg)
}

fun logE(tag: String?, apiName: String?, msg: String?) {
  logE(tag, "apiName:$apiName,$msg")
}

fun logI(tag: String?, msg: String?) {
  DoloresBusiness.instance().logger?.info("Dolores:$tag", msg)
}

fun logMtopResponse(tag: String?, apiName: String?, mtopResponse: MtopResponse?) {
  if (mtopResponse != null) {
    // Both branches log at the error level, whatever the response holds.
    logE(tag, "apiName:$apiName,response=$mtopResponse")
  } else {
    logE(tag, "apiName:$apiName,response=null")
  }
}

fun logV(tag: String?, msg: String?) {
  DoloresBusiness.instance().logger?.verbose("Dolores:$tag", msg)
}

fun logW(tag: String?, msg: String?) {
  DoloresBusiness.instance().logger?.warn("Dolores:$tag", msg)
}

/**
 * Only the exception's message is passed on, not its stack trace. A null exception sends a null
 * message.
 */
fun logE(tag: String?, exception: Exception?) {
  DoloresBusiness.instance().logger?.error("Dolores:$tag", exception?.message)
}
