/*
 * Configures navigation options with the given single-top flag, an optional popUpTo and fixed
 * slide animations.
 */
package app.lazy

import androidx.navigation.NavOptionsBuilder

import com.garsavan.basic.R

class SingleTopPopUpOptions(
    val popUpToRoute: String?,
    val singleTop: Boolean,
    val popUpToInclusive: Boolean,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = singleTop
        // A null or empty route skips popUpTo entirely, so no destinations are popped from the
        // back stack.
        popUpToRoute?.takeIf { it.isNotEmpty() }?.let { route ->
            builder.popUpTo(route) {
                inclusive = popUpToInclusive
            }
        }
        builder.anim {
            enter = R.anim.slide_in_right
            exit = R.anim.slide_out_left
            popEnter = R.anim.slide_in_left
            popExit = R.anim.slide_out_right
        }
    }
}
