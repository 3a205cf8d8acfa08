/*
 * Picks one of four unrelated calls by type. 0 binds an ArtistBean to a HomeArtistViewHolder and 1
 * hands a Bundle to a BaseFlutterFragment as an activity result. 2 goes to
 * SafeCollector_commonKt.a and any other value to FutureKt.c.
 */
package com.ixtanix.maiseat.home.ui.viewholder

import com.ixtanix.maiseat.home.bean.ArtistBean
import com.garsavan.flutter.BaseFlutterFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt
import kotlinx.coroutines.future.FutureKt

class MultiCaseFunction2(private val target: Any, private val type: Int) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every cast is unchecked, so a target or argument that does not fit type throws
        // ClassCastException; case 0 returns Unit.
        return when (type) {
            0 -> (target as HomeArtistViewHolder).bind(p1 as ArtistBean)
            1 -> {
                val intent = android.content.Intent()
                // p1 must be a decimal integer string, since it becomes the request code and toInt
                // throws NumberFormatException otherwise.
                intent.putExtras(p2 as android.os.Bundle)
                (target as BaseFlutterFragment).onActivityResult((p1 as String).toInt(), 0x16, intent)
            }
            2 -> SafeCollector_commonKt.a(target as SafeCollector<*>, p1 as Int, p2 as CoroutineContext.Element)
            else -> FutureKt.c(target as CompletableDeferred<*>, p1, p2 as Throwable?)
        }
    }
}
