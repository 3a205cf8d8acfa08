/*
 * Checks with Robolectric that a currency the user sets outlasts a later IP-based default, is
 * written to shared preferences as JSON holding its code, and is announced once to change
 * listeners. The listener is added before the calls. In a finally block it is removed and the
 * choice is reset to null, so later tests start without it.
 */
package com.garsavan.basic

import com.garsavan.basic.currency.CurrencyBean
import com.garsavan.basic.currency.CurrencyUtil
import com.garsavan.basic.utils.blankj.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurrencyJobTest {

    /**
     * Builds a bean whose code, name and symbol are all the given code, so the stored JSON is
     * expected to hold the code in quotes.
     */
    private fun bean(code: String) = CurrencyBean().apply { this.code = code; name = code; symbol = code }

    @Test
    fun chosenCurrencyIsKeptAndReadBack() {
        val heard = mutableListOf<String>()
        val listener = object : CurrencyUtil.CurrencyChangeListener {
            override fun onCurrencyChanged(currency: CurrencyBean) { heard += currency.code }
        }
        CurrencyUtil.addCurrencyChangeListener(listener)
        try {
            // SettingPlugin's "changeCurrency"
            CurrencyUtil.setCurrency(bean("JPY"))
            // The IP default found later does not replace the user's choice.
            CurrencyUtil.setIpCurrency(bean("KRW"))
            assertEquals("JPY", CurrencyUtil.getCurrencyCode())
            // Kept for the next start where HomeDataPreloader and getCurrency() read it.
            assertTrue(SPUtils.getInstance("sp_name_currency").getString("currency", "").contains("\"JPY\""))
            // Only one notification is expected, so setIpCurrency after a user choice must not
            // fire the listener.
            assertEquals(listOf("JPY"), heard)
        } finally {
            CurrencyUtil.removeCurrencyChangeListener(listener)
            // Resetting to null keeps the JPY choice held by the CurrencyUtil singleton from
            // reaching later tests.
            CurrencyUtil.setCurrency(null)
        }
    }
}
