/*
 * Wires page state views, route tracking and page analytics into the fragment lifecycle. onCreate
 * picks the state views from a ServiceLoader generator, or else by the navigation controller's
 * package name. It then derives a route name from the class's Graph annotation, pushes a PageInfo
 * onto ImsNav.routeStack, and copies an sqm argument into a global tracker property. onCreateView
 * tracks a page view, onResume and onPause report page enter and exit, and onDestroy pops the
 * route and clears sqm. A lazily built loading dialog is shown and hidden on request.
 */
package com.garsavan.biz.uikit.page

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.PageInfo
import com.garsavan.basic.utils.bundleToMap
import com.garsavan.biz.uikit.widgets.MaiSeatStateEmptyView
import com.garsavan.biz.uikit.widgets.MaiSeatStateFailedView
import com.garsavan.biz.uikit.widgets.MaiSeatStateNetErrorView
import com.garsavan.biz.uikit.widgets.StgStateEmptyView
import com.garsavan.biz.uikit.widgets.StgStateFailedView
import com.garsavan.biz.uikit.widgets.StgStateLoadingView
import com.garsavan.biz.uikit.widgets.StgStateNetErrorView
import com.garsavan.datas.trace.ExploreEventManager
import com.garsavan.tracker.PageTrackerReportManager
import com.garsavan.tracker.contract.ITrackerBizInterface
import com.garsavan.uikit.architecture.mvi.AbsMviFragment
import com.garsavan.uikit.architecture.mvi.MviSingleEvent
import com.garsavan.uikit.architecture.mvi.MviViewModel
import com.garsavan.uikit.ui.page.pagestate.IPageStateViewGenerator
import com.garsavan.uikit.ui.widget.HKTLoadingDialog
import com.youku.arch.v3.page.state.State
import java.util.ServiceLoader

/**
 * Subclasses supply the view model type; onCreate is final, so any per-page setup belongs in later
 * callbacks.
 */
abstract class BaseFragment<VM: MviViewModel<MviSingleEvent>>: AbsMviFragment<VM>(){
    companion object{
        const val defaultFlag = 0
    }

    /**
     * reportPageExit overwrites pageName, spm-cnt and spm here on each call and sends the whole
     * map, so any other entries placed in it are sent along.
     */
    val pageProperties = LinkedHashMap<String, String?>()

    /**
     * Null or empty turns off both enter and exit reporting; subclasses override it to take part.
     */
    open val pageName: String? get() = null

    /**
     * Built on first use, so requireContext() runs only when the dialog is first shown or hidden,
     * which must happen while the fragment is attached.
     */
    private val loadingDialog by lazy { HKTLoadingDialog(requireContext(), true, false) }

    open fun reportPageExit(){
        if (TextUtils.isEmpty(pageName)) return;
        val activity = activity
        if (!TextUtils.isEmpty(pageName)) {
            pageProperties["pageName"] = pageName
            // spmA comes from the first ITrackerBizInterface service and falls back to "maiapp";
            // for example, a pageName of "detail" gives "maiapp.detail" for both spm-cnt and spm.
            val spmA = ServiceLoader.load(ITrackerBizInterface::class.java)
                ?.firstServiceOrNull()?.getSpmA() ?: "maiapp"
            pageProperties["spm-cnt"] = "${spmA}.${pageName}"
            pageProperties["spm"] = "${spmA}.${pageName}"
        }
        // Properties are updated before the disappear call, and each call is skipped if
        // loadPageTrackerReport returns null.
        PageTrackerReportManager.loadPageTrackerReport()?.updatePageProperties(activity, pageProperties)
        PageTrackerReportManager.loadPageTrackerReport()?.pageDisAppear(activity)
    }

    open fun reportPageEnter(){
        if (TextUtils.isEmpty(pageName)) return;
        val activity = activity
        // Only the appear event is sent here; page properties are sent on exit.
        PageTrackerReportManager.loadPageTrackerReport()?.pageAppearDonotSkip(activity)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A generator found through ServiceLoader takes priority, and it sets no LOADING view,
        // whereas the stg branch does.
        val defaultStateViewGenerator: IPageStateViewGenerator? = ServiceLoader.load(
            IPageStateViewGenerator::class.java
        ).firstServiceOrNull()
        val context: Context = requireContext()
        // This is null when navController or its context is null, and a null value falls through
        // to the default widget set.
        val currentPackageName = ImsNav.navController?.context?.packageName
        if(defaultStateViewGenerator!=null){
            setStateView(State.NO_NETWORK, defaultStateViewGenerator.generateNetErrorView(context))
            setStateView(State.NO_DATA, defaultStateViewGenerator.generateEmptyView(context))
            setStateView(State.FAILED, defaultStateViewGenerator.generateFailedView(context))
        }else if (TextUtils.equals(currentPackageName, "com.garsavan.stg")) {
            setStateView(State.LOADING, StgStateLoadingView(requireContext()))
            setStateView(State.NO_NETWORK,StgStateNetErrorView(requireContext()))
            setStateView(State.NO_DATA,StgStateEmptyView(requireContext()))
            setStateView(State.FAILED,StgStateFailedView(requireContext()))
        }else {
            setStateView(State.NO_NETWORK,MaiSeatStateNetErrorView(requireContext()))
            setStateView(State.NO_DATA,MaiSeatStateEmptyView(requireContext()))
            setStateView(State.FAILED,MaiSeatStateFailedView(requireContext()))
        }
        // Null when the class carries no Graph annotation.
        var routeName:String? = this::class.annotations.firstOrNull { annotation ->
            annotation is Graph
        }?.let { (it as Graph).value }
        // Container routes are replaced by their real target: a Flutter page name or an H5 url
        // taken from arguments. mainPage is never recorded, and a missing argument also leaves the
        // route null.
        routeName = if(routeName == "flutterNavPage"){
            arguments?.getString("flutter_page_name")
        }else if(routeName == "H5ContainerFragment"){
            arguments?.getString("url")
        }else if(routeName == "mainPage"){
            null
        }else{
            routeName
        }
        if(routeName!=null){
            // The PageInfo is keyed by the fragment tag, or by toString() when the fragment is
            // untagged, and onDestroy removes this same object.
            pageInfo = PageInfo(routeName ,tag?:toString())
            ImsNav.routeStack.add(pageInfo)
        }
        
        // 解析sqm参数并处理
        parseSqmParameter()
        
        Log.d("BaseFragment", "onCreate: value $this")
    }

