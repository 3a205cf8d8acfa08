/*
 * Sets up the shared FlutterBoost engine with the application and, in its setup callback, adds the
 * app's twelve native plugins to the engine in list order. It then gives AlarmEventBridge a sender
 * that runs a new FragmentAttachTask with each event's arguments. Runs on the main thread, which
 * waits for it.
 */
package com.ixtanix.maiseat.startup

import android.app.Application
import android.content.Context
import com.garsavan.alarm.AlarmEventBridge
import com.garsavan.flutter.FragmentAttachTask
import com.garsavan.plugin.ConfigPlugin
import com.garsavan.plugin.HKTUtilsPlugin
import com.garsavan.plugin.encryption.EncryptionPlugin
import com.garsavan.plugin.file.FilePlugin
import com.garsavan.plugin.filepicker.FilePickerPlugin
import com.garsavan.plugin.oauth.OAuthPlugin
import com.garsavan.plugin.pay.PayPlugin
import com.garsavan.plugin.router.RouterPlugin
import com.garsavan.plugin.setting.SettingPlugin
import com.garsavan.plugin.toast.ToastPlugin
import com.garsavan.plugin.trace.TracePlugin
import com.garsavan.plugin.ut.UTPlugin
import com.idlefish.flutterboost.FlutterBoost

/**
 * Flutter 引擎与插件初始化启动项.
 */
class FlutterStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        // 共享引擎建好后，每个原生插件在其通道 "<channelPath>.plugin/<Name>" 上登记
        FlutterBoost.instance().setup(context.applicationContext as Application) { engine ->
            listOf(
                ConfigPlugin(), HKTUtilsPlugin(), EncryptionPlugin(), FilePlugin(), FilePickerPlugin(),
                SettingPlugin(), ToastPlugin(), TracePlugin(), UTPlugin(), RouterPlugin(),
                PayPlugin(), OAuthPlugin()
            ).forEach { engine.plugins.add(it) }
        }
        // 网络告警事件经 FlutterBoost 送往 Flutter（"alarm_report_request_upload"），此前的事件排队等候
        AlarmEventBridge.instance.setSender(object : AlarmEventBridge.Sender {
            // Each send builds its own task and runs it synchronously inside send, on whatever
            // thread called the bridge.
            override fun send(args: Map<String, Any?>) = FragmentAttachTask(args).run()
        })
        return "FlutterStartUp"
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}
