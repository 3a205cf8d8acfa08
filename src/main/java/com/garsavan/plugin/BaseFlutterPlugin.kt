/*
 * Base class for Flutter plugins. On engine attach it opens a MethodChannel, if isChannelEnabled,
 * named by getChannelName, and routes incoming calls to onMethodCall, which subclasses override.
 * Detach removes the handler and the channel. ActivityAware callbacks track the host Activity, and
 * getCurrentActivity2 falls back to other sources when that Activity is missing.
 * resolveChannelPath takes the channel path from a ServiceLoader-provided IFlutterPluginConfig, or
 * from a default config.
 */
package com.garsavan.plugin

import android.app.Activity
import android.util.Log

import androidx.fragment.app.Fragment

import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.utils.blankj.ActivityUtils
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.plugin.config.DefaultFlutterPluginConfig
import com.garsavan.plugin.config.IFlutterPluginConfig

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.ServiceLoader

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import org.json.JSONException

abstract class BaseFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Non-null only between engine attach and detach, and only when the channel is enabled.
     */
    var methodChannel: MethodChannel? = null
    /**
     * Set on attach and on reattach after configuration changes, and cleared on either kind of
     * detach.
     */
    var activity: Activity? = null // 添加 Activity 引用
    /**
     * Never assigned in this class, so getCurrentActivity2 can use it only when a subclass or
     * caller sets it.
     */
    var fragment: Fragment? = null // 添加 Fragment 引用
    
    /**
     * A null result becomes an empty channel name in onAttachedToEngine.
     */
    open fun getChannelName(): String? {
        return null
    }
    /**
     * Overriding this to false skips channel creation and leaves methodChannel null.
     */
    open val isChannelEnabled: Boolean
        get() = true

    override fun onAttachedToEngine(
        flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
    ) {
        Log.d(TAG, "BaseFlutterPlugin.onAttachedToEngine/in bm:${flutterPluginBinding.binaryMessenger} channel:${getChannelName()} frag:$fragment plg:$this")
        if (isChannelEnabled) {
            methodChannel = MethodChannel(
                flutterPluginBinding.binaryMessenger,
                getChannelName() ?: ""
            )
            // Registering this instance sends every call on the channel to onMethodCall.
            methodChannel?.setMethodCallHandler(this)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.d("BaseFlutterPlugin", "BaseFlutterPlugin.onAttachedToEngine/in activity:${binding.binaryMessenger}")
        // Clearing the handler before dropping the reference stops calls from reaching this
        // instance after detach.
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        JSONException::class
    )
    /**
     * The default body neither handles nor answers calls, so subclasses supply the logic and reply
     * through result.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // 由子类实现
    }

    // ActivityAware 接口的实现方法
    final override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        Log.d(TAG, "BaseFlutterPlugin.onAttachedToActivity/in activity:${binding.activity}")
        activity = binding.activity
    }

    /**
     * onReattachedToActivityForConfigChanges restores the reference with the new Activity.
     */
    final override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    final override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    /**
     * Unlike the other ActivityAware callbacks, this one is open, so an override that skips super
     * leaves activity set.
     */
    override fun onDetachedFromActivity() {
        Log.d(TAG, "BaseFlutterPlugin.onDetachedFromActivity/in activity:")
        activity = null
    }

    // 辅助方法，供子类使用
    fun getCurrentActivity2(): Activity? {
        // Sources are tried in order: the attached Activity, the fragment's host activity, then
        // ActivityUtils' top activity, each only if the previous one is null.
        if (activity != null) return activity
        val fragmentActivity = fragment?.activity
        LogUtils.log(3, TAG, "getCurrentActivity() returned null, trying to get from Fragment: $fragmentActivity")
        if (fragmentActivity != null) {
            return fragmentActivity
        }
        return try {
            val currentActivity = ActivityUtils.getTopActivity()
            LogUtils.log(3, TAG, "Trying to get Activity from ActivityUtils: $currentActivity")
            currentActivity
        } catch (e: Exception) {
            LogUtils.d(TAG, "Failed to get Activity from ActivityUtils: ${e.message}")
            null
        }
    }
    
    companion object {
        private const val TAG = "BaseFlutterPlugin"

        @JvmStatic
        fun resolveChannelPath(): String {
            val loader: ServiceLoader<IFlutterPluginConfig>? =
                ServiceLoader.load(IFlutterPluginConfig::class.java)
            // If the loader yields no implementation, DefaultFlutterPluginConfig supplies the
            // path.
            val config = loader?.firstServiceOrNull() ?: DefaultFlutterPluginConfig()
            return config.getChannelPath()
        }
    }
}
