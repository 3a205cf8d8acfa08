/*
 * Kotlin no-argument callback that applies a follow result to an artist bean by setting its
 * followed flag and fan count. It then refreshes the first artist row in the bottom bar
 * container's adapter and shows a toast. It returns Unit.INSTANCE for Kotlin callers.
 */
package com.ixtanix.maiseat.product.detail.view;

import com.ixtanix.maiseat.product.detail.adapter.ProductDetailAdapter;
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean;
import com.ixtanix.maiseat.product.detail.bean.ProductDetailItem;
import com.garsavan.basic.language.LanguageUtilKt;
import com.garsavan.biz.uikit.util.ToastUtil;

import java.util.Iterator;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ArtistFollowUpdateFunction implements Function0 {
    public final ProductDetailDataBean.ArtistBean artist;
    public final boolean followed;
    public final String fans;
    public final ProductDetailBottomBarContainer container;

    public ArtistFollowUpdateFunction(ProductDetailDataBean.ArtistBean artist, boolean followed, String fans, ProductDetailBottomBarContainer container) {
        this.artist = artist;
        this.followed = followed;
        this.fans = fans;
        this.container = container;
    }

    @Override
    public final Object invoke() {
        artist.setFollowed(followed);
        artist.setArtistFans(fans);

        ProductDetailAdapter adapter = container.adapter;
        // With no adapter, the bean is still updated and the toast still shown; only the list
        // refresh is skipped.
        if (adapter != null) {
            int position = -1;

            // Find the first artist item to refresh it
            Iterator iterator = adapter.items.iterator();
            int index = 0;
            // A linear scan finds the first ProductDetailItem.Artist: for items [header, artist,
            // artist] the position is 1, and if nothing matches it stays -1 and no row is redrawn.
            while (iterator.hasNext()) {
                if ((ProductDetailItem) iterator.next() instanceof ProductDetailItem.Artist) {
                    position = index;
                    break;
                }
                index++;
            }

            if (position != -1) {
                adapter.notifyItemChanged(position);
            }
        }

        ToastUtil.INSTANCE.showNormalToast(LanguageUtilKt.getTextByResId(com.garsavan.resource.maiseat.R.string.common_DEFAULT_ERROR));
        return Unit.INSTANCE;
    }
}
