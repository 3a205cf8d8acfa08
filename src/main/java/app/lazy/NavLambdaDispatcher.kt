package app.lazy

import android.content.Context
import android.view.View

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.ActivityNavigator
import androidx.navigation.AnimBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavControllerViewModelKt
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.PopUpToBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.internal.NavBackStackEntryImpl
import androidx.navigation.internal.NavControllerImpl
import androidx.navigation.internal.NavGraphImpl
import androidx.savedstate.serialization.SavedStateConfig_androidKt

import com.garsavan.basic.R

/**
 * One lambda class whose selector picks the branch. arg is cast to the type that branch expects,
 * so a mismatched type throws ClassCastException. Any selector outside 0..28 falls to the List
 * branch.
 */
class NavLambdaDispatcher(val selector: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (selector) {
            // Same four slide animations as SingleTopPopUpOptions. Returns Unit.
            0 -> {
                val ab = arg as AnimBuilder
                ab.enter = R.anim.slide_in_right
                ab.exit = R.anim.slide_out_left
                ab.popEnter = R.anim.slide_in_left
                ab.popExit = R.anim.slide_out_right
                Unit
            }

            // Formats an entry as key=value. Key "a" and value 1 give "a=1", and a null key or
            // value prints as "null".
            1 -> {
                val e = arg as Map.Entry<*, *>
                "${e.key}=${e.value}"
            }

            2 -> {
                val e = arg as Map.Entry<*, *>
                "${e.key}=${e.value}"
            }

            // From here on, each branch passes the cast arg on and returns whatever the called
            // function returns.
            3 -> ActivityNavigator.c(arg as Context)
            4 -> NavController.f(arg as AnimBuilder)
            5 -> NavController.d(arg as PopUpToBuilder)
            6 -> NavController.a(arg as Context)
            7 -> NavControllerViewModelKt.a(arg as CreationExtras)
            8 -> NavDeepLinkBuilder.b(arg as Context)
            9 -> NavDeepLinkBuilder.a(arg as Context)
            10 -> NavDestination.Companion.a(arg as NavDestination)
            11 -> NavGraph.Companion.a(arg as NavDestination)
            12 -> NavGraphBuilder.a(arg as NavDestination)
            13 -> NavOptionsBuilder.c(arg as PopUpToBuilder)
            14 -> NavOptionsBuilder.b(arg as PopUpToBuilder)
            15 -> NavOptionsBuilder.a(arg as PopUpToBuilder)
            16 -> Navigation.a(arg as View)
            17 -> Navigation.b(arg as View)
            18 -> Navigator.a(arg as NavOptionsBuilder)
            19 -> FragmentNavigator.f(arg as Pair<*, *>)
            20 -> FragmentNavigator.k(arg as CreationExtras)
            21 -> NavBackStackEntryImpl.a(arg as CreationExtras)
            22 -> NavControllerImpl.d(arg as NavBackStackEntry)
            23 -> NavControllerImpl.j(arg as NavDestination)
            24 -> NavControllerImpl.k(arg as NavDestination)
            25 -> NavControllerImpl.m(arg as NavDestination)
            26 -> NavControllerImpl.e(arg as NavBackStackEntry)
            27 -> NavControllerImpl.l(arg as NavOptionsBuilder)
            28 -> NavGraphImpl.a(arg as NavDestination)
            else -> SavedStateConfig_androidKt.a(arg as List<*>)
        }
    }
}
