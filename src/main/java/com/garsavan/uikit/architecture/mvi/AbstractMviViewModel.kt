package com.garsavan.uikit.architecture.mvi

import android.os.Looper
import androidx.annotation.AnyThread
import androidx.lifecycle.ViewModel
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.ThreadUtils
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

    /**
     * 仅处理Event的ViewModel
     */
     abstract class AbstractMviViewModel : ViewModel(),
        MviViewModel<MviSingleEvent> {
        override val logTag: String by lazy(LazyThreadSafetyMode.PUBLICATION) {
            this.toString()
        }
        /**
         * With UNLIMITED capacity trySend never fails for lack of space; after onCleared closes
         * the channel, it fails.
         */
        private val eventChannel: Channel<MviSingleEvent> = Channel(Channel.UNLIMITED)
        /**
         * receiveAsFlow hands each event to only one collector, even if several collect at once.
         */
        override val eventFlow: Flow<MviSingleEvent> = eventChannel.receiveAsFlow()
        /**
         * Can be invoked from any thread; off the main thread the call is posted to it
         */
        @AnyThread
        fun sendEvent(
            event: SingleEvent
        ){
            if(Looper.myLooper()==Looper.getMainLooper()){
                val result = eventChannel.trySend(event) // NON-BLOCKING
                if (result.isFailure){
                    val ext = result.exceptionOrNull()
                    LogUtils.e(logTag,ext, "Failed to send event: $event")
                    return
                }
                // A failure, for example when sending after onCleared, is logged and the event
                // dropped above, so this is only reached on success.
                result.getOrThrow()
            }else{
                // The posted call runs sendEvent again on the main thread, where the first branch
                // handles it.
                ThreadUtils.runOnUiThread { sendEvent(event) }
            }
        }

        final override fun onCleared() {
            super.onCleared()
            eventChannel.close()
            LogUtils.d(logTag, "onCleared")
        }

         companion object {

         }

    }
