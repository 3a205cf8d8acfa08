/*
 * Sorts network failure throwables into categories for the NetworkAnalyzer statistics interface by
 * testing them against the compat Mtop exception classes. Each check is an is test, so subclasses
 * of a listed exception match as well. Only the no-network check also reads a field of the
 * exception.
 */
package com.alibaba.pictures.phenix

import com.taobao.phenix.compat.mtop.MtopCertificateException
import com.taobao.phenix.compat.mtop.MtopConnectTimeoutException
import com.taobao.phenix.compat.mtop.MtopIndifferentException
import com.taobao.phenix.compat.mtop.MtopInvalidHostException
import com.taobao.phenix.compat.mtop.MtopInvalidUrlException
import com.taobao.phenix.compat.mtop.MtopReadTimeoutException
import com.taobao.phenix.compat.stat.NetworkAnalyzer

/**
 * MoImage 网络分析
 */
class MoNetworkAnalyzer: NetworkAnalyzer {
    /**
     * This matches only an MtopIndifferentException with extraCode -200, so any match here also
     * matches isIndifferentException. None of these checks match null.
     */
    override fun isNoNetworkException(e: Throwable?): Boolean = e is MtopIndifferentException && e.extraCode.toInt() == -200

    /**
     * Matches every MtopIndifferentException, whatever its extraCode.
     */
    override fun isIndifferentException(e: Throwable?): Boolean = e is MtopIndifferentException

    /**
     * Connect and read timeouts are told apart only by exception class.
     */
    override fun isConnectTimeoutException(e: Throwable?): Boolean = e is MtopConnectTimeoutException

    override fun isReadTimeoutException(e: Throwable?): Boolean = e is MtopReadTimeoutException

    override fun isCertificateException(e: Throwable?): Boolean = e is MtopCertificateException

    override fun isInvalidUrlException(e: Throwable?): Boolean = e is MtopInvalidUrlException

    override fun isInvalidHostException(e: Throwable?): Boolean = e is MtopInvalidHostException
}
