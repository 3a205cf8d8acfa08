package app.lazy

import androidx.navigation.AnimBuilder

import com.garsavan.basic.R

/**
 * One lambda class whose selector picks the branch. arg is cast to the type that branch expects,
 * so a mismatched type throws ClassCastException. Any selector other than 0 and 1 formats an entry
 * as selector 1 does.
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
                val entry = arg as Map.Entry<*, *>
                "${entry.key}=${entry.value}"
            }

            else -> {
                val entry = arg as Map.Entry<*, *>
                "${entry.key}=${entry.value}"
            }
        }
    }
}
