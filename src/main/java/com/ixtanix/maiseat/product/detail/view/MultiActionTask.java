package com.ixtanix.maiseat.product.detail.view;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.pictures.dolores.prefetch.PrefetchManager;
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean;
import com.garsavan.tracker.TrackerReportManager;
import com.galvemex.android.h5container.api.TMClipBoardPlugin;

import io.flutter.embedding.android.KeyEmbedderResponder;
import io.flutter.embedding.android.KeyboardMap;

import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class MultiActionTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * The meaning of target, first and second depends on mode; run() casts them, so wrong types
     * throw ClassCastException.
     */
    public MultiActionTask(Object target, int mode, Object first, Object second) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Mode 3: the key goes in target and the manager in first, matching the default branch of
     * run().
     */
    public MultiActionTask(PrefetchManager manager, String key, Bundle extras) {
        this.mode = 3;
        this.first = manager;
        this.target = key;
        this.second = extras;
    }

    @Override
    public final void run() {
        Set set;
        switch (this.mode) {
            case 0:
                set = ProductDetailBottomBarContainer.primaryStatuses;
                // Mode 0: target is the spm, first the bar container and second its ButtonBean.
                String spm = (String) target;
                ProductDetailBottomBarContainer instance = (ProductDetailBottomBarContainer) first;
                ProductDetailDataBean.ButtonBean button = (ProductDetailDataBean.ButtonBean) second;
                // Unlike show_id, the button status is reported as an Integer, not a String.
                TrackerReportManager.reportExposure("showdetail", "/maiapp.showdetail.buy_ditem",
                        MapsKt.mapOf(TuplesKt.to("spm", spm),
                                TuplesKt.to("show_id", String.valueOf(instance.productId)),
                                TuplesKt.to("type", Integer.valueOf(button.getStatus()))));
                break;
            case 1:
                // Mode 1: target must be a TMClipBoardPlugin, first a JSONObject and second a
                // WVCallBackContext.
                JSONObject param = (JSONObject) first;
                WVCallBackContext callback = (WVCallBackContext) second;
                TMClipBoardPlugin.a((TMClipBoardPlugin) target, param, callback);
                break;
            case 2:
                // Mode 2: target must be a KeyEmbedderResponder, first a KeyPair and second a
                // KeyEvent.
                KeyboardMap.KeyPair pair = (KeyboardMap.KeyPair) first;
                KeyEvent event = (KeyEvent) second;
                KeyEmbedderResponder.a((KeyEmbedderResponder) target, pair, event);
                break;
            // Mode 3 and any unknown mode end here, so they need a PrefetchManager in first.
            default:
                String displayName = (String) target;
                Bundle extras = (Bundle) second;
                PrefetchManager.b((PrefetchManager) first, displayName, extras);
                break;
        }
    }
}
