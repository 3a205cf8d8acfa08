/*
 * Wraps deferred banner work as zero-argument functions returning Any?, so a caller can queue each
 * step and run it later through one invoke. The sealed hierarchy has two cases: one sets a banner
 * image URL only while the holder's item view still carries the given bind token, and one forwards
 * a preload result to DoloresKernel.handlePreloadResult.
 */
package com.ixtanix.maiseat.home.adapter

import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.preload.IPreloadListener
import com.alibaba.pictures.dolores.preload.PreloadRequestHolder
import com.alibaba.pictures.moimage.MoImageView
import com.ixtanix.maiseat.home.bean.BannerBean
import com.zhpan.bannerview.BaseViewHolder

sealed class BannerBindTask : () -> Any? {
    class HomeYoubaa(
        private val adapter: HomeBannerViewPagerAdapter,
        private val holder: BaseViewHolder<*>,
        private val token: Long,
        private val bannerImage: MoImageView,
        private val item: BannerBean
    ) : BannerBindTask() {
        override fun invoke(): Any? {
            // Only load the image if the holder is still bound to the same token
            if (HomeBannerViewPagerAdapter.isBindTokenCurrent(token, holder.itemView)) {
                bannerImage.setUrl(item.imageUrlToShow)
            }
            // Unit comes back whether or not the image was set, so the result does not tell a
            // caller if the token was stale.
            return Unit
        }
    }

    class BitmapRelease(
        private val kernel: DoloresKernel,
        private val holder: AsyncResult,
        private val succeed: PreloadRequestHolder,
        private val position: Long,
        private val runnable: IPreloadListener
    ) : BannerBindTask() {
        override fun invoke(): Any? {
            return DoloresKernel.handlePreloadResult(kernel, holder, succeed, position, runnable)
        }
    }
}
