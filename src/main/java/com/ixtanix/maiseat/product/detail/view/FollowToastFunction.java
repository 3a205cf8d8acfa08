/*
 * Kotlin callback that shows a toast after a follow change: the shows_wantSeed string when
 * followed is true, or shows_wish_cancel_followed when false; it then returns Unit.INSTANCE.
 */
package com.ixtanix.maiseat.product.detail.view;

import com.garsavan.basic.language.LanguageUtilKt;
import com.garsavan.biz.uikit.util.ToastUtil;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FollowToastFunction implements Function0 {
    public final boolean followed;

    public FollowToastFunction(boolean followed) {
        this.followed = followed;
    }

    @Override
    public final Object invoke() {
        int textRes = followed ? com.garsavan.resource.maiseat.R.string.shows_wantSeed
                : com.garsavan.resource.maiseat.R.string.shows_wish_cancel_followed;
        ToastUtil.INSTANCE.showNormalToast(LanguageUtilKt.getTextByResId(textRes));
        return Unit.INSTANCE;
    }
}
