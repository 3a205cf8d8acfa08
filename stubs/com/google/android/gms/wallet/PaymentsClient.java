// Stand-in for play-services-wallet PaymentsClient (not on Maven Central): there is no payment service
// here, so it answers not ready and unpaid unless a test's own call sets readyToPay / paymentData.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;

public class PaymentsClient {
    public static boolean readyToPay = false;
    public static PaymentData paymentData = null;
    public static PaymentDataRequest lastRequest = null;

    final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Task.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        lastRequest = request;
        if (!readyToPay || paymentData == null) {
            return Task.forException(new IllegalStateException("not paid"));
        }
        return Task.forResult(paymentData);
    }
}
