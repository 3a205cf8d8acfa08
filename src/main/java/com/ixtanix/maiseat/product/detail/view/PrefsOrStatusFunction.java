/*
 * Kotlin callback that does one of two jobs by mode. Mode 0 returns a Context's private
 * SharedPreferences named ai_translate_settings. Any other mode reads the next button status from
 * a CountDownContainer and passes it to that container's timer-finished listener.
 */
package com.ixtanix.maiseat.product.detail.view;

import android.content.Context;

import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PrefsOrStatusFunction implements Function0 {
    public final Object target;
    public final int mode;

    public PrefsOrStatusFunction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return ((Context) target).getSharedPreferences("ai_translate_settings", 0);
            default:
                ProductDetailDataBean productData = ((CountDownContainer) target).productData;
                ProductDetailDataBean.ButtonBean buttonBean = productData != null ? productData.getButton() : null;
                // Missing product data or a missing button falls back to status 0 and a null
                // message key, so the listener is still called.
                int status = buttonBean != null ? buttonBean.getNextStatus() : 0;
                String statusMsgKey = buttonBean != null ? buttonBean.getNextStatusMsgKey() : null;
                Function2 listener = ((CountDownContainer) target).onTimerFinished;
                if (listener != null) {
                    listener.invoke(status, statusMsgKey);
                }
                return Unit.INSTANCE;
        }
    }
}
