/*
 * Singleton that looks up the login delegate on every call. It answers session checks directly and
 * posts login requests to the main thread.
 */
package com.alibaba.pictures.dolores.login

import android.os.Handler
import android.os.Looper
import com.alibaba.pictures.dolores.DoloresBusiness

/**
 * Asks the registered IDoloresLoginDelegate for a login, on the main thread.
 */
class DoloresLoginHandler private constructor() {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * With no delegate registered, the session counts as valid.
     */
    fun isSessionValid(): Boolean = DoloresBusiness.loginDelegate?.isSessionValid() ?: true

    fun doLogin(showUI: Boolean, listener: IDoloresLoginListener? = null) {
        // With no delegate the login is dropped. With one, a missing listener is replaced by one
        // that ignores success.
        val delegate = DoloresBusiness.loginDelegate ?: return
        mainHandler.post {
            delegate.doLogin(showUI, listener ?: object : IDoloresLoginListener {
                override fun onLoginSuccess() = Unit
            })
        }
    }

    companion object {
        @JvmStatic
        val instance: DoloresLoginHandler by lazy { DoloresLoginHandler() }
    }
}
