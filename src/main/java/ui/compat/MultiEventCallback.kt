package ui.compat

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.Editable
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.cydevex.popcorn.activity.MockFamilyListActivity
import com.cydevex.popcorn.activity.OpenMockCaseListActivity
import com.cydevex.popcorn.mtop.MTopManager
import com.cydevex.popcorn.ui.home.PopcornHomeViewModel
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.inject.Deferred
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.idlefish.flutterboost.Messages
import com.garsavan.basic.manager.ActivityResultLauncherManager
import com.garsavan.basic.utils.EdgeToEdgeUtil
import com.taobao.android.virtual_thread.face.ThreadNameFactory
import com.taobao.phenix.intf.event.IPhenixListener
import com.taobao.phenix.intf.event.PhenixEvent
import com.taobao.phenix.intf.event.PrefetchEvent
import io.flutter.util.ViewUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

/**
 * 按 mode 分发的多接口回调实现
 * @param mode 模式常量，决定各回调的具体行为
 */
class MultiEventCallback(
    val mode: Int
) : ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, ObservableOnSubscribe<Any>, Consumer<Any>, IPhenixListener<PhenixEvent>, Interpolator,
    Function<Any, Any>, ActivityResultCallback<Any>, ComponentRegistrarProcessor, LibraryVersionComponent.VersionExtractor<Context>, ComponentFactory<Any>, Deferred.DeferredHandler<Any>, Messages.FlutterRouterApi.Reply<Any>, ViewUtils.ViewVisitor, ThreadNameFactory, OnApplyWindowInsetsListener {
    override fun apply(cornerSize: CornerSize): CornerSize {
        return MaskableFrameLayout.a(cornerSize)
    }
    
    override fun countLength(sequence: Editable?): Int {
        return TextInputLayout.b(sequence)
    }
    
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (mode) {
            9 -> {
                MockFamilyListActivity.subscribeFamilyList(emitter)
            }
            10 -> {
                OpenMockCaseListActivity.subscribeCaseList(emitter)
            }
            else -> {
                MTopManager.subscribeRequest(emitter)
            }
        }
    }
    
    override fun accept(it: Any) {
        MTopManager.handleResult(it as List<*>)
    }
    
    override fun apply(`object`: Any): Any {
        return PopcornHomeViewModel.transformList(`object` as List<String>)
    }
    
    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.components
    }
    
    override fun b() {
    
    }
    
    override fun onHappen(event: PhenixEvent): Boolean {
        val prefetchEvent = event as PrefetchEvent
        Log.e("preload_img", "mIsAllImageCached: " + prefetchEvent.allImageCached)
        val successList = prefetchEvent.listOfSucceeded
        if (successList != null) {
            Log.e("preload_img", "listOfSucceeded.size=" + successList.size)
        }
        val failedList = prefetchEvent.listOfFailed
        if (failedList != null) {
            Log.e("preload_img", "listOfFailed.size=" + failedList.size)
        }
        return false
    }
    
    override fun getInterpolation(input: Float): Float {
        return when (mode) {
            1 -> {
                Transition.a(input)
            }
            2 -> {
                Transition.h(input)
            }
            3 -> {
                Transition.f(input)
            }
            4 -> {
                Transition.e(input)
            }
            5 -> {
                Transition.c(input)
            }
            6 -> {
                Transition.g(input)
            }
            else -> {
                Transition.b(input)
            }
        }
    }
    
    override fun onActivityResult(o: Any) {
        val result = o as Map<String, Boolean>
        val allGranted = result.values.all { it }
        // 通知所有等待权限结果的消费者
        for (launcher in ActivityResultLauncherManager.permissionLauncherConsumers) {
            try {
                launcher.onPermissionResult(allGranted)
            } catch (e: Exception) {
                Log.e("ActivityResultLauncherManager", "Error notifying permission consumer: ${e.message}", e)
            }
        }
    }
    
    override fun extract(context: Context): String {
        when (mode) {
            EXT_TARGET_SDK -> {
                return context.applicationInfo?.targetSdkVersion?.let { "$it" } ?: ""
            }
            EXT_MIN_SDK -> {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.applicationInfo?.minSdkVersion?.let { "$it" } ?: ""
                }  else ""
            }
            EXT_PLATFORM_INFO -> {
                val packageManager = context.packageManager
                val androidVersion = Build.VERSION.SDK_INT
                
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
                    return ""
                }
                
                // 检查是否是手表设备
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                    return "watch"
                }
                
                // 检查是否是车载设备
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
                    return "auto"
                }
                
                // 检查是否是嵌入式设备
                if (androidVersion >= Build.VERSION_CODES.O &&
                        packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) {
                    return "embedded"
                }
                
                // 默认情况
                return ""
            }
            else -> {
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                return if (installerPackageName != null) FirebaseCommonRegistrar.safeValue(installerPackageName) else ""
            }
        }
        
    }
    
    override fun create(container: ComponentContainer): Any {
        return FirebaseInstallationsRegistrar.a(container)
    }
    
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        return when (mode) {
            0 -> {
                val imeMetrics = insets.getInsets(WindowInsetsCompat.Type.ime())
                val systemBarMetrics = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                
                // 键盘高度扣除系统栏高度后作为底部内边距
                val realKeyboardNewInsetHeight = (imeMetrics.bottom - systemBarMetrics.bottom).coerceAtLeast(0)
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, realKeyboardNewInsetHeight)
                val windowInsetsCompat = WindowInsetsCompat.Builder(insets)
                    .setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE)
                    .build()
                windowInsetsCompat
            }
            14 -> {
            val insetsBarCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            EdgeToEdgeUtil.systemBarInsets = insetsBarCompat
            insets
        } else -> {
            val insetsBarCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insetsBarCompat.bottom)
            insets
        }
        }
    }

    override fun run(view: View): Boolean {
        return ViewUtils.a(view)
    }
    
    companion object{
        const val EXT_PLATFORM_INFO = 0x14
        const val EXT_TARGET_SDK = 0x12
        const val EXT_MIN_SDK = 0x13
    }
}
