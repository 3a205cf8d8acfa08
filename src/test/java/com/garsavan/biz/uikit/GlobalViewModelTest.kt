/*
 * Checks startCountDown by placing a state flow under a key in countDownStateFlows, starting a
 * three-second countdown on it and advancing the main looper one second at a time.
 */
package com.garsavan.biz.uikit

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalViewModelTest {
    @Test
    fun countdownCountsDownEachSecondToZero() {
        val viewModel = GlobalViewModel()
        // -1 marks the flow as untouched, so reading 3 after the first idle shows the countdown
        // wrote its start value at once.
        val flow = MutableStateFlow<Any>(-1)
        viewModel.countDownStateFlows["pay"] = flow
        viewModel.startCountDown("pay", 3)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val seen = mutableListOf(flow.value)
        repeat(3) {
            looper.idleFor(Duration.ofSeconds(1))
            seen += flow.value
        }
        // There are four samples: the start value after the first idle, then one per simulated
        // second, ending at 0.
        assertEquals(listOf<Any>(3, 2, 1, 0), seen)
    }
}
