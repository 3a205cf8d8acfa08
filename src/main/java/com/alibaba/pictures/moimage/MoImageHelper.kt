package com.alibaba.pictures.moimage

import android.content.Context
import android.net.Uri

import com.taobao.phenix.chain.PrefetchChainProducerSupplier
import com.taobao.phenix.chain.PrefetchLastConsumer
import com.taobao.phenix.common.UnitedLog
import com.taobao.phenix.intf.Phenix
import com.taobao.phenix.intf.PrefetchCreator
import com.taobao.phenix.request.ImageFlowMonitor
import com.taobao.phenix.request.ImageRequest
import com.taobao.phenix.strategy.ModuleStrategy
import com.taobao.rxm.produce.BaseChainProducer

import ui.compat.MultiEventCallback

object MoImageHelper {

    @JvmStatic
    fun fixImageUrl(url: String?, tWidth: Int?, tHeight: Int?, tMoImagePath: ImgResExtraInfo?): String? {
        if (url == null) return null

        // A missing width or height is passed on as -1. If there is no fixer or it returns null,
        // the input url comes back unchanged.
        return MoImageManager.d?.fixUrl(tWidth ?: -1, tHeight ?: -1, url) ?: url
    }

    @JvmStatic
    fun hasNonHttpScheme(url: String?): Boolean {
        if (url == null) {
            return false
        }
        val uri = Uri.parse(url)
        // A schemeless string such as a relative path gives false. The comparison is
        // case-sensitive, so "HTTP" counts as non-http.
        return uri.scheme != null && uri.scheme != "http" && uri.scheme != "https"
    }

    @JvmStatic
    fun prefetchImages(urls: ArrayList<String>) {
        if (urls.isNullOrEmpty()) {
            MoImageLogger.a("MoImageHelper:preloadImage,urls.isNullOrEmpty")
            return
        }
        val strategy = ModuleStrategy()
        val creator = PrefetchCreator(strategy, urls)
        val callback = MultiEventCallback(8)
        creator.c = callback
        val needToFire = creator.d.c
        UnitedLog.a("Prefetch", "Start to prefetch with business=%s, total=%d", creator.a.a, needToFire)
        val phenix = Phenix.g()
        // Lazily create the prefetch producer supplier under the Phenix lock
        val supplier = synchronized(phenix) {
            if (phenix.n == null) {
                phenix.n = PrefetchChainProducerSupplier(phenix)
            }
            if (phenix.k) {
                phenix.n.a()
            }
            phenix.n
        }
        val producer = supplier.b()
        // With no producer nothing is fetched: all urls go into the creator's list and the
        // callback fires once.
        if (producer == null) {
            UnitedLog.c("Prefetch", "Cannot prefetch before Phenix.build() calling")
            creator.d.h.addAll(creator.b)
            creator.c.f(creator.d)
        } else {
            val monitor: ImageFlowMonitor? = Phenix.g().l
            // Each url gets its own request and consumer, all fed into the one shared producer.
            for (url: String in creator.b) {
                val request = ImageRequest(url)
                val moduleStrategy = creator.a
                request.l = moduleStrategy.a
                request.b = 1
                request.A = moduleStrategy.b
                val strategyValue = moduleStrategy.c
                // Both fields are updated, and k() is called, only when the value actually
                // changes.
                if (request.z != strategyValue) {
                    request.z = strategyValue
                    request.o.j = strategyValue
                    request.k()
                }
                request.h(2, moduleStrategy.d)
                request.h(4, moduleStrategy.e)
                val consumer = PrefetchLastConsumer(request, creator)
                consumer.f = monitor
                consumer.c = supplier.b.d()
                (producer as BaseChainProducer<*, *, *>).r(consumer)
            }
        }
    }

    @JvmStatic
    fun resourceIdToUri(context: Context?, resId: Int?): Uri? {
        // A null context falls back to MoImageManager.a. Null is returned if both are null or
        // resId is null.
        val tContext = context ?: MoImageManager.a
        if (tContext == null) {
            MoImageLogger.c("resourceIdToMoUri-tContext--(context?:MoImageManager.application)==null")
            return null
        }
        if (resId == null) return null
        return Uri.parse("pictures.android.resource://${tContext.packageName}/$resId")
    }
}
