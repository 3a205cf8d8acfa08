/*
 * Lazily builds one of three objects, chosen by kind: the activity's view binding (0), the
 * NavHostFragment holding the main content (1), or the main fragment's view binding (any other
 * value). Each branch casts owner, so it must be a MainActivity for kinds 0 and 1 and a
 * MainFragment otherwise. The binding branches inflate the layout and check each required child by
 * ID before building the binding. The first child that is absent is reported by resource name in a
 * NullPointerException.
 */
package com.ixtanix.maiseat.ui

import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.ixtanix.maiseat.R
import com.ixtanix.maiseat.databinding.ActivityMainBinding
import com.ixtanix.maiseat.databinding.FragmentMainBinding

class LazyViewInitializer(owner: Any, kind: Int) : Function0<Any?> {
        val kind: Int
        val owner: Any

        init {
            this.kind = kind
            this.owner = owner
        }

        override fun invoke(): Any {
            when (kind) {
                0 -> {
                    val inflater = ((owner as MainActivity).layoutInflater)
                    val container: ViewGroup? = null
                    // With a null parent and attachToRoot false, the root stays unattached and the
                    // caller decides where it goes.
                    val view = inflater.inflate(R.layout.activity_main, container, false)
                    var id = R.id.debugView
                    // id is reassigned before each lookup, so when one fails the exception names
                    // the view that was actually missing.
                    if (ViewBindings.findChildViewById<ViewStub>(view, id) != null) {
                        id = R.id.nav_host_fragment_content_main
                        if (ViewBindings.findChildViewById<FragmentContainerView>(view, id) != null) {
                            return ActivityMainBinding(view as FrameLayout)
                        }
                    }
                    val missingId = view.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }

                1 -> {
                    val fm = ((owner as MainActivity).supportFragmentManager)
                    val id = R.id.nav_host_fragment_content_main
                    // The non-null cast assumes the container fragment is already registered; if
                    // findFragmentById returns null, the cast throws.
                    return fm.findFragmentById(id) as NavHostFragment
                }

                else -> {
                    val inflater = ((owner as MainFragment).layoutInflater)
                    val container: ViewGroup? = null
                    val view = inflater.inflate(R.layout.fragment_main, container, false)
                    var id = R.id.nav_view
                    val tabBar = ViewBindings.findChildViewById<CustomBottomTabBar>(view, id)
                    if (tabBar != null) {
                        id = R.id.viewPager
                        val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, id)
                        if (viewPager != null) {
                            return FragmentMainBinding(
                                view as ConstraintLayout,
                                tabBar,
                                viewPager
                            )
                        }
                    }
                    val missingId = view.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
            }

        }
    }