    /**
     * Set in onCreate, read by onCreateView for tracking and by onDestroy to pop the route stack;
     * it stays null for mainPage and for classes without a route.
     */
    var pageInfo: PageInfo? = null

    /**
     * Holds a value only while this page has set the global sqm property; clearSqmParameter resets
     * it.
     */
    var sqmParam: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("BaseFragment", "onCreateView: $this")
        // An empty name is used when no route was recorded, so the page view is still tracked
        // along with the class simple name.
        val pageName = pageInfo?.routeName?: ""
        val map = arguments.bundleToMap()
        val simpleName = javaClass.simpleName
        ExploreEventManager.trackPageView(pageName,simpleName,map)
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Skipped for pages that never pushed a route in onCreate.
        if(pageInfo!=null){
            ImsNav.routeStack.remove(pageInfo)
            Log.d("BaseFragment", "onDestroy: value ${ImsNav.routeStack}")
        }
        
        // 清理sqm参数的全局属性
        clearSqmParameter()
        
        Log.d("BaseFragment", "onDestroy: $this")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("BaseFragment", "onDestroyView: $this")
    }

    /**
     * Exit is reported on every pause and enter on every resume, so each return to the page counts
     * as a fresh visit.
     */
    override fun onPause() {
        super.onPause()
        reportPageExit()
        Log.d("BaseFragment", "onPause: $this")
    }

    override fun onResume() {
        super.onResume()
        reportPageEnter()
        Log.d("BaseFragment", "onResume: $this ${ImsNav.routeStack}")
    }

    
    /**
     * 解析sqm参数并处理
     * 将sqm参数添加到sqmParam变量和pageTrackerReport的全局变量中
     */
    private fun parseSqmParameter() {
        try {
            // A String sqm is used as is, while Int, Long, Double, Float and Boolean go through
            // toString (e.g. 42L gives "42"). Any other type is dropped, and an empty result
            // leaves sqmValue null, so nothing is set.
            var sqmValue: String? = null
            
            // 1. 从arguments中获取sqm参数
            arguments?.let { args ->
                val sqmString: String? = args.get("sqm")?.let { sqm ->
                    when (sqm) {
                        is String -> {
                            sqm
                        }
                        is Int, is Long, is Double, is Float, is Boolean -> {
                            sqm.toString()
                        }
                        else -> {
                            null
                        }
                    }
                }
                if (!sqmString.isNullOrEmpty()) {
                    sqmValue = sqmString
                    Log.d("BaseFragment", "parseSqmParameter from arguments: $sqmValue")
                }
            }
            
            // 2. 处理sqm参数（如果存在）
            if (!sqmValue.isNullOrEmpty()) {
                // 保存到sqmParam变量
                sqmParam = sqmValue
                
                // 设置到pageTrackerReport的全局属性中
                PageTrackerReportManager.setGlobalProperty("sqm", sqmValue)
                Log.d("BaseFragment", "parseSqmParameter: set global property sqm = $sqmValue")
            }
            
        } catch (e: Exception) {
            // Failures are logged and swallowed so that onCreate still completes.
            Log.e("BaseFragment", "parseSqmParameter: exception", e)
        }
    }
    
    /**
     * 清理sqm参数的全局属性
     */
    private fun clearSqmParameter() {
        // Only a page that set sqm clears it, by writing an empty string over the global property.
        // sqmParam is then reset, so a second call does nothing.
        try {
            // 如果当前页面使用了sqm参数，清理相关属性
            if (!sqmParam.isNullOrEmpty()) {
                // 设置一个空值来覆盖全局属性
                PageTrackerReportManager.setGlobalProperty("sqm", "")
                Log.d("BaseFragment", "clearSqmParameter: clear global property sqm")
                sqmParam = null
            }
        } catch (e: Exception) {
            Log.e("BaseFragment", "clearSqmParameter: exception", e)
        }
    }

    /**
     * 显示加载对话框的API
     */
    fun showLoadingDialog(forceShow: Boolean = false) {
       // Makes the dialog cancellable by back press and by touching outside it, and shows it
       // without dimming the background; forceShow does not change this path.
       val dialog = loadingDialog.dialog
       dialog.setCancelable(true)
       dialog.setCanceledOnTouchOutside(true)
        loadingDialog.applyDimming(false);
        loadingDialog.show();
    }

    /**
     * 隐藏加载对话框的API
     */
    fun hideLoadingDialog() {
        // Builds the dialog first if it has never been created.
        loadingDialog.dismiss()
    }
}
