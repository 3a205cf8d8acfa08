package com.garsavan.pay.card

object CardPay {
    /**
     * 构建自动提交的 HTML 表单
     * @param actionUrl 表单提交地址
     * @param formData 表单数据
     * @return HTML 表单字符串
     */
    fun buildAutoSubmitForm(
        actionUrl: String,
        formData: LinkedHashMap<String, Any?>
    ): String {
        // Null values are dropped, not sent as empty fields. Keys keep the LinkedHashMap insertion
        // order, and non-strings use toString().
        val inputs = formData.keys
            .mapNotNull { key ->
                val value = formData[key] ?: return@mapNotNull null
                val stringValue = when (value) {
                    is String -> value
                    is Number -> value.toString()
                    is Boolean -> value.toString()
                    else -> value.toString()
                }
                "<input type=\"hidden\" name=\"${escapeHtml(key)}\" value=\"${escapeHtml(stringValue)}\"/>"
            }
            .joinToString(separator = "\n")

        // The inline script posts the form as soon as the page loads.
        return """
        <!DOCTYPE html>
        <html><head><meta charset="utf-8"/><meta name="viewport" content="width=device-width"/></head>
        <body>
        <form id="msPayPostForm" method="post" action="${escapeHtml(actionUrl)}" enctype="application/x-www-form-urlencoded">
        $inputs
        </form>
        <script>document.getElementById("msPayPostForm").submit();</script>
        </body></html>
        """.trimIndent()
    }

    /**
     * HTML 转义函数
     * @param raw 原始字符串
     * @return 转义后的字符串
     */
    fun escapeHtml(raw: String): String {
        // "&" must be replaced first, or the "&" in later entities would be escaped again. For
        // example, "<" would become "&amp;lt;". With this order, "a<b" becomes "a&lt;b".
        return raw.replace("&", "&amp;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
    }
}
