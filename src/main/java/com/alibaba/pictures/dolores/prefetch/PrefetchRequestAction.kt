/*
 * A prefetch builder driven by a callback: build returns null unless overridden, and the nullable
 * requestAction lambda receives the Bundle and page model.
 */
package com.alibaba.pictures.dolores.prefetch

import android.os.Bundle
import com.alibaba.pictures.dolores.prefetch.page.PrefetchPageMo
import com.alibaba.pictures.dolores.request.DoloresRequest

interface PrefetchRequestAction : PrefetchRequestBuilder<Any> {

    var requestAction: ((bundle: Bundle?, pageMo: PrefetchPageMo) -> Unit?)?

    override fun build(bundle: Bundle?): DoloresRequest<Any>? {
        return null
    }
}
