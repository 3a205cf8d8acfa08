/*
 * Exposes shared UI flows and runs keyed countdowns that tick once per second. Before calling
 * startCountDown, a caller puts a StateFlow into countDownStateFlows under the key. Each tick
 * emits the remaining seconds to that flow, and the finish emits 0.
 */
package com.garsavan.biz.uikit

import android.os.CountDownTimer
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class GlobalViewModel : AbstractMviViewModel() {
    val messageFlow = MutableSharedFlow<Boolean>()
    val eventFlow2 = MutableSharedFlow<String?>()
    val loadingFlow = MutableStateFlow(false)

    private val countDownTimers: LinkedHashMap<String, CountDownTimer> =
        LinkedHashMap<String, CountDownTimer>()
    val countDownStateFlows = LinkedHashMap<String, MutableStateFlow<Any>>()

    fun startCountDown(key: String, duration: Int) {
        // Restarting a key cancels its running timer first, so each key has only one live timer.
        countDownTimers.remove(key)?.cancel()
        val countDownTimer = object : CountDownTimer((duration * 1000).toLong(), 1000) {
            override fun onFinish() {
                val flow: MutableStateFlow<Any>? = countDownStateFlows[key]
                flow!!.tryEmit(0)
                countDownTimers.remove(key)
            }

            override fun onTick(millisUntilFinished: Long) {
                // With 2400 ms left this emits 2, and with 600 ms left it emits 1, so 0 is only
                // ever emitted by onFinish.
                val time = (if (millisUntilFinished < 1000) 1 else millisUntilFinished / 1000).toInt()
                countDownStateFlows[key]?.tryEmit(time)
            }
        }
        countDownTimers[key] = countDownTimer
        countDownTimer.start()
    }

    init {
        // Cancels any timers still running when the view model is cleared.
        addCloseable {
            countDownTimers.values.forEach { it.cancel() }
            countDownTimers.clear()
        }
    }

    companion object
}
