/*
 * Serves a two-argument callback in one of two ways, chosen by kind. With kind 0, owner must be a
 * NavController, the arguments must be an Int and a String, and the result is popBackStack's
 * Boolean. Otherwise, a numeric string request code and a Bundle go to the Flutter tab currently
 * shown in MainFragment's ViewPager as an activity result.
 */
package com.ixtanix.maiseat.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import com.garsavan.flutter.FlutterTabFragment

class NavigationResultHandler(owner: Any, kind: Int) : Function2<Any?, Any?, Any?> {
        val kind: Int
        val owner: Any

        init {
            this.kind = kind
            this.owner = owner
        }

        override fun invoke(requestCode: Any?, resultCode: Any?): Any {

            when (kind) {
                0 -> {
                    var requestCode: Int = requestCode as Int
                    var resultCode: String = resultCode as String
                    return (owner as NavController).popBackStack()
                }
                else -> {
                    var requestCode: String = requestCode as String
                    var resultCode: Bundle = resultCode as Bundle
                    val viewPagerCurrentIndex = ((owner as MainFragment).binding.viewPager.currentItem)
                    val fragments = (owner as MainFragment).adapter?.fragments
                    if (fragments != null) {
                        // An index past the end of the adapter's list yields null, so nothing is
                        // delivered; e.g. current item 3 with 3 fragments.
                        val fragment =
                            if (viewPagerCurrentIndex > fragments.size - 1) null else fragments.get(
                                viewPagerCurrentIndex
                            )
                        if (fragment is FlutterTabFragment) {
                            // toInt throws NumberFormatException on a non-numeric request code;
                            // the result code is fixed at RESULT_OK and the Bundle travels as
                            // Intent extras.
                            fragment.onActivityResult(
                                requestCode.toInt(),
                                Activity.RESULT_OK,
                                Intent().putExtras(resultCode)
                            )
                        }
                    }
                    return Unit
                }
            }

        }
    }
