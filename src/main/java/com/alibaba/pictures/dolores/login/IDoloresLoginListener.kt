package com.alibaba.pictures.dolores.login

/**
 * Told when a login that Dolores asked for has succeeded.
 */
interface IDoloresLoginListener {
    fun onLoginSuccess()
}
