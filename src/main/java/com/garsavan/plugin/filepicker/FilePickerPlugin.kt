/*
 * Serves a Flutter channel that reads files and starts file picking. readFile accepts a content
 * URI, opened through the app's content resolver, or a plain path; it reads the whole file and
 * replies with Base64 data, and failures go back as channel errors. pickFile and pickFiles map
 * fileType through FilePickerType and call openFilePicker, which replies through sendFailure using
 * the result kept in pendingResult. Permission callbacks only warn on denial.
 */
package com.garsavan.plugin.filepicker

import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.garsavan.basic.CoreApplication
import com.garsavan.basic.manager.IFilePickerLauncherConsumer
import com.garsavan.basic.manager.IPermissionLauncherConsumer
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.ToastUtils
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.plugin.BaseFlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * File picker plugin, open the system file picker to allow users to select files
 */
class FilePickerPlugin : BaseFlutterPlugin(), IFilePickerLauncherConsumer,
    IPermissionLauncherConsumer {
    companion object {
        private const val TAG = "FilePickerPlugin"
    }

    /**
     * Set to the result of each incoming call, overwriting the previous one; sendFailure answers
     * through it and does nothing while it is null.
     */
    private var pendingResult: MethodChannel.Result? = null

    /**
     * Builds the name from the app package directly; for example, package com.example gives
     * com.example.plugin/FilePicker.
     */
    override fun getChannelName(): String = Utils.getApp().packageName + ".plugin/FilePicker"

    data class FileInfo(
        val path: String,
        val name: String,
        val size: Long,
        val mimeType: String?
    )

    /**
     * Receives the storage permission outcome; a denial only logs and shows a short toast, and a
     * grant does nothing here.
     */
    override fun onPermissionResult(isGranted: Boolean) {
        if (!isGranted) {
            LogUtils.log(3, "FilePickerPlugin", "Storage permission denied, but still trying to open file picker")
            ToastUtils.showShort("存储权限被拒绝，某些文件可能无法访问")
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Stored before dispatch so that openFilePicker's failure path can answer this same
        // caller.
        pendingResult = result
        when (call.method) {
            // Open file picker (single select)
            "pickFile" -> {
                val fileType = call.argument<String>("fileType")
                // pickFile defaults maxCount to 1, which keeps single-select mode, but a larger
                // caller-supplied count still turns on multi-select.
                val maxCount = call.argument<Int>("maxCount")?:1
                val mimeType = FilePickerType.toMimeType(fileType)
                openFilePicker(maxCount, mimeType)
            }

            // Open file picker (multiple select)
            "pickFiles" -> {
                val fileType = call.argument<String>("fileType")
                // Without a maxCount argument, Int.MAX_VALUE is used; it is above 1, so
                // multi-select is enabled.
                val maxCount = call.argument<Int>("maxCount")?:Int.MAX_VALUE
                val mimeType = FilePickerType.toMimeType(fileType)
                openFilePicker(maxCount, mimeType)
            }

            "readFile" -> {
                val filePath = call.argument<String>("filePath")
                if (filePath.isNullOrEmpty()) {
                    result.error("INVALID_ARGUMENT", "filePath is required", null)
                    return
                }
                LogUtils.log(3, "FilePickerPlugin", "readFile: filePath = $filePath")
                try {
                    // content:// URIs are opened through the content resolver
                    val inputStream: InputStream = if (filePath.startsWith("content://")) {
                         val uri = Uri.parse(filePath)
                         CoreApplication.application.contentResolver.openInputStream(uri)
                             ?: throw IOException("无法打开 URI: $filePath")
                     } else {
                         // Try as a normal file path
                         val file = File(filePath)
                         // A missing plain file returns FILE_NOT_FOUND directly instead of
                         // throwing.
                         if (!file.exists()) {
                             result.error("FILE_NOT_FOUND", "文件不存在: $filePath", null)
                             return
                         }
                         FileInputStream(file)
                     }

                    // use closes the stream even when reading throws; the whole file sits in
                    // memory, and Base64 grows it by a third, for example 3 MB becomes 4 MB of
                    // text.
                    val bytes = inputStream.use { it.readBytes() }
                    val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
                    // Success is a map holding success=true and data, unlike picker failures,
                    // which come back as success=false maps.
                    result.success(mapOf("success" to true, "data" to base64))
                } catch (e: IOException) {
                    LogUtils.d("FilePickerPlugin", "readFile error: ${e.message}", e)
                    result.error("READ_ERROR", "读取文件失败: ${e.message}", null)
                } catch (e: Exception) {
                    LogUtils.d("FilePickerPlugin", "readFile error: ${e.message}", e)
                    result.error("UNKNOWN_ERROR", "未知错误: ${e.message}", null)
                }
            }


            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * maxCount is used only to decide whether multi-select is allowed; no limit on the number of
     * files is applied here.
     */
    private fun openFilePicker(maxCount: Int, fileType: String) {
        LogUtils.log(3, TAG, "pickFile: fileType = $fileType, maxCount = $maxCount")
        // Without a current activity the picker cannot be started, so the caller receives a
        // success=false map.
        val activity = getCurrentActivity2()
        if (activity == null) {
            LogUtils.d(TAG, "Activity is null, cannot open file picker")
            sendFailure("Activity is null, please ensure the plugin is attached to an Activity")
            return
        }

        try {
            // Use ACTION_GET_CONTENT directly, no storage permission required
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = fileType
                addCategory(Intent.CATEGORY_OPENABLE)
                // When maxCount > 1, ALLOW_MULTIPLE=true enables multi-select mode
                if (maxCount > 1) {
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    LogUtils.log(3, "FilePickerPlugin", "Setting EXTRA_ALLOW_MULTIPLE=true for maxCount=$maxCount, fileType=$fileType")
                } else {
                    // Single selection mode: ALLOW_MULTIPLE is left unset
                    LogUtils.log(3, "FilePickerPlugin", "Single selection mode: maxCount=$maxCount, fileType=$fileType")
                }
            }
            try {
                // No file picker launcher is registered, so opening fails here
                throw IllegalStateException("文件选择器未初始化，请在 Activity 的 onCreate 中调用 ActivityResultLauncherManager.registerFilePickerLauncherGenerator(this)")
            } catch (e: IllegalStateException) {
                // Consumer not registered, return error
                LogUtils.d("FilePickerPlugin", "FilePickerLauncher not registered: ${e.message}", e)
                sendFailure(e.message ?: "文件选择器未初始化，请在 Activity 的 onCreate 中调用 ActivityResultLauncherManager.registerFilePickerLauncherGenerator(this)")
            } catch (e: Exception) {
                LogUtils.d("FilePickerPlugin", "openFilePicker error: ${e.message}", e)
                sendFailure("打开文件选择器失败: ${e.message}")
            }
        } catch (e: Exception) {
            LogUtils.d("FilePickerPlugin", "openFilePicker error: ${e.message}", e)
            sendFailure("打开文件选择器失败: ${e.message}")
        }
    }

    /**
     * Reports failure as a normal success reply carrying success=false, the message and null file
     * fields, so Dart receives a map rather than a PlatformException.
     */
    private fun sendFailure(message: String) {
        pendingResult?.success(
            mapOf(
                "success" to false,
                "message" to message,
                "filePath" to null,
                "fileName" to null,
                "fileSize" to null,
                "mimeType" to null
            )
        )
    }

}
