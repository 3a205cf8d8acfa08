package com.garsavan.basic

import com.garsavan.basic.language.LanguageBean
import com.garsavan.basic.language.LanguageManager
import com.garsavan.basic.language.LanguageUtil
import com.garsavan.basic.language.getTextByResId
import com.ixtanix.maiseat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageJobTest {

    @Test
    fun languageIsReadChangedKeptAndHeard() {
        LanguageUtil.cachedLanguage = null
        // Nothing saved yet: the system locale (en_US under Robolectric) is used.
        assertEquals("en_US", LanguageUtil.getCurrentLanguage().code)

        var heard = 0
        val listener = object : LanguageUtil.LanguageChangeListener {
            override fun onLanguageChanged() { heard++ }
        }
        LanguageUtil.addLanguageChangeListener(listener)
        try {
            LanguageUtil.setCurrentLanguage(LanguageBean.LANGUAGE_ZH_TW)
            // The next start clears the cache (SplashFragment) and reads the saved choice back.
            LanguageUtil.cachedLanguage = null
            assertEquals("zh_TW", LanguageUtil.getCurrentLanguage().code)
            // The home title's language button moves on to the next supported language.
            LanguageManager.toggleLanguage()
            LanguageUtil.cachedLanguage = null
            assertEquals("en_US", LanguageUtil.getCurrentLanguage().code)
            assertEquals(2, heard)
        } finally {
            LanguageUtil.removeLanguageChangeListener(listener)
            LanguageUtil.cachedLanguage = null
        }
    }

    @Test
    fun textIsFoundOnAScreenStartedBeforeTheUtils() {
        // The start-up tasks (and so the utils) run after the first activity has started.
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        assertEquals("MaiSeat", getTextByResId(R.string.app_name))
    }
}
