/*
 * Declares login and session operations whose behavior is left to implementations.
 */
package com.alibaba.pictures.dolores.login

import org.json.JSONObject

interface IDoloresLoginDelegate {
  fun isSessionValid(): Boolean

  fun doLogin(showUI: Boolean, loginListener: IDoloresLoginListener)

  fun needCheckAndLoginByResponse(response: JSONObject?): Boolean

  fun registerSession(api: String?)

  fun doRegisterSessionFail(api: String?)
}
