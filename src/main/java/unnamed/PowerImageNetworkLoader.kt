package unnamed

import android.content.Context
import com.alibaba.pictures.moimage.MoImageHelper
import com.taobao.phenix.intf.Phenix
import com.taobao.power_image.loader.PowerImageLoaderProtocol

/**
 * power_image loader for the "network" image type: Flutter image requests go through Phenix, the
 * URL fixed to the requested size like MoImageView's.
 */
class PowerImageNetworkLoader(context: Context) : PowerImageLoaderProtocol {
    override fun handleRequest(src: String?, width: Int, height: Int, callback: PowerImageLoaderProtocol.Callback) {
        val url = MoImageHelper.fixImageUrl(src, width, height, null)
        if (url.isNullOrEmpty()) {
            callback.onResult(null, "empty src")
            return
        }
        Phenix.instance().load(url)
            .succListener { event ->
                callback.onResult(event.drawable, null)
                true
            }
            .failListener { event ->
                callback.onResult(null, event.error?.toString())
                true
            }
            .fetch()
    }
}
