package com.alibaba.pictures.dolores

import android.content.Context
import com.alibaba.pictures.dolores.business.IDoloresEncryptor
import com.alibaba.pictures.dolores.business.IRequestInterceptor
import com.alibaba.pictures.dolores.business.ISignRequestInterceptor
import com.alibaba.pictures.dolores.convert.IJSONConverter
import com.alibaba.pictures.dolores.log.IDoloresLog
import com.alibaba.pictures.dolores.login.IDoloresLoginDelegate
import com.alibaba.pictures.dolores.monitor.IMtopMonitor
import com.alibaba.pictures.dolores.transfer.IRemoteDataTransformer
import java.util.concurrent.ConcurrentHashMap

/**
 * Global Dolores settings, filled once at start (DoloresStartUp): context, logger, JSON converter,
 * login delegate, monitor, global interceptor and the transformer per request label.
 */
class DoloresBusiness private constructor() {

    var context: Context? = null
    var logger: IDoloresLog? = null

    companion object {
        private val INSTANCE = DoloresBusiness()

        @JvmStatic
        fun instance(): DoloresBusiness = INSTANCE

        @JvmStatic
        var globalSignRequestInterceptor: ISignRequestInterceptor? = null

        /** Request path -> time of its last rate-limited (FC) request. */
        @JvmStatic
        var globalLimitRequestApiMap: MutableMap<String, Long>? = ConcurrentHashMap()

        @JvmStatic
        var jsonConverter: IJSONConverter? = null

        @JvmStatic
        var loginDelegate: IDoloresLoginDelegate? = null

        @JvmStatic
        var monitor: IMtopMonitor? = null

        @JvmStatic
        var encryptor: IDoloresEncryptor? = null

        /** Runs for every request, before the request's own interceptor. */
        @JvmStatic
        var globalRequestInterceptor: IRequestInterceptor? = null

        private val transformers = ConcurrentHashMap<String, IRemoteDataTransformer<*>>()

        /** Registers the transformer that turns responses of requests with [label] into DoloresResponse. */
        @JvmStatic
        fun registerDataTransformer(label: String, transformer: IRemoteDataTransformer<*>) {
            transformers[label] = transformer
        }

        @JvmStatic
        fun getDataTransformer(label: String?): IRemoteDataTransformer<*>? = label?.let { transformers[it] }
    }
}
