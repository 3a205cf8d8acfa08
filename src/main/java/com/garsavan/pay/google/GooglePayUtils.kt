package com.garsavan.pay.google

import android.app.Activity
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.garsavan.common.build.BuildTypeService

object GooglePayUtils {
    /**
     * Production environment for a release build, test environment otherwise; a missing build
     * service also counts as not production. Each call builds a new client bound to the activity.
     */
    fun createPaymentsClient(activity: Activity): PaymentsClient {
        val service = BuildTypeService.loadService()
        val environment = if (service?.isDebugBuild() == false) {
            WalletConstants.ENVIRONMENT_PRODUCTION
        } else {
            WalletConstants.ENVIRONMENT_TEST
        }
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(environment)
            .build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }
}
