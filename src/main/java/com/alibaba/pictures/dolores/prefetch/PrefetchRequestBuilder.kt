package com.alibaba.pictures.dolores.prefetch

import android.os.Bundle
import com.alibaba.pictures.dolores.request.DoloresRequest
import java.io.Serializable

/**
 * Builds the request a page prefetches from the page's arguments; null means nothing to prefetch.
 */
interface PrefetchRequestBuilder<T> : Serializable {
    fun build(bundle: Bundle?): DoloresRequest<T>?
}
