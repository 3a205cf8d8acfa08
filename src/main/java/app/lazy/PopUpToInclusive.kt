/*
 * Applies a fixed inclusive flag to a popUpTo builder when invoked.
 */
package app.lazy

import androidx.navigation.PopUpToBuilder

class PopUpToInclusive(val inclusive: Boolean) : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = inclusive
    }
}
