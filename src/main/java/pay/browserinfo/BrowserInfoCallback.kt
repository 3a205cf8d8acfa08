/*
 * Reads the browser details a page script returns as a JSON string and copies colorDepth and
 * userAgent into PayWebConfig, adding acceptHeader only when no non-blank value is stored yet.
 */
package pay.browserinfo

import android.util.Log
import android.webkit.ValueCallback
import com.garsavan.datas.trace.toLogString
import com.garsavan.pay.card.PayWebConfig
import org.json.JSONObject

/**
 * 解析 evaluateJavascript 返回的浏览器信息并写入 PayWebConfig
 */
class BrowserInfoCallback() : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        val result = value
        // A script result of null arrives as the literal text null, so it is skipped like a blank
        // string.
        if (result.isNullOrBlank() || result == "null") {
            return
        }
        try {
            val params = JSONObject(result)
            Log.d("PayWebConfig", "evaluateJavascript params: ${params.toLogString()}")
            // Missing keys are still stored, as 0 from optInt or empty text from optString.
            PayWebConfig.putConfig(params.optInt("colorDepth"), "colorDepth")
            PayWebConfig.putConfig(params.optString("userAgent"), "userAgent")
            if (PayWebConfig.configMap["acceptHeader"]?.toString().isNullOrBlank()) {
                PayWebConfig.putConfig(params.optString("acceptHeader"), "acceptHeader")
            }
        } catch (e: Exception) {
            Log.e("PayWebConfig", "parse browser info failed", e)
        }
    }
}
