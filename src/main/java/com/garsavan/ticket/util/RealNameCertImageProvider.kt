package com.garsavan.ticket.util

/**
 * 证件图片工具类
 */
internal object RealNameCertImageProvider {
}
