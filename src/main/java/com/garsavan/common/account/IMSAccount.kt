/*
 * Keeps the user's account record in one process-wide object, judges whether it counts as logged
 * in, and tells registered listeners about login and logout transitions. Each login check re-reads
 * the stored record, asking a user strategy first and falling back to app-type rules. Writes
 * through accountInfo compare the login state before and after, and clearAccount reuses that
 * setter. navigateToLogin likewise prefers a navigation strategy before routing by app type.
 */
package com.garsavan.common.account

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.manager.AppStrategyManager
import com.garsavan.basic.manager.IUserStrategy
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.RouteOption
import com.garsavan.basic.nav.buildSchemeBuilder
import com.garsavan.basic.nav.popWhileCurrentRoute
import com.garsavan.basic.nav.toNativePage
import com.garsavan.common.listener.ILoginStateChangeListener
import com.garsavan.datas.KVPreference
import com.garsavan.tracker.PageTrackerReportManager

object IMSAccount {
    /**
     * Read only by storedAccountInfo and written only by the accountInfo setter.
     */
    private var _accountInfoStore: UserInfo by KVPreference(
        "IMS_ACCOUNT_INFO", UserInfo.empty()
    )
    var initialized = false
    internal val loginListeners = mutableListOf<ILoginStateChangeListener>()
    private val loginStateNotifier = LoginStateNotifier()
    val csrInfo: CsrInfo by lazy { CsrInfo() }

    // Stored account info; also reports a non-empty mixId to the tracker on every read
    val storedAccountInfo: UserInfo
        get() {
            return _accountInfoStore.also {
                it.mixId.takeUnless { id -> id.isNullOrEmpty() }?.let { id ->
                    PageTrackerReportManager.setGlobalProperty("mixId", id)
                }
            }
        }

    val isLoggedIn: Boolean
        @JvmStatic get() {
            // A strategy answer, true or false, is final; the app-type rules below apply only when
            // there is no strategy or it returns null.
            val loggedIn =
                AppStrategyManager.getStrategy(ImsNav.navController?.context, IUserStrategy::class.java)
                    ?.isLoggedIn(storedAccountInfo)
            if (loggedIn != null) {
                return loggedIn
            }
            if (ImsNav.isFlutterApp()) {
                return storedAccountInfo.mixId.isNullOrEmpty().not()
                        && storedAccountInfo.nick.isNullOrEmpty().not()
            }
            if (ImsNav.isPartnerApp()) {
                return storedAccountInfo.ssid.isNullOrEmpty().not()
                        && storedAccountInfo.uuid.isNullOrEmpty().not()
            }
            // Default apps also require an avatar, while a Flutter app accepts mixId and nick
            // alone.
            return storedAccountInfo.mixId.isNullOrEmpty().not()
                    && storedAccountInfo.nick.isNullOrEmpty().not()
                    && storedAccountInfo.avatar.isNullOrEmpty().not()
        }

    var accountInfo: UserInfo
        get() {
            // Hides a partially filled record: callers get UserInfo.empty() unless the stored
            // record passes the login check.
            return if (isLoggedIn.not()) {
                UserInfo.empty()
            } else {
                storedAccountInfo
            }
        }
        set(value) {
            // Captured before the write because isLoggedIn reads the stored record. Only a change
            // from logged out to logged in notifies, so saving again while logged in stays silent.
            val wasLoggedIn = isLoggedIn
            _accountInfoStore = value
            if (!wasLoggedIn && isLoggedIn) {
                loginStateNotifier.onLoginSuccess()
            }
        }

    fun addLoginStateListener(listener: ILoginStateChangeListener) {
        if (listener !in loginListeners) {
            loginListeners.add(listener)
        }
    }

    fun removeLoginStateListener(listener: ILoginStateChangeListener) {
        loginListeners.remove(listener)
    }

    fun navigateToLogin(needHintTitle: Boolean = false): Boolean {
        AppStrategyManager.getNavigationStrategy(ImsNav.navController?.context)?.run {
            return navigateToLogin(ImsNav.navController, needHintTitle)
        }
        val currentRoute = ImsNav.navController?.currentDestination?.route
        val routeOption = if (needHintTitle) RouteOption("userLogin", true) else null
        // Already on the native login route, so nothing is opened and false is returned.
        if (currentRoute == "userLogin") return false
        if (ImsNav.isFlutterApp()) {
            return NavigatorProxy.getNavHandler(null).withUrl(
                "login_entry".buildSchemeBuilder("flutter").build().toString()
            ).toPage(null)
        } else if (ImsNav.isBlankPackage()) {
            // userLogin becomes the start destination, and the listed routes go to
            // popWhileCurrentRoute before navigating.
            ImsNav.navController?.graph?.setStartDestination("userLogin")
            ImsNav.navController?.popWhileCurrentRoute(
                "mainPage",
                "splashPage",
                "debugPage",
                "testPage",
            )
            return NavigatorProxy.getNavHandler(null)
                .toNativePage("userLogin", routeOption)
                .toPage(null)
        } else if (ImsNav.isPartnerApp()) {
            // Partner apps use loginContainer instead and pass no route option, so needHintTitle
            // has no effect here.
            ImsNav.navController?.graph?.setStartDestination("loginContainer")
            ImsNav.navController?.popWhileCurrentRoute(
                "splashPage",
                "homeContainer",
                "check",
                "choosePerform",
                "ruleSet",
                "debugPage",
                "testPage",
            )
            return NavigatorProxy.getNavHandler(null)
                .toNativePage("loginContainer", null).toPage(null)
        }
        return false
    }

    fun clearAccount() {
        // Read before clearing so onLogout fires only for a user who was logged in; the tracker's
        // mixId is reset to empty as well.
        val wasLoggedIn = isLoggedIn
        accountInfo = UserInfo.empty()
        PageTrackerReportManager.setGlobalProperty("mixId", "")
        if (wasLoggedIn) {
            loginStateNotifier.onLogout()
        }
    }
}
