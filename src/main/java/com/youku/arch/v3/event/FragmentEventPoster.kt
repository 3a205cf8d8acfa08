/*
 * Turns fragment lifecycle callbacks and pull-to-refresh layout callbacks into Event objects
 * posted on the EventBus passed to the constructor, so other code can react to them by subscribing
 * to a type string. Each forwarding method builds a new Event with a fixed type path, puts its
 * arguments into a HashMap keyed mostly by parameter name, sets that map as the event data and
 * posts it. Callbacks with nothing to forward have empty bodies or return null. Nothing is stored
 * between calls, so the order of posted events follows the order in which the host calls these
 * methods.
 */
package com.youku.arch.v3.event

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.youku.arch.v3.io.IResponse
import com.youku.arch.v3.page.FragmentInterceptor
import com.youku.kubus.Event
import com.youku.kubus.EventBus

import java.util.HashMap

/**
 * The bus is the only state held, and every method posts to it. Argument objects go into the map
 * as the same references, so subscribers see the live Context, Bundle, View or layout rather than
 * snapshots.
 */
class FragmentEventPoster(private val eventBus: EventBus) :
    FragmentInterceptor {
    /**
     * Attaching a child fragment posts nothing, so subscribers get no event for it.
     */
    override fun onAttachFragment(childFragment: Fragment?) {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        val event = Event("EventBus://fragment/notification/on_fragment_hidden_changed")
        // Initial capacities are chosen so each map's entries fit without a resize: with the
        // default load factor 0.75, capacity 2 holds 1 entry, 4 holds 3, 8 holds 6 and 16 holds
        // 12. The boolean is stored boxed under "hidden".
        val data = HashMap<String, Any?>(2).also {
            it["hidden"] = hidden
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onInflate(context: Context?, attrs: AttributeSet?, savedInstanceState: Bundle?) {
        val event = Event("EventBus://fragment/notification/on_fragment_inflate")
        // Any of the three arguments may be null and is still put into the map, so a missing key
        // and a null value both read as null through get.
        val data = HashMap<String, Any?>(8).also {
            it["context"] = context
            it["attrs"] = attrs
            it["savedInstanceState"] = savedInstanceState
        }
        event.data = data
        eventBus.post(event)
    }

    /**
     * Argument changes are not forwarded, nor are permission results, activity results or
     * picture-in-picture changes below.
     */
    override fun setArguments(args: Bundle?) {
    }

    override fun onLowMemory() {
        // Low-memory, destroy, destroy-view, detach, pause, resume, start and stop events carry no
        // data map; the type string alone identifies them.
        val event = Event("EventBus://fragment/notification/on_fragment_low_memory")
        eventBus.post(event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }

    /**
     * Returning null here gives the host no animation from this interceptor.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return null
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        val event = Event("EventBus://fragment/notification/on_fragment_configuration_changed")
        val data = HashMap<String, Any?>(2).also {
            it["configuration"] = newConfig
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Like onCreateAnimation, returns null so no inflater is supplied by this interceptor.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater? {
        return null
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        val event = Event("EventBus://fragment/notification/on_fragment_multi_window_mode_changed")
        val data = HashMap<String, Any?>(2).also {
            it["isInMultiWindowMode"] = isInMultiWindowMode
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        val event = Event("EventBus://fragment/notification/on_fragment_view_state_restored")
        val data = HashMap<String, Any?>(2).also {
            it["savedInstanceState"] = savedInstanceState
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val event = Event("EventBus://fragment/notification/on_fragment_save_instance_state")
        val data = HashMap<String, Any?>(2).also {
            // The key is "bundle", not the parameter name. Subscribers receive the live outState
            // itself, so values they put into it while the state is being saved end up in the
            // saved state.
            it["bundle"] = outState
        }
        event.data = data
        eventBus.post(event)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        val event = Event("EventBus://fragment/notification/on_fragment_user_visible_hint")
        // This is the only map here built with the default capacity.
        val data = HashMap<String, Any?>().also {
            it["isVisibleToUser"] = isVisibleToUser
        }
        event.data = data
        // This is the only event here that also sets message, as the text "true" or "false", so a
        // subscriber can read the flag without looking at data.
        event.message = isVisibleToUser.toString()
        eventBus.post(event)
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        val event = Event("EventBus://fragment/notification/on_fragment_create_view")
        // The container is null when the fragment has no parent view, and that null is passed
        // through unchanged.
        val data = HashMap<String, Any?>(8).also {
            it["inflater"] = inflater
            it["container"] = container
            it["savedInstanceState"] = savedInstanceState
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val event = Event("EventBus://fragment/notification/on_fragment_view_created")
        // Unlike most callbacks here, view is non-null, so subscribers can rely on the "view"
        // entry.
        val data = HashMap<String, Any?>(4).also {
            it["view"] = view
            it["savedInstanceState"] = savedInstanceState
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val event =
            Event("EventBus://fragment/notification/on_fragment_activity_created")
        val data = HashMap<String, Any?>(2).also {
            it["savedInstanceState"] = savedInstanceState
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onPageSelected(isSelected: Boolean) {
        val event =
            Event("EventBus://fragment/notification/on_page_selected")
        val data = HashMap<String, Any?>(2).also {
            it["isSelected"] = isSelected
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onFragmentAttach(context: Context?) {
        val event =
            Event("EventBus://fragment/notification/on_fragment_attach")
        val data = HashMap<String, Any?>(2).also {
            it["context"] = context
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onFragmentCreate(savedInstanceState: Bundle?) {
        val event =
            Event("EventBus://fragment/notification/on_fragment_create")
        val data = HashMap<String, Any?>(2).also {
            it["savedInstanceState"] = savedInstanceState
        }
        event.data = data
        eventBus.post(event)
    }

    /**
     * Besides being called as an interceptor method, this method is also invoked on ON_DESTROY
     * when the object is registered as a lifecycle observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onFragmentDestroy() {
        val event =
            Event("EventBus://fragment/notification/on_fragment_destroy")
        eventBus.post(event)
    }

    override fun onDestroyView() {
        val event =
            Event("EventBus://fragment/notification/on_fragment_destroy_view")
        eventBus.post(event)
    }

    override fun onFragmentDetach() {
        val event =
            Event("EventBus://fragment/notification/on_fragment_detach")
        eventBus.post(event)
    }

    override fun onFragmentPause() {
        val event =
            Event("EventBus://fragment/notification/on_fragment_pause")
        eventBus.post(event)
    }

    override fun onFragmentResume() {
        val event =
            Event("EventBus://fragment/notification/on_fragment_resume")
        eventBus.post(event)
    }

    override fun onFragmentStart() {
        val event =
            Event("EventBus://fragment/notification/on_fragment_start")
        eventBus.post(event)
    }

    /**
     * As with onFragmentDestroy, registering the object as a lifecycle observer also routes
     * ON_STOP to this method.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onFragmentStop() {
        val event =
            Event("EventBus://fragment/notification/on_fragment_stop")
        eventBus.post(event)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val event = Event("EventBus://refresh/notification/on_refresh")
        val data = HashMap<String, Any?>(2).also {
            it["refreshLayout"] = refreshLayout
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val event = Event("EventBus://refresh/notification/on_load_more")
        val data = HashMap<String, Any?>(2).also {
            it["refreshLayout"] = refreshLayout
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onApiResponse(response: IResponse?) {
        val event = Event("EventBus://refresh/notification/on_api_response")
        val data = HashMap<String, Any?>(2).also {
            it["response"] = response
        }
        event.data = data
        eventBus.post(event)
    }

    /**
     * The annotation only silences the lint check for restricted APIs.
     */
    @SuppressLint("RestrictedApi")
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        val event = Event("EventBus://refresh/notification/on_refresh_state_changed")
        // Both states are put into the map, so a subscriber can react to a particular transition,
        // such as one specific old state going to one specific new state, without tracking earlier
        // events.
        val data = HashMap<String, Any?>(4).also {
            it["refreshLayout"] = refreshLayout
            it["oldState"] = oldState
            it["newState"] = newState
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onHeaderMoving(
        header: RefreshHeader,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int
    ) {
        val event = Event("EventBus://refresh/notification/on_header_moving")
        // Six entries go into capacity 16, whose resize threshold is 12. percent is boxed as Float
        // and offset, headerHeight and maxDragHeight as Int, so subscribers must cast to those
        // exact types.
        val data = HashMap<String, Any?>(16).also {
            it["header"] = header
            it["isDragging"] = isDragging
            it["percent"] = percent
            it["offset"] = offset
            it["headerHeight"] = headerHeight
            it["maxDragHeight"] = maxDragHeight
        }
        event.data = data
        eventBus.post(event)
    }

    /**
     * The release event forwards the header with its height and maximum drag height but not the
     * drag offset, so a subscriber needing the last offset must keep it from the moving events.
     */
    override fun onHeaderReleased(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {
        val event = Event("EventBus://refresh/notification/on_header_released")
        val data = HashMap<String, Any?>(8).also {
            it["header"] = header
            it["headerHeight"] = headerHeight
            it["maxDragHeight"] = maxDragHeight
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onHeaderStartAnimator(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {
        val event = Event("EventBus://refresh/notification/on_header_start_animator")
        val data = HashMap<String, Any?>(8).also {
            it["header"] = header
            it["headerHeight"] = headerHeight
            it["maxDragHeight"] = maxDragHeight
        }
        event.data = data
        eventBus.post(event)
    }

    /**
     * success reports whether the refresh that the header is finishing succeeded, and is stored
     * boxed under "success".
     */
    override fun onHeaderFinish(header: RefreshHeader, success: Boolean) {
        val event = Event("EventBus://refresh/notification/on_header_finish")
        val data = HashMap<String, Any?>(2).also {
            it["header"] = header
            it["success"] = success
        }
        event.data = data
        eventBus.post(event)
    }

    override fun onFooterMoving(
        footer: RefreshFooter,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        maxDragHeight: Int
    ) {
        val event = Event("EventBus://refresh/notification/on_footer_moving")
        // Mirrors onHeaderMoving with footer keys: "footer" and "footerHeight" replace "header"
        // and "headerHeight", while the other keys keep the same names and types.
        val data = HashMap<String, Any?>(16).also {
            it["footer"] = footer
            it["isDragging"] = isDragging
            it["percent"] = percent
            it["offset"] = offset
            it["footerHeight"] = footerHeight
            it["maxDragHeight"] = maxDragHeight
        }
        event.data = data
        eventBus.post(event)
    }
    /**
     * Mirrors onHeaderReleased with footer keys, posting under its own type string.
     */
    override fun onFooterReleased(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int) {
        val event = Event("EventBus://refresh/notification/on_footer_released")
        val data = HashMap<String, Any?>(8).also {
            it["footer"] = footer
            it["footerHeight"] = footerHeight
            it["maxDragHeight"] = maxDragHeight
        }
        event.data = data
        eventBus.post(event)
    }
    /**
     * Mirrors onHeaderStartAnimator with footer keys, posting under its own type string.
     */
    override fun onFooterStartAnimator(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int) {
        val event = Event("EventBus://refresh/notification/on_footer_start_animator")
        val data = HashMap<String, Any?>(8).also {
            it["footer"] = footer
            it["footerHeight"] = footerHeight
            it["maxDragHeight"] = maxDragHeight
        }
        event.data = data
        eventBus.post(event)
    }
    override fun onFooterFinish(footer: RefreshFooter, success: Boolean) {
        val event = Event("EventBus://refresh/notification/on_footer_finish")
        // Two entries go into capacity 4, whose threshold is 3, so the map never grows.
        val data = HashMap<String, Any?>(4).also {
            it["footer"] = footer
            it["success"] = success
        }
        event.data = data
        eventBus.post(event)
    }
}
