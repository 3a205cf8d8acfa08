/*
 * Maps ticket states 2 through 9 to a remote status image address. Each state has three variants:
 * one for Chinese with a TW or HK country, one for any other Chinese locale, and one for every
 * other language. The language is read from LanguageUtil on every call. States outside 2 to 9
 * return null.
 */
package com.garsavan.ticket.util

import com.garsavan.basic.language.LanguageUtil

/**
 * 票据状态图片映射 工具类
 */
internal object TicketStateImageProvider {

    /**
     * 按票据状态和当前语言（繁体中文 / 简体中文 / 其他）返回状态图片地址，未知状态返回 null
     */
    fun getStateImageUrl(state: Int): String? {
        // Read on every call rather than cached, so a language switch takes effect on the next
        // lookup.
        val locale = LanguageUtil.getCurrentLanguage().toLocale()
        val language = locale.language
        val country = locale.country
        // 台湾、香港地区使用繁体中文图片
        val isTraditionalChinese = language == "zh" && (country == "TW" || country == "HK")
        // Every state uses the same three-way choice. For example, state 5 with language "en"
        // falls to its final else and returns the third address listed under 5.
        return when (state) {
            2 -> if (isTraditionalChinese) {
                "https://gw.alicdn.com/imgextra/i2/O1CN01ocrNyq1CRlst7WzMa_!!6000000000078-2-tps-240-240.png"
            } else if (language == "zh") {
                "https://gw.alicdn.com/imgextra/i4/O1CN014Dg92r1V4OMfeHgsm_!!6000000002599-2-tps-240-240.png"
            } else {
                "https://gw.alicdn.com/imgextra/i2/O1CN010g8QDQ1XstGcMQ9pY_!!6000000002980-2-tps-240-240.png"
            }
            3 -> if (isTraditionalChinese) {
                "https://gw.alicdn.com/imgextra/i1/O1CN01goPUGJ1lBka5khB4H_!!6000000004781-2-tps-240-240.png"
            } else if (language == "zh") {
                "https://gw.alicdn.com/imgextra/i4/O1CN01jGwRQI21tI5NBzm6d_!!6000000007042-2-tps-240-240.png"
            } else {
                "https://gw.alicdn.com/imgextra/i3/O1CN01LOn2Wh1fZfZS1R3qo_!!6000000004021-2-tps-240-240.png"
            }
            4 -> if (isTraditionalChinese) {
                "https://gw.alicdn.com/imgextra/i1/O1CN01amfF711Nj8fy4Se6c_!!6000000001605-2-tps-240-240.png"
            } else if (language == "zh") {
                "https://gw.alicdn.com/imgextra/i1/O1CN01knPCiJ1cPe3SXqP39_!!6000000003593-2-tps-240-240.png"
            } else {
                "https://gw.alicdn.com/imgextra/i1/O1CN01X9zs1H1aBmq4W84uR_!!6000000003292-2-tps-240-240.png"
            }
            5 -> if (isTraditionalChinese) {
                "https://gw.alicdn.com/imgextra/i4/O1CN01ROLo9y1IBBEOZx9Pq_!!6000000000854-2-tps-240-240.png"
            } else if (language == "zh") {
                "https://gw.alicdn.com/imgextra/i3/O1CN01gqV2j21YeWSSWtQA8_!!6000000003084-2-tps-240-240.png"
            } else {
                "https://gw.alicdn.com/imgextra/i3/O1CN01LRMN7a1KRmp83ntWw_!!6000000001161-2-tps-240-240.png"
            }
            6 -> if (isTraditionalChinese) {
                "https://gw.alicdn.com/imgextra/i3/O1CN01swcRdU1u4j324Zxg4_!!6000000005984-2-tps-240-240.png"
            } else if (language == "zh") {
                "https://gw.alicdn.com/imgextra/i4/O1CN01yp3ze61wGIHh2jrQK_!!6000000006280-2-tps-240-240.png"
            } else {
                "https://gw.alicdn.com/imgextra/i3/O1CN010TE9gG1WZMlc4lKxF_!!6000000002802-2-tps-240-240.png"
            }
            7 -> if (isTraditionalChinese) {
                "https://gw.alicdn.com/imgextra/i1/O1CN01y0MauO1VkzCS4RJYn_!!6000000002692-2-tps-240-240.png"
            } else if (language == "zh") {
                "https://gw.alicdn.com/imgextra/i3/O1CN01F06d1O1ddDPDE0nAf_!!6000000003758-2-tps-240-240.png"
            } else {
                "https://gw.alicdn.com/imgextra/i4/O1CN01OiQHTA1rvuBf4HgNF_!!6000000005694-2-tps-240-240.png"
            }
            8 -> if (isTraditionalChinese) {
                "https://gw.alicdn.com/imgextra/i1/O1CN01EMm82W1KaULeeZS4g_!!6000000001180-2-tps-240-240.png"
            } else if (language == "zh") {
                "https://gw.alicdn.com/imgextra/i1/O1CN015uZjz51o9rneffqoQ_!!6000000005183-2-tps-240-240.png"
            } else {
                "https://gw.alicdn.com/imgextra/i4/O1CN01ozlBAT1eprxu9wqm2_!!6000000003921-2-tps-240-240.png"
            }
            9 -> if (isTraditionalChinese) {
                "https://gw.alicdn.com/imgextra/i2/O1CN01KTe5iM1fehvc09CT5_!!6000000004032-2-tps-240-240.png"
            } else if (language == "zh") {
                "https://gw.alicdn.com/imgextra/i2/O1CN01f6GWRr21NEMRCSDZ1_!!6000000006972-2-tps-240-240.png"
            } else {
                "https://gw.alicdn.com/imgextra/i2/O1CN01aoHiE01Fv22DGFD2G_!!6000000000548-2-tps-240-240.png"
            }
            else -> null
        }
    }
}
