/*
 * Serves a Flutter method channel whose one handled call, previewPDF, takes a url that is either a
 * local path or a web address, gets a readable file for it, and passes that file to an external
 * PDF viewer. onMethodCall checks the input, then runs a coroutine on the main thread. That
 * coroutine either checks the local file or streams the download into an app cache folder on the
 * IO dispatcher, naming it with getFileName. openPdf then builds a view intent and starts a
 * chooser or the single matching app. A loading dialog stays up until just before openPdf or a
 * failure reply, and all outcomes are answered through the same result.
 */
package com.garsavan.plugin.file

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.plugin.BaseFlutterPlugin
import com.garsavan.uikit.ui.widget.HKTLoadingDialog
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilePlugin : BaseFlutterPlugin() {
    /**
     * The channel name is the app's package name plus ".plugin/File", e.g.
     * "com.example.app.plugin/File", and the Dart side must use exactly the same string.
     */
    override fun getChannelName(): String = Utils.getApp().packageName + ".plugin/File"

    /**
     * Replies are maps with "success" and "message" keys, except for a missing url, which is sent
     * as an error instead.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "previewPDF" -> {
                val pdfUrl = call.argument<String>("url")
                // Null and empty urls are both rejected before the dialog exists, so no dismiss is
                // needed here.
                if (pdfUrl.isNullOrEmpty()) {
                    result.error(
                        "INVALID_ARGUMENT",
                        "url is required",
                        null
                    )
                    return
                }


                // Copying the property into a local val lets the null check smart-cast it to
                // Activity for the dialog, the coroutine and openPdf.
                val activity = activity
                if (activity == null) {
                    LogUtils.d("FilePlugin", "Activity is null, cannot open PDF")
                    // A missing activity is reported as a success map with success=false, not as
                    // an error, so callers must read the flag.
                    result.success(
                        mapOf(
                            "success" to false,
                            "message" to "Activity is null, please ensure the plugin is attached to an Activity"
                        )
                    )
                    return
                }
                HKTLoadingDialog.Builder(activity)
                // The dialog is created here but shown inside the coroutine, and every later
                // branch dismisses it before replying.
                val loadDialog = HKTLoadingDialog(activity, false, true)
                // 在协程中处理异步操作（主线程：对话框与回复都在主线程，下载在 IO）
                GlobalScope.launch(Dispatchers.Main) {
                    // Catches failures outside the download block, such as those from the dialog
                    // or file checks, and turns them into a success=false reply after dismissing
                    // the dialog.
                    try {
                        LogUtils.log(3, "FilePlugin", "previewPDF: pdfUrl = $pdfUrl")
                        withContext(Dispatchers.Main) {
                            loadDialog.show()
                        }
                        // 判断是本地文件路径还是网络 URL
                        val file: File? = if (pdfUrl.startsWith("/") || pdfUrl.startsWith("file://")) {
                            // 本地文件路径
                            val localFile = if (pdfUrl.startsWith("file://")) {
                                File(Uri.decode(pdfUrl.substring(7))) // 移除 "file://" 前缀
                            } else {
                                File(pdfUrl)
                            }
                            
                            // A missing path or a directory is reported with its absolute path,
                            // and local inputs never fall through to the download branch.
                            if (localFile.exists() && localFile.isFile) {
                                localFile
                            } else {
                                withContext(Dispatchers.Main) {
                                    loadDialog.dismiss()
                                }
                                result.success(
                                    mapOf(
                                        "success" to false,
                                        "message" to "文件不存在: ${localFile.absolutePath}"
                                    )
                                )
                                // Leaves the whole coroutine, so the shared reply handling below
                                // is skipped for this case.
                                return@launch
                            }
                        } else {
                            // 网络 URL，下载文件
                            withContext(Dispatchers.IO) {
                                // These are declared outside the try so the finally block can
                                // close whichever ones were opened, even if an exception stops the
                                // download partway.
                                var inputStream: InputStream? = null
                                var outputStream: FileOutputStream? = null
                                var connection: HttpURLConnection? = null
                                
                                try {
                                    LogUtils.log(3, "FilePlugin", "开始下载 PDF: $pdfUrl")
                                    // 创建 URL 并打开连接
                                    val url = URL(pdfUrl)
                                    connection = url.openConnection() as HttpURLConnection
                                    // Both limits are 5 * 60 * 1000 = 300000 ms, which is five
                                    // minutes for connecting and five minutes for each single
                                    // read.
                                    connection.connectTimeout = 5 * 60 * 1000 // 设置连接超时
                                    connection.readTimeout = 5 * 60 * 1000 // 设置读取超时
                                    connection.requestMethod = "GET"
                                    connection.connect()
                                    
                                    val responseCode = connection.responseCode
                                    // Any status other than 200 gives null, which is later
                                    // reported as a download failure.
                                    if (responseCode != HttpURLConnection.HTTP_OK) {
                                        LogUtils.d("FilePlugin", "HTTP响应码异常: $responseCode")
                                        return@withContext null
                                    }
                                    
                                    // 创建临时文件
                                    val cacheDir = Utils.getApp().cacheDir
                                    // Downloads are stored in a "pdfs" folder under the app cache,
                                    // and mkdirs creates it on first use.
                                    val pdfDir = File(cacheDir, "pdfs")
                                    if (!pdfDir.exists()) {
                                        pdfDir.mkdirs()
                                    }
                                    
                                    // 从 URL 中提取文件名
                                    val fileName = getFileName(pdfUrl)
                                    // A name taken from the URL is reused across calls, so
                                    // downloading the same name again overwrites the earlier copy.
                                    val tempFile = File(pdfDir, fileName)
                                    
                                    // 下载文件
                                    inputStream = connection.inputStream
                                    outputStream = FileOutputStream(tempFile)
                                    
                                    // Copies the stream in 8 KB chunks until read returns -1, and
                                    // totalBytesRead is used only in the log line.
                                    val buffer = ByteArray(8192)
                                    var bytesRead: Int
                                    var totalBytesRead = 0L
                                    
                                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                        outputStream.write(buffer, 0, bytesRead)
                                        totalBytesRead += bytesRead
                                    }
                                    
                                    outputStream.flush()
                                    LogUtils.log(3, "FilePlugin", "PDF 下载成功: ${tempFile.absolutePath}, 大小: $totalBytesRead bytes")
                                    
                                    tempFile
                                } catch (e: Exception) {
                                    // Network, URL parsing and write failures all become null, so
                                    // the caller sees only the generic download-failed message.
                                    LogUtils.d("FilePlugin", "下载 PDF 异常: ${e.message}", e)
                                    null
                                } finally {
                                    inputStream?.close()
                                    outputStream?.close()
                                    connection?.disconnect()
                                }
                            }
                        }
                        
                        // A null file here means either a non-200 response or a caught download
                        // exception.
                        if (file != null) {
                            // 在主线程中打开 PDF 文件
                            withContext(Dispatchers.Main) {
                                loadDialog.dismiss()
                            }
                            // openPdf sends the reply itself, so nothing else answers result after
                            // this call.
                            openPdf(activity, file, result)
                        } else {
                            withContext(Dispatchers.Main) {
                                loadDialog.dismiss()
                            }
                            result.success(
                                mapOf(
                                    "success" to false,
                                    "message" to "下载 PDF 文件失败"
                                )
                            )
                        }
                    } catch (e: Exception) {
                        LogUtils.d("FilePlugin", "previewPDF error: ${e.message}", e)
                        withContext(Dispatchers.Main) {
                            loadDialog.dismiss()
                        }
                        result.success(
                            mapOf(
                                "success" to false,
                                "message" to "打开 PDF 失败: ${e.message}"
                            )
                        )
                    }
                }
            }
            else -> {
                // Any other method name is reported as not implemented to the Dart side.
                result.notImplemented()
            }
        }
    }

    /**
     * 从 URL 中提取文件名
     */
    private fun getFileName(url: String): String {
        val timestamp = System.currentTimeMillis()
        var fileName: String? = null
        
        try {
            val urlObj = URL(url)
            val path = urlObj.path
            val lastSlashIndex = path.lastIndexOf('/')
            if (lastSlashIndex >= 0 && lastSlashIndex < path.length - 1) {
                fileName = path.substring(lastSlashIndex + 1)

            }
        } catch (e: Exception) {
            // URL 解析失败，使用默认文件名
        }
        
        // The ".pdf" check is case-sensitive, so "REPORT.PDF" or a name with no extension falls
        // back to "preview_" plus the current millisecond count plus ".pdf".
        return if (fileName.isNullOrEmpty() || !fileName.endsWith(".pdf")) {
            "preview_$timestamp.pdf"
        } else {
            fileName
        }
    }

    /**
     * Starts activities, so it is called from the main-thread coroutine, and each branch,
     * including the catch, replies through result.
     */
    private fun openPdf(activity: Activity, file: File, result: MethodChannel.Result) {
        try {
            val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 使用 FileProvider 获取 URI，以便授予临时权限
                FileProvider.getUriForFile(
                    activity,
                    Utils.getApp().getPackageName() + ".utilcode.fileprovider",
                    file
                )
            } else {
                // Android 7.0 以下直接使用 file:// URI
                Uri.fromFile(file)
            }

            // 创建 Intent
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The read grant lets the receiving viewer open the content URI without holding
                // storage permission.
                setDataAndType(uri, "application/pdf")
                // 授予临时读取权限
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // 如果不是从 Activity 上下文调用，需要添加 FLAG_ACTIVITY_NEW_TASK
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // 查询所有可以处理 PDF 的应用
            val packageManager = activity.packageManager
            val queryFlags = PackageManager.MATCH_DEFAULT_ONLY
            // MATCH_DEFAULT_ONLY keeps only activities that accept the DEFAULT category, which
            // implicit startActivity needs. On Android 11 and later, package visibility rules can
            // hide installed viewers from this query, so the resolveActivity branch below is tried
            // when the list is empty.
            val resolveInfos = packageManager.queryIntentActivities(intent, queryFlags)

            if (resolveInfos.isNotEmpty()) {
                // 如果有多个应用，总是显示选择器，让用户选择
                if (resolveInfos.size > 1) {
                    // With more than one match a chooser is always shown. The grant and new-task
                    // flags are repeated on the chooser intent itself.
                    val chooser = Intent.createChooser(intent, "选择应用打开 PDF").apply {
                        putExtra(Intent.EXTRA_TITLE, "选择应用打开 PDF")
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    activity.startActivity(chooser)
                    LogUtils.log(3, "FilePlugin", "成功打开 PDF 文件: ${file.absolutePath}, 找到 ${resolveInfos.size} 个可用应用")
                } else {
                    // 只有一个应用，直接启动
                    activity.startActivity(intent)
                    LogUtils.log(3, "FilePlugin", "成功打开 PDF 文件: ${file.absolutePath}, 直接启动唯一应用")
                }
                
                // Success here means a viewer activity was started, not that it managed to render
                // the file.
                result.success(
                    mapOf(
                        "success" to true,
                        "message" to null
                    )
                )
            } else {
                // 即使 queryIntentActivities 返回空，也尝试使用 resolveActivity 检查
                if (intent.resolveActivity(packageManager) != null) {
                    activity.startActivity(intent)
                    LogUtils.log(3, "FilePlugin", "成功打开 PDF 文件（使用 resolveActivity）: ${file.absolutePath}")
                    result.success(
                        mapOf(
                            "success" to true,
                            "message" to null
                        )
                    )
                } else {
                    // The missing-viewer message is returned only when both the query and
                    // resolveActivity find nothing.
                    LogUtils.d("FilePlugin", "没有找到可以打开 PDF 的应用")
                    result.success(
                        mapOf(
                            "success" to false,
                            "message" to "没有找到可以打开 PDF 的应用，请安装 PDF 阅读器"
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Covers failures such as FileProvider rejecting a path outside its configured roots
            // or startActivity finding no activity, and still replies with success=false.
            LogUtils.d("FilePlugin", "打开文件异常: ${e.message}", e)
            result.success(
                mapOf(
                    "success" to false,
                    "message" to "打开文件失败: ${e.message}"
                )
            )
        }
    }
}
