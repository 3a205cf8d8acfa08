/*
 * On each click, calls the callback with the stored city id, the bean's country id and the
 * opposite of the bean's wished flag.
 */
package com.ixtanix.maiseat.home.adapter;

import android.view.View;

import com.ixtanix.maiseat.home.bean.CityWishBean;

import kotlin.jvm.functions.Function3;

public final class CityWishClickListener implements View.OnClickListener {
    public final CityWishBean wish;
    public final Function3<Long, Long, Boolean, ?> callback;
    public final long cityId;

    public CityWishClickListener(CityWishBean wish, Function3<Long, Long, Boolean, ?> callback, long cityId) {
        this.wish = wish;
        this.callback = callback;
        this.cityId = cityId;
    }

    @Override
    public final void onClick(View view) {
        // Inverted, so a bean whose isWished is true makes the callback receive false.
        boolean isWished = !wish.isWished();
        this.callback.invoke(this.cityId, wish.getCountryId(), isWished);
    }
}
