package com.garsavan.network.uploader

/**
 * 上传器配置提供者
 */
interface IUploaderConfigProvider {
}
