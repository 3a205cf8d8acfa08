// Stand-in for play-services-wallet PaymentData (not on Maven Central): payment JSON carried in a result intent.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    static final String EXTRA = "com.google.android.gms.wallet.PaymentData";
    private final String json;

    public PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent intent) {
        String json = intent == null ? null : intent.getStringExtra(EXTRA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }

    /** Puts this payment's JSON into a result intent, as the payment sheet would. */
    public Intent putIntoIntent(Intent intent) {
        return intent.putExtra(EXTRA, json);
    }
}
