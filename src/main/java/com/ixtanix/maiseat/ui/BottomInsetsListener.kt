/*
 * Either pads the bottom tab bar above the navigation bar or, as an accessibility command, sets a
 * side sheet's state, depending on which callback it is registered as. owner is cast to
 * CustomBottomTabBar or SideSheetBehavior when the callback runs, so an owner of the wrong type
 * throws ClassCastException.
 */
package com.ixtanix.maiseat.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.google.android.material.sidesheet.SideSheetBehavior

class BottomInsetsListener(
        private val owner: Any,
        private val mode: Int
    ) : OnApplyWindowInsetsListener, AccessibilityViewCommand {
        override fun onApplyWindowInsets(
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val insetsIgnoringVisibility = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())

            // Taking the larger of the visible and visibility-ignoring insets keeps the padding
            // when the bar is hidden; e.g. 0 and 48 with mode 16 gives a bottom padding of 64.
            val effectiveBottomInset = maxOf(
                navigationInsets.bottom,
                insetsIgnoringVisibility.bottom
            )

            (owner as CustomBottomTabBar).tabBarContainer.apply {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    mode + effectiveBottomInset
                )
            }
            return insets
        }
        override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
            // The side sheet's accessibility command moves the sheet to the state held in mode.
            (owner as SideSheetBehavior<*>).state = mode
            return true
        }
    }
